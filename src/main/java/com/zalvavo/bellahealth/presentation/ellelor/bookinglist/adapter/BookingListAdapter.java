/*
 * Binds each booking to an inflated item row: it formats the start time and attaches three click
 * listeners on every bind. items is both the list on screen and the list that reported positions
 * index into. setItems, update and submitList all replace it the same way and redraw every row.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBookingListBinding;
import app.conversation2.DispatchClickListener;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;
import java.util.List;

import dates.DateFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists the upcoming bookings, one row each with its start time. The reschedule and delete
 * actions report the row position; a click on the row reports the booking itself.
 */
public final class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.BookingListHolder> {

    public final Function1<Integer, Unit> onReschedule;

    public final Function1<Integer, Unit> onDelete;

    public final Function1<Float, Unit> onSwipe;

    public final Function1<BookingSuccessResponse, Unit> onBookingClick;

    public List<BookingSuccessResponse> items = new ArrayList<>();

    public BookingListAdapter(Function1 onReschedule, Function1 onDelete, Function1 onSwipe, Function1 onBookingClick) {
        this.onReschedule = onReschedule;
        this.onDelete = onDelete;
        this.onSwipe = onSwipe;
        this.onBookingClick = onBookingClick;
    }

    /**
     * Shows the given list; the list itself is kept, so positions reported later index into it.
     */
    public final void setItems(List<BookingSuccessResponse> items) {
        this.items = items;
        // Every row is rebound, with no change animations for single items.
        notifyDataSetChanged();
    }

    public final void update(List<BookingSuccessResponse> items) {
        setItems(items);
    }

    public final void submitList(List<BookingSuccessResponse> items) {
        setItems(items);
    }

    @Override
    public BookingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return new BookingListHolder(ItemBookingListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BookingListHolder holder, int position) {
        BookingSuccessResponse item = items.get(position);
        // Start times come as "yyyy-MM-dd'T'HH:mm:ssZ" and are shown as "yyyy-MM-dd hh:mm a".
        holder.binding.tvBookingDate.setText(DateFormatter.INSTANCE.convert(String.valueOf(item.getData().getStart()), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a"));
        // The date text's click is bound to the item captured at bind time, not to a position.
        holder.binding.tvBookingDate.setOnClickListener(new DispatchClickListener(item, this));
        holder.binding.tvReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so after rows are inserted or removed the
                // callback still gets the row's current index. NO_POSITION, for a row being
                // removed or not yet laid out, is ignored.
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                onReschedule.invoke(holder.getBindingAdapterPosition());
            }
        });
        holder.binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as reschedule, so a row on its way out never reports a stale index
                // for deletion.
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                onDelete.invoke(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list last passed to setItems, so it must not be null.
        return items.size();
    }

    public static final class BookingListHolder extends RecyclerView.ViewHolder {

        public static final int BOOKING_TYPE = 0;

        public final ItemBookingListBinding binding;

        public BookingListHolder(ItemBookingListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
