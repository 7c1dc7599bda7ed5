/*
 * Holds a RecyclerView, an action button, a text view kept as emptyText and an overlay view, under
 * a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * Any View is accepted here, so a caller that needs a specific widget type has to cast it.
     */
    @NonNull
    public final View overlay;

    @Override
    public View getRoot() {
        return rootView;
    }

    public RecyclerFooterBinding(ConstraintLayout rootView, AppCompatButton actionButton, Guideline endGuideline,
                                 Guideline startGuideline, RecyclerView contentRecyclerView, VariantViewBinding mainHolder,
                                 AppCompatTextView emptyTextView, View overlay){

        this.rootView = rootView;
        this.actionButton = actionButton;
        this.list = contentRecyclerView;
        this.emptyText = emptyTextView;
        this.overlay = overlay;

    }
}
