/*
 * Wraps an included search bar. bind finds the single text field by id and pairs it with the root,
 * throwing a NullPointerException naming tvSearchText if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * The included search bar of the step screen: its root and the text field typed into.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText tvSearchText;

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block. The id is kept in a local so the same
        // value serves both the lookup and the error message.
        int id = R.id.tvSearchText;
        AppCompatEditText tvSearchText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (tvSearchText != null) {
            // The cast requires the included root to be a ConstraintLayout.
            return new SearchBarBinding((ConstraintLayout) rootView, tvSearchText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public SearchBarBinding(ConstraintLayout rootView, AppCompatEditText tvSearchText) {
        this.rootView = rootView;
        this.tvSearchText = tvSearchText;
    }
}
