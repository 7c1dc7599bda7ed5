package app.chat.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped by day, as the date headers of the list read them.
 */
public interface AdapterReference<VH extends RecyclerView.ViewHolder> {
    /** The start of the day (ms) of the row at position; rows of one day share the header. */
    long getItemDayTimestamp(int position);
}
