package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.remote.StepModel
import app.binding.ListContainerBinding
import app.ui.list.VaccineProviderAdapter
import decoration.SpacingItemDecoration

/**
 * Lists the vaccine provider options of a dropdown step attribute; a tapped option closes the sheet
 * and goes to the callback.
 */
class VaccineProviderBottomSheet(
    val options: ArrayList<StepModel.StepData.Step.Config.Option>
) : BottomSheetPicker<StepModel.StepData.Step.Config.Option>() {

    // The framework recreates the sheet after rotation or a restore with no arguments; the options
    // are not kept, so the list comes back empty.
    constructor() : this(arrayListOf())

    var binding: ListContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListContainerBinding.bind(
            inflater.inflate(R.layout.dialog_edit_saving_account, container, false)
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = VaccineProviderAdapter { option ->
            dismiss()
            callback?.onPicked(option)
        }
        binding!!.pollList.addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.dimen_24dp))
        adapter.replaceItems(options)
        binding!!.pollList.adapter = adapter
    }
}
