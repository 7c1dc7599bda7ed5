package lists

import com.zalvavo.bellahealth.model.remote.StepModel

/**
 * List helpers of the step screens.
 */
object ListHelpers {

    /**
     * A new list of the same attributes in which attribute (when given) is replaced by a copy of
     * itself, so the adapter treats that row as changed and binds it again (text rows take the
     * focus when bound). A null attribute gives an unchanged copy of the list.
     */
    @JvmStatic
    fun replaceAttribute(
        attributes: List<StepModel.StepData.Step.Attribute>,
        attribute: StepModel.StepData.Step.Attribute?
    ): ArrayList<StepModel.StepData.Step.Attribute> =
        ArrayList(attributes.map { if (it === attribute) it.copy() else it })
}
