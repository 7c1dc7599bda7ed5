/*
 * Wraps one group row's views under short field names. The constructor keeps longer layout-style
 * parameter names and maps each one to its field.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A group row of the welcome menu: its icon and title, the drop-down arrow and the list of its
 * child entries.
 */
public final class WelcomeMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView dropDown;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView childList;
    @NonNull
    public final TextView title;

    /**
     * The parameters map in order to dropDown, icon, childList and title. The two image views
     * share a type, so swapping them compiles but puts the arrow into icon.
     */
    public WelcomeMenuBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView ivDropDownWelcomeMenu,
                              @NonNull AppCompatImageView ivWelcomeMenu,
                              @NonNull RecyclerView rvWelcomeMenuChild,
                              @NonNull TextView tvWelcomeMenu) {
        this.rootView = rootView;
        this.dropDown = ivDropDownWelcomeMenu;
        this.icon = ivWelcomeMenu;
        this.childList = rvWelcomeMenuChild;
        this.title = tvWelcomeMenu;
    }

    /**
     * Returns the ConstraintLayout type, so callers need no cast; it is the same object as
     * rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
