/*
 * Builds, labels and measures the date header view for a chat list position. Each header is keyed
 * by its message timestamp from the adapter's loader and kept in a cache. Repeated calls for the
 * same timestamp reuse one holder and only refresh its text and layout. The label is the "today"
 * string, the "yesterday" string or a formatted date. The view is then measured and laid out
 * against the list's size, so it can be drawn without being attached to the list.
 */
package header;

import app.chat.list.AdapterReference;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;

import app.chat.ChatHeaderHolder;
import app.chat.ChatViewHolder;

import java.util.Calendar;

import androidx.collection.LongSparseArray;

import layoututil.OrientationHelper;
import layoututil.OrientationProvider;

import app.messaging.MessagesAsListAdapter;

import utils.CalendarUtils;


public class ChatHeaderProvider implements HeaderProvider {
    public final OrientationProvider orientation;
    public final AdapterReference adapter;
    /**
     * Keyed by the exact timestamp, so positions with different timestamps get separate holders
     * even on the same day; nothing here removes entries.
     */
    public final LongSparseArray<ChatViewHolder> headerCache = new LongSparseArray<>(10);

    public ChatHeaderProvider(
            final AdapterReference adapter,
            final OrientationProvider orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    public View getHeaderView(final RecyclerView list, final int position) {
        // The adapter must be a MessagesAsListAdapter, because its loader supplies the timestamp
        // used as the cache key.
        final long headerId = ((MessagesAsListAdapter) adapter).loader.getTimestamp(position);
        RecyclerView.ViewHolder headerHolder = headerCache.get(headerId);

        if (headerHolder == null) {
            // The list is passed as parent so layout params are resolved, but with false the view
            // is not attached to it.
            View headerView = LayoutInflater.from(list.getContext())
                    .inflate(R.layout.lpinfra_ui_chat_header_layout, list, false);

            if (headerView != null) {
                Resources resources = headerView.getResources();
                headerView.setBackground(resources.getDrawable(R.drawable.lpinfra_ui_bg_recycler_header, null));
            }
            headerHolder = new ChatHeaderHolder(headerView);
            ((LongSparseArray) headerCache).put(headerId, headerHolder);
        }

        MessagesAsListAdapter messagesAdapter = (MessagesAsListAdapter) adapter;
        ChatHeaderHolder dateHolder = (ChatHeaderHolder) headerHolder;
        long timestamp = messagesAdapter.loader.getTimestamp(position);
        String dateLabel;
        // DateUtils.isToday takes milliseconds, so the loader's timestamps are read as
        // milliseconds here.
        if (DateUtils.isToday(timestamp)) {
            dateLabel = dateHolder.headerText.getResources().getString(R.string.lp_today);
        } else {
            // Compare the header's day with yesterday's day
            CalendarUtils.calendar.setTimeInMillis(timestamp);
            int year = CalendarUtils.calendar.get(Calendar.YEAR);
            int month = CalendarUtils.calendar.get(Calendar.MONTH);
            int day = CalendarUtils.calendar.get(Calendar.DAY_OF_MONTH);
            // CalendarUtils.calendar is shared, so the header's fields must be read before it is
            // reset to now. Calendar.add rolls over months and years: on the first day of a year,
            // yesterday becomes the last day of the previous year.
            CalendarUtils.calendar.setTimeInMillis(System.currentTimeMillis());
            CalendarUtils.calendar.add(Calendar.DAY_OF_MONTH, -1);
            int yesterdayYear = CalendarUtils.calendar.get(Calendar.YEAR);
            int yesterdayMonth = CalendarUtils.calendar.get(Calendar.MONTH);
            int yesterdayDay = CalendarUtils.calendar.get(Calendar.DAY_OF_MONTH);
            if (year == yesterdayYear && month == yesterdayMonth && day == yesterdayDay) {
                dateLabel = dateHolder.headerText.getResources().getString(R.string.lp_yesterday);
            } else {
                // Any other day is formatted with the lp_date_format resource pattern.
                dateLabel = CalendarUtils.formatDate(
                        dateHolder.headerText.getResources().getString(R.string.lp_date_format), 3, timestamp);
            }
        }
        dateHolder.headerText.setText(dateLabel);

        final View headerView = headerHolder.itemView;

        // A default of WRAP_CONTENT in both directions ensures getLayoutParams is non-null for the
        // child specs below.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final int widthSpec;
        final int heightSpec;

        // A vertical list fixes the header's width to the list width and leaves its height free; a
        // horizontal list does the opposite.
        if(((OrientationHelper) orientation).getOrientation(list) == LinearLayoutManager.VERTICAL) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.UNSPECIFIED);
        }else{
            widthSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
            heightSpec = View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY);
        }

        // Worked example: with a list width of 1080, left and right padding of 16 each, and a
        // WRAP_CONTENT width, the child spec becomes AT_MOST 1048; MATCH_PARENT would give EXACTLY
        // 1048.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                list.getPaddingLeft() + list.getPaddingRight(),
                headerView.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                list.getPaddingTop() + list.getPaddingBottom(),
                headerView.getLayoutParams().height);

        headerView.measure(childWidthSpec, childHeightSpec);

        // Laying the view out at the origin with its measured size gives the caller a fully
        // positioned view to draw wherever the header belongs.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        return headerHolder.itemView;
    }
}
