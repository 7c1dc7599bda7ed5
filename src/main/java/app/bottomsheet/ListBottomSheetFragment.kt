/*
 * Shows a single list of BottomSheetItem, read from the "arg_bottom_sheet_items" argument, in a
 * bottom sheet. It uses BottomSheetAdapter with an ItemSelectListener on this sheet. onCreate
 * reads the list, onCreateView inflates the binding, and onViewCreated adds spacing, fills the
 * adapter and attaches it.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.local.BottomSheetItem
import app.binding.ListContainerBinding
import decoration.SpacingItemDecoration
import app.ui.list.BottomSheetAdapter

class ListBottomSheetFragment : BottomSheetPicker<Int>() {

    var binding: ListContainerBinding? = null
    /**
     * Stays empty if the argument is missing, null or of another type; onCreate prints the
     * failure.
     */
    var items: ArrayList<BottomSheetItem?> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain the `pollList` view that `ListContainerBinding` expects.
        binding = ListContainerBinding.bind(
            inflater.inflate(
                R.layout.dialog_edit_saving_account,
                container, false
            )
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = BottomSheetAdapter()
        binding!!.pollList.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen.dimen_24dp
            )
        )
        // Items are loaded before the adapter is attached, so the first layout shows them. The
        // listener is set after that.
        adapter.replaceItems(items)

        binding!!.pollList.adapter = adapter
        adapter.listener = ItemSelectListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // requireArguments throws when no arguments were set, and the catch then leaves items
        // empty.
        try {
            if (requireArguments().containsKey("arg_bottom_sheet_items")) items =
                requireArguments().getSerializable("arg_bottom_sheet_items") as ArrayList<BottomSheetItem?>
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
