/*
 * Binds strip rows in a list. newViewHolder inflates the row layout and wraps it in a
 * binding-backed holder. bindItem fetches the item at the position and hands it to that holder,
 * which sets the strip image from a theme attribute and the result text.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemRowBinding
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.local.StripDataModel
import utils.resolveThemeDrawable

class StripAdapter2 : ItemAdapter<StripDataModel>() {

    inner class StripViewHolder(val binding: ItemRowBinding) :
        ItemViewHolder<StripDataModel>(binding.root) {

        override fun bind(item: StripDataModel) {
            with(binding.ivStrip) {
                val params = layoutParams as ConstraintLayout.LayoutParams

                // Alternates the image's constraints by the parity of k(): an even value copies Y
                // into s and sets u to -1, an odd value does the reverse. Reassigning layoutParams
                // applies the change.
                if (k() % 2 == 0) {
                    params.s = params.Y
                    params.u = -1
                } else {
                    params.u = params.Y
                    params.s = -1
                }
                layoutParams = params
            }
            binding.ivStrip.setImageDrawable(
                resolveThemeDrawable(
                    itemView.context,
                    item.stripDrawableAttr
                )
            )
            binding.labelText.text = item.result
        }
    }

    override fun bindItem(holder: ItemViewHolder<StripDataModel>?, position: Int) {
        // When items or holder is null, the row is left unbound.
        items?.get(position)?.let { item -> holder?.bind(item) }
    }

    override fun newViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder<StripDataModel> {
        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.row_strip_with_result,
            parent,
            false
        )
        val binding = ItemRowBinding.bind(view)
        return StripViewHolder(binding)
    }
}
