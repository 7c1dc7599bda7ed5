/*
 * Binds a list row holding a root ConstraintLayout, an icon, a nested content layout and a label.
 * The first constructor takes layoutType from its caller, while the second fixes it at 2 and takes
 * contentLayout before iconView. getRoot and getLayout return root for every layoutType.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
    // Which row layout this binding was created for.
    public final int layoutType;

    public final ConstraintLayout root;
    public final AppCompatImageView iconView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView labelText;

    public ItemRowBinding(ConstraintLayout root, AppCompatImageView iconView, ConstraintLayout contentLayout,
                          AppCompatTextView labelText, int layoutType) {
        this.layoutType = layoutType;
        // Both branches store the same four views, so layoutType 1 and any other value differ only
        // in the number that is recorded.
        if (layoutType != 1) {
            this.root = root;
            this.iconView = iconView;
            this.contentLayout = contentLayout;
            this.labelText = labelText;
            return;
        }
        this.root = root;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    /**
     * Parameter order differs from the first constructor, and two ConstraintLayout arguments come
     * first, so passing them swapped still compiles.
     */
    public ItemRowBinding(ConstraintLayout root, ConstraintLayout contentLayout,
                          AppCompatImageView iconView, AppCompatTextView labelText) {
        this.layoutType = 2;
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public ConstraintLayout getLayout() {
        // Values 0, 1, 2 and any other value all reach root.
        switch (layoutType) {
            case 0:
                return root;
            case 1:
                return root;
            default:
                return root;
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (layoutType) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return getLayout();
        }
    }
}
