/*
 * Holds a list screen's root, image, RecyclerView, and header and footer texts. The constructor
 * also receives guidelines and the toolbar's VariantViewBinding, and getRoot returns the root
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView headerText;

    /**
     * headerText is the seventh argument and footerText the eighth; both are AppCompatTextView, so
     * their order must match the layout.
     */
    public ListScreenBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline guideline,
            @Nullable Guideline guideline2, @NonNull AppCompatImageView imageView,
            @NonNull RecyclerView recyclerView, @NonNull VariantViewBinding toolbarBinding,
            @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
