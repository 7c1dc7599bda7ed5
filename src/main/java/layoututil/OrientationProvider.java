package layoututil;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells which way a list scrolls, for the date headers drawn over it.
 */
public interface OrientationProvider {
    /**
     * LinearLayoutManager.VERTICAL or HORIZONTAL.
     */
    int getOrientation(RecyclerView recyclerView);
}
