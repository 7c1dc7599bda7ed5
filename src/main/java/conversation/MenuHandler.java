package conversation;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat screen's child fragments (conversation, feedback, secured form) that the
 * conversation toolbar attaches to and updates.
 */
public abstract class MenuHandler extends Fragment {
}
