/*
 * Holds a single RecyclerView under a ConstraintLayout root that getRoot returns, so a screen can
 * reach its list without an id lookup.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The list is the third argument, after the root and a button.
     */
    public RecyclerListBinding(ConstraintLayout rootView, AppCompatButton actionButton, RecyclerView list,
                               VariantViewBinding listParent){
        this.rootView = rootView;
        this.list = list;

    }
}
