/*
 * Shows a non-draggable, fully expanded bottom sheet listing the user's stored bookings that have
 * not yet ended. The bookings are read as JSON from preferences, and only when the organization
 * response has proctoring enabled. The list is sorted by the end-time comparator, filtered against
 * the current time and handed to the adapter. Results from the view model go to
 * BookingStateObserver, which changes this sheet's public bookings, adapter and callbacks
 * directly, so action must be set before a success result arrives or reading it throws.
 */
package app.bottomsheet

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bella.bellahealth.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListViewModel
import com.zalvavo.bellahealth.presentation.vaccinestatus.VaccineStatusViewModelV5
import com.zalvavo.bellahealth.utils.LockableBottomSheetBehavior
import app.binding.BookingListSheetBinding
import app.timer.FeatureFlags
import app.onboarding.BookingSuccessListType
import app.bookinglist.menu.BookingEndTimeComparator
import dates.DateFormatter
import prefs.PreferenceStore
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.adapter.BookingListAdapter
import java.util.Calendar

class BookingListSheet constructor(
    val resultCallback: (refreshList: Boolean) -> Unit,
    val doneCallback: () -> Unit
) : HiltPickerSheetA() {

    // The framework recreates the sheet after rotation or a restore with no arguments; the
    // callbacks are not kept.
    constructor() : this({}, {})

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var bookings = arrayListOf<BookingSuccessResponse>()
    /**
     * Read by the observer on every success to decide whether resultCallback runs; being lateinit,
     * it throws UninitializedPropertyAccessException if no action was assigned first.
     */
    lateinit var action: BookingAction
    private var binding: BookingListSheetBinding? = null
    val bookingViewModel: BookingListViewModel by viewModels()
    val adapter: BookingListAdapter by lazy {
        // Each of the four handlers is obtained by passing this sheet, and the adapter is created
        // on first access.
        BookingListAdapter(
            ::RescheduleFunction.invoke(this),
            ::DeleteFunction.invoke(this),
            ::SwipeFunction.invoke(this),
            ::JoinFunction.invoke(this)
        )
    }

    private val vaccineViewModel by activityViewModels<VaccineStatusViewModelV5>(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    enum class BookingAction { Reschedule, Delete }

    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BookingListSheetBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set to false each time the view is created; nothing in this class sets it back.
        FeatureFlags.bottomSheetEnabled = false
        val displayMetrics = DisplayMetrics()
        // From API 30 the activity's display gives real metrics; older versions use the window
        // manager's default display. If the activity is missing, the metrics stay zero and the
        // background height below becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.display?.getRealMetrics(displayMetrics)
        } else {
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        // Background takes 80% of the screen height
        val layoutParams = binding?.thirdView?.layoutParams
        // For example, a 2400 px tall screen gives 2400 * 0.8 = 1920 px.
        layoutParams?.height = (displayMetrics.heightPixels * 0.8).toInt()
        binding?.thirdView?.layoutParams = layoutParams
        binding?.reyBookingList?.adapter = adapter

        val jsonBookingList =
            PreferenceStore.SharedPrefs.getString("stored_session_booking_data")
        // An empty preference, or a null or non-proctoring organization response, skips loading,
        // which leaves the list empty and gives the adapter no list.
        if (!jsonBookingList.isNullOrEmpty() && AppController.organizationCodeResp?.proctoring_enabled == true) {
            bookings = Gson().fromJson(
                PreferenceStore.SharedPrefs.getString("stored_session_booking_data"),
                BookingSuccessListType().type
            )

            if (bookings.size > 1)
                bookings.sortWith(BookingEndTimeComparator<BookingSuccessResponse>())

            bookings.forEach {

                val endtime = DateFormatter.convert(
                    it.data.end.toString(), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a"
                )
            }

            // Keep only bookings that have not ended yet
            val fielter:ArrayList<BookingSuccessResponse> = arrayListOf()

                bookings.forEach {
                    val end = DateFormatter.parse(it.data.end.toString(), "yyyy-MM-dd'T'HH:mm:ssZ")
                    // An end that fails to parse counts as 0 and is dropped; the comparison is
                    // strict, so a booking ending at this very millisecond is dropped too.
                    if(end?.time?:0 > Calendar.getInstance().time.time)
                        fielter.add(it)
                }

            // The observer later saves this filtered list back to the same preference, so ended
            // bookings leave storage after the next successful action.
            bookings = fielter
            adapter.submitList(bookings)
        }
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        bookingViewModel.result.observe(viewLifecycleOwner, BookingStateObserver(this))
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val layoutParams1 = bottomSheet?.layoutParams as CoordinatorLayout.LayoutParams
        // BottomSheetBehavior.from below reads the behavior from these layout params, so the
        // behavior it returns and configures is this lockable instance.
        layoutParams1.behavior = LockableBottomSheetBehavior<FrameLayout>()
        view.requestLayout()
        behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior?.isDraggable = false
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Only defers to the base dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
