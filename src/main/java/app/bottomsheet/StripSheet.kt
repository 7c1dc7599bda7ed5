/*
 * Shows a bottom sheet, locked expanded and not draggable, whose recycler lists the items
 * StripViewModel creates, spaced by a 40dp decoration. The second binding child is treated as the
 * RecyclerView, and the first as a clickable view whose clicks go to a DispatchingClickListener
 * built on this sheet.
 */
package app.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bella.bellahealth.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvavo.bellahealth.presentation.strip.StripViewModel
import com.zalvavo.bellahealth.utils.LockableBottomSheetBehavior
import app.binding.FrameRecyclerBinding
import app.conversation2.DispatchingClickListener
import app.ui.list.StripAdapter
import decoration.SpacingItemDecoration
import android.content.DialogInterface

class StripSheet constructor() : HiltPickerSheetB() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private var binding: FrameRecyclerBinding? = null
    private val stripViewModel: StripViewModel by viewModels()
    private val adapter: StripAdapter by lazy { StripAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FrameRecyclerBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The host dialog must be a BottomSheetDialog containing the design bottom sheet frame;
        // otherwise the casts here throw.
        val layoutParams = bottomSheet?.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = LockableBottomSheetBehavior<FrameLayout>()
        view.requestLayout()
        // Because the layout params now hold the lockable behavior, from returns and configures
        // that instance.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        (binding?.secondChild as RecyclerView?)?.addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.dimen_40dp))
        (binding?.secondChild as RecyclerView?)?.adapter = adapter
        // A fresh list is built and replaces the adapter's items each time the view is created,
        // for example after the view is recreated.
        adapter.replaceItems(stripViewModel.createStripList())
        (binding?.firstChild as View?)?.setOnClickListener(DispatchingClickListener(this))
    }


    /**
     * Only defers to the base dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


}
