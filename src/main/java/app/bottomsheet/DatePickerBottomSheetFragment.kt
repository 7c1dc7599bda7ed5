/*
 * Shows a bottom sheet with a date picker that only allows dates from ten years ago up to now, and
 * can preset it from an MM/dd/yyyy string. onCreateView inflates the layout and stores the
 * binding. onViewCreated then sets up the picker, hooks the button to a DispatchingClickListener
 * on this sheet, and keeps the sheet expanded. The value type handled through the
 * BottomSheetPicker base is Long.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.bella.bellahealth.R
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.VariantViewBinding
import app.conversation2.DispatchingClickListener
import java.util.Calendar
import java.util.Date
import dates.DateFormatter

class DatePickerBottomSheetFragment(val initialDate: String?) : BottomSheetPicker<Long>() {

    // The framework recreates the sheet after rotation or a restore with no arguments.
    constructor() : this(null)

    /**
     * Set in onCreateView. onViewCreated reads its views, so the two must run in that order.
     */
    var binding: VariantViewBinding? = null
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VariantViewBinding.bind(inflater.inflate(R.layout.bottom_sheet_date_picker, container, false))
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The generic binding slots thirdView and secondView are cast to concrete widgets. A
        // missing view gives null and is skipped, but a view of another type throws
        // ClassCastException.
        val datePicker  = binding?.thirdView as SingleDateAndTimePicker?
        val cal = Calendar.getInstance()
        // The earliest date you can pick is ten years before now and the latest is the current
        // instant, so future dates are never offered.
        cal.add(Calendar.YEAR, -10)
        datePicker?.setMinDate(cal.time)
        datePicker?.setMaxDate(Calendar.getInstance().time)
        // Null or empty leaves the picker on its own default date. A string not in MM/dd/yyyy
        // depends on how `DateFormatter.dateToMillis` handles it.
        if (!initialDate.isNullOrEmpty() ) datePicker?.setDefaultDate(
            Date().apply { time = DateFormatter.dateToMillis(initialDate, "MM/dd/yyyy") })

        (binding?.secondView as AppCompatButton?)?.setOnClickListener(DispatchingClickListener(this))

        // The sheet container is looked up in this fragment's BottomSheetDialog by the material
        // library id, and the !! throws if it is absent.
        val sheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        behavior = BottomSheetBehavior.from(bottomSheet)
        // Dragging is switched off and the sheet opens fully expanded.
        behavior?.setDraggable(false)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        behavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                TODO("Not yet implemented")
            }

            // If a drag still starts, the sheet is snapped back to expanded, so it cannot be
            // dragged closed.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior?.setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
