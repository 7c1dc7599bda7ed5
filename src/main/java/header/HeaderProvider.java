/*
 * Supplies the header view that a list decoration draws for a given item position.
 */
package header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the header view drawn above the item at a position of a list.
 */
public interface HeaderProvider {
    View getHeaderView(RecyclerView list, int position);
}
