/*
 * Reports a list's orientation by asking its LinearLayoutManager.
 */
package layoututil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads the scroll direction from the list's LinearLayoutManager; the list must use one.
 */
public class OrientationHelper implements OrientationProvider {
    @Override
    public int getOrientation(RecyclerView recyclerView) {
        // GridLayoutManager also passes this cast, because it extends LinearLayoutManager.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
    }
}
