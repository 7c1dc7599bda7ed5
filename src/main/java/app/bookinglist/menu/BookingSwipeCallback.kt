/*
 * Lets a booking row be swiped sideways but never dragged, and turns a completed swipe into a
 * booking update. During a swipe, onChildDraw moves the row's date view by the offset and lifts it
 * above its siblings, saving its prior elevation in a view tag. clearView reads that tag to
 * restore the elevation and resets the offset. onSwiped writes the direction onto the fragment's
 * upcomingEvent entry at the row's position and passes that entry to the view model.
 */
package app.bookinglist.menu

import android.graphics.Canvas
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.adapter.BookingListAdapter.BookingListHolder

class BookingSwipeCallback(
    val fragment: BookingListFragment,
    swipeDirs: Int,
) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder,
    ) = false

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
    ) {
        val view = (viewHolder as BookingListHolder).binding.tvBookingDate
        // Holds the elevation saved by onChildDraw; if the view was never lifted there is none,
        // and its elevation is left alone.
        val tag = view.getTag(R.id.item_touch_helper_previous_elevation)
        if (tag is Float) {
            ViewCompat.setElevation(view, tag)
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null)
        view.translationX = 0.0f
        view.translationY = 0.0f
    }

    override fun onSwiped(
        viewHolder: ViewHolder,
        direction: Int,
    ) {
        direction.toString()
        // A holder no longer bound to an adapter item reports NO_POSITION, which is not a valid
        // list index.
        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // Only the LEFT and RIGHT directions update the booking.
        if (direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {
            (fragment.upcomingEvent[viewHolder.bindingAdapterPosition]).swipeDirection = direction
            // The index is the adapter position, so upcomingEvent must stay in the adapter's order
            // for the right booking to be updated.
            fragment.viewModel.updateBooking((fragment.upcomingEvent[viewHolder.bindingAdapterPosition]))
        }
    }

    /**
     * A row must travel half its width before a release counts as a swipe.
     */
    override fun getSwipeThreshold(viewHolder: ViewHolder): Float {
        return 0.5f
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val view = (viewHolder as BookingListHolder).binding.tvBookingDate
        if (isCurrentlyActive) {
            val originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation)
            // Only the first frame of a swipe finds the tag empty, so the original elevation is
            // saved once and is not overwritten by the raised value.
            if (originalElevation == null) {
                // Lift the dragged view above all other children, remembering its own elevation
                val currentElevation =
                    ViewCompat.getElevation(view)
                val childCount = recyclerView.childCount
                var maxElevation = 0f
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child === view) {
                        continue
                    }
                    val elevation =
                        ViewCompat.getElevation(
                            child,
                        )
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
                // For example, with siblings at elevations 2 and 4 the view is set to 5.
                ViewCompat.setElevation(view, maxElevation + 1)
                view.setTag(R.id.item_touch_helper_previous_elevation, currentElevation)
            }
        }
        // The offset is applied on every frame, also after release, so the view follows the
        // snap-back or swipe-out animation.
        view.translationX = dX
        view.translationY = dY
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val view = (viewHolder as BookingListHolder).binding.tvBookingDate
    }

    override fun onSelectedChanged(
        viewHolder: ViewHolder?,
        actionState: Int,
    ) {
        viewHolder?.let {
            val view = (it as BookingListHolder).binding.tvBookingDate
        }
    }
}
