/*
 * Holds a RecyclerView list and two buttons under a ConstraintLayout root that getRoot returns.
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

public final class RecyclerButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final RecyclerView list;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * start becomes firstButton, end becomes secondButton and chatList is stored as list. The two
     * buttons share a type, so their order at the call site decides which field each lands in.
     */
    public RecyclerButtonsBinding(ConstraintLayout rootView, AppCompatButton start, AppCompatButton end,
                                  Guideline endGuideline, Guideline startGuideline, VariantViewBinding section,
                                  RecyclerView chatList, AppCompatTextView mainParent, View topBackground){
        this.rootView = rootView;
        this.firstButton = start;
        this.secondButton = end;
        this.list = chatList;

    }
}
