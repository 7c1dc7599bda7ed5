/*
 * One listener class serves three controls of the take-picture screen. The kind passed at
 * construction decides which action a click runs.
 */
package takepicture;

import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment;

/**
 * Click handler of the take-picture screen; kind selects the control: 0 the message button (opens
 * the chat for this step), 1 the take-picture button (camera, after the permission), 2 the
 * toolbar's back arrow.
 */
public final class TakePictureClickListener implements View.OnClickListener {
    public final TakePictureFragment fragment;
    public final int kind;

    public TakePictureClickListener(TakePictureFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 0 and 1 falls to default. For example, kind 2 and any unexpected
        // value both leave the screen.
        switch (kind) {
            case 0: {
                Bundle bundle = new Bundle();
                // The chat destination always gets the same fixed chat_identifier from this
                // screen.
                bundle.putString("chat_identifier", "testingStep5");
                fragment.navigateSafelyWithArgs(R.id.chat_fragment, bundle);
                return;
            }
            case 1:
                // Only the permission request starts here; nothing opens the camera directly in
                // this method.
                fragment.requestCameraPermission();
                return;
            default:
                fragment.popBackStackCurrent();
        }
    }
}
