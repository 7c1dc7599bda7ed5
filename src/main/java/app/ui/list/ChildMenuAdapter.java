/*
 * List adapter for the child rows of the welcome menu. newViewHolder inflates
 * row_welcome_menu_child and wraps its container and title view in a TextStateBinding. bindItem
 * takes the item at a position from items and hands it to the holder. The holder resolves the
 * item's title as a string-resource name and attaches click listeners. A click on either the row
 * or its text reaches the onItemClick function given to the constructor, together with the
 * holder's position.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.ChildItem;

import app.binding.TextStateBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class ChildMenuAdapter extends ItemAdapter<ChildItem> {
    public final Function2<ChildItem, Integer, Unit> onItemClick;

    @Override // app.ui.list.ItemAdapter
    public void bindItem(ItemViewHolder<ChildItem> itemViewHolder, int i) {
        ChildItem childItem;
        ArrayList<ChildItem> arrayList = this.items;
        // Binding is skipped when the list is unset, the entry at i is null, or no holder is
        // given, and the row then keeps its earlier content. An index past the end of the list
        // still throws from ArrayList.get.
        if (arrayList != null && (childItem = arrayList.get(i)) != null && itemViewHolder != null) {
            itemViewHolder.bind(childItem);
        }
    }

    @Override // app.ui.list.ItemAdapter
    public ItemViewHolder<ChildItem> newViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup == null ? null : viewGroup.getContext());
        // attachToRoot is false, so the row comes back unattached and the parent adds it itself.
        View inflate = from.inflate(R.layout.row_welcome_menu_child, viewGroup, false);
        int textId = R.id.tvWelcomeMenuChild;
        // Only the title view is looked up. If the layout lacks it, creation fails below with a
        // NullPointerException that names the missing id.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, textId);
        if (appCompatTextView != null) {
            return new ChildViewHolder(new TextStateBinding((ConstraintLayout) inflate, appCompatTextView, 2));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(textId)));
    }

    public ChildMenuAdapter(Function2<? super ChildItem, ? super Integer, Unit> onItemClick) {
        // The unchecked cast only narrows the generic wildcards, and the same function object is
        // stored.
        this.onItemClick = (Function2<ChildItem, Integer, Unit>) onItemClick;
    }

    /**
     * This is an inner class so that its listeners can reach the enclosing adapter's onItemClick.
     */
    public final class ChildViewHolder extends ItemViewHolder<ChildItem> {
        public final TextStateBinding binding;

        public ChildViewHolder(TextStateBinding textStateBinding) {
            super(textStateBinding.getContainer());
            this.binding = textStateBinding;
        }

        @Override // app.ui.list.ItemViewHolder
        public void bind(ChildItem childItem) {
            String str;
            TextView textView = this.binding.textView;
            Context context = this.itemView.getContext();
            String title = childItem.getTitle();
            // A null or empty title clears the text, so no resource lookup is attempted.
            if (title == null || title.equals("")) {
                str = null;
            } else {
                // the title holds the name of a string resource
                int identifier = context.getResources().getIdentifier(title, "string", context.getPackageName());
                // getIdentifier returns 0 when no string has that name, and getString(0) then
                // throws. The exception is caught here so the row shows blank text instead of
                // crashing. For example, a title with no matching string resource gives null.
                try {
                    str = context.getString(identifier);
                } catch (Exception e) {
                    str = null;
                }
            }
            textView.setText(str);
            // Listeners are created again on each bind so that they hold the current item. A
            // recycled holder would otherwise report the item it showed before.
            this.binding.getContainer().setOnClickListener(new ChildClickListener(ChildMenuAdapter.this, childItem, this, 0));
            this.binding.textView.setOnClickListener(new ChildClickListener(ChildMenuAdapter.this, childItem, this, 1));
        }
    }
}
