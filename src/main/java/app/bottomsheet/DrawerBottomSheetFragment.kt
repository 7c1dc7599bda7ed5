/*
 * Shows a draggable drawer with up to three lists of BottomSheetItem, named "now", "later" and
 * "reminders", taken from the fragment arguments. newInstance packs the lists into arguments, and
 * onCreate copies them into the three fields. onViewCreated builds one adapter per list and hides
 * the header and rows of any empty list. Only the "now" list uses RadioOptionAdapter, with
 * DismissAction and SheetItemListener on this sheet; the other two use BottomSheetAdapter2 with no
 * listener set here.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bella.bellahealth.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvavo.bellahealth.model.local.BottomSheetItem
import app.binding.ReminderDialogBinding
import app.conversation2.DispatchingClickListener
import decoration.SpacingItemDecoration
import app.ui.list.BottomSheetAdapter2
import app.ui.list.RadioOptionAdapter
import app.maps.hide

class DrawerBottomSheetFragment(
    val callback2: (() -> Unit)
) : BottomSheetPicker<Int>() {

    // The framework recreates the sheet after rotation or a restore with no arguments; its lists
    // come back from the arguments.
    constructor() : this({})

    /**
     * Set in onCreateView and dereferenced with !! in onViewCreated, so the view must exist by
     * then.
     */
    var binding: ReminderDialogBinding? = null
    /**
     * Stays empty unless onCreate reads the matching argument, and an empty list hides its whole
     * section.
     */
    var nowItems: ArrayList<BottomSheetItem?> = arrayListOf()
    var laterItems: ArrayList<BottomSheetItem?> = arrayListOf()
    var reminderItems: ArrayList<BottomSheetItem?> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReminderDialogBinding.bind(inflater.inflate(R.layout.dialog_bottom_drawer, container, false))
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.ivShowHideBottomDialog?.setOnClickListener(DispatchingClickListener(this))
        // All three lists get the same dimen_24dp spacing between items.
        binding!!.rvNow.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen.dimen_24dp
            )
        )
        binding!!.rvLater.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen.dimen_24dp
            )
        )
        binding!!.rvReminder.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen.dimen_24dp
            )
        )

        val nowAdapter = RadioOptionAdapter(DismissAction(this))
        val laterAdapter = BottomSheetAdapter2()
        val reminderAdapter = BottomSheetAdapter2()

        // Items are loaded before the adapters are attached below, so the first layout already
        // shows them.
        nowAdapter.replaceItems(nowItems)
        laterAdapter.replaceItems(laterItems)
        reminderAdapter.replaceItems(reminderItems)

        if (nowItems.isEmpty()) {
            binding?.llNowLayout?.hide()
            binding?.rvNow?.hide()
        }
        if (laterItems.isEmpty()) {
            binding?.llLaterLayout?.hide()
            binding?.rvLater?.hide()
        }
        // If the reminders list contains the monitor_yourself_for_10_days item, its rows stay but
        // its header is hidden; an empty list hides both. For example, a list with only that item
        // shows rows and no header. The it!! throws if any reminder entry is null.
        if (reminderItems.isNotEmpty()) {
            val x = reminderItems.find {
                it!!.label == R.string.monitor_yourself_for_10_days
            }
            if (x != null) binding?.llReminderLayout?.hide()
        } else {
            binding?.llReminderLayout?.hide()
            binding?.rvReminder?.hide()
        }

        binding!!.rvLater.adapter = laterAdapter
        binding!!.rvNow.adapter = nowAdapter
        binding!!.rvReminder.adapter = reminderAdapter
        // The listener is set after attaching, and only the "now" adapter gets one.
        nowAdapter.listener = SheetItemListener(this)
        val sheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // This sheet can be dragged, but it still opens fully expanded.
        behavior.setDraggable(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        // Each list is read in its own try block, so one bad entry only affects its own list. It
        // covers requireArguments throwing when there are no arguments, as with the no-argument
        // constructor, and a wrong type. A null value also throws on the non-null cast. Example:
        // newInstance with a map that has no "later" key stores null, the cast throws, the
        // exception is printed, laterItems stays empty and that section is hidden.
        try {
            if (requireArguments().containsKey("ARG_NOW_BOTTOM_SHEET_ITEMS")) nowItems =
                requireArguments().getSerializable("ARG_NOW_BOTTOM_SHEET_ITEMS")!! as ArrayList<BottomSheetItem?>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (requireArguments().containsKey("ARG_LATER_BOTTOM_SHEET_ITEMS")) laterItems =
                requireArguments().getSerializable("ARG_LATER_BOTTOM_SHEET_ITEMS") as ArrayList<BottomSheetItem?>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (requireArguments().containsKey("ARG_REMINDER_BOTTOM_SHEET_ITEMS")) reminderItems =
                requireArguments().getSerializable("ARG_REMINDER_BOTTOM_SHEET_ITEMS") as ArrayList<BottomSheetItem?>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // The drawer for the "now", "later" and "reminders" item lists, passed as its arguments.
        @JvmStatic
        fun newInstance(items: HashMap<String, ArrayList<BottomSheetItem>>, callback2: () -> Unit) =
            DrawerBottomSheetFragment(callback2).apply {
                // A map entry that is missing is stored as a null value under its key, which
                // onCreate turns into an empty list.
                arguments = Bundle().apply {
                    putSerializable("ARG_NOW_BOTTOM_SHEET_ITEMS", items["now"])
                    putSerializable("ARG_LATER_BOTTOM_SHEET_ITEMS", items["later"])
                    putSerializable("ARG_REMINDER_BOTTOM_SHEET_ITEMS", items["reminders"])
                }
            }
    }
}
