/*
 * Wraps a ConstraintLayout root and one child view, and records in layoutType which of its five
 * constructors built it. inflate creates the row layout, attaches it to the parent if asked, and
 * requires a checkBox child, which gives layoutType 1. bind wraps a view that is already inflated
 * and requires a playerView child, which gives layoutType 0. Both throw NullPointerException
 * naming the missing id, and getRoot and getLayout return the same root for every layoutType.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvavo.bellahealth.views.maskedEdittext.MaskedEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AnswerRowBinding implements ViewBinding {
    // Which layout this binding holds: 0 player, 1 check box, 2 masked edit text, 3 list, 4 edit text.
    public final int layoutType;
    public final ConstraintLayout root;
    // The layout's single child view; its type depends on layoutType.
    public final Object content;

    /**
     * Used by bind; layoutType 0 tells callers that content can be cast to PlayerView.
     */
    public AnswerRowBinding(ConstraintLayout root, PlayerView playerView) {
        this.layoutType = 0;
        this.root = root;
        this.content = playerView;
    }

    /**
     * Used by inflate; layoutType 1 means content is an AppCompatCheckBox.
     */
    public AnswerRowBinding(ConstraintLayout root, AppCompatCheckBox checkBox) {
        this.layoutType = 1;
        this.root = root;
        this.content = checkBox;
    }

    /**
     * Numbers follow the kind of view, not constructor order: plain edit text is 4, list is 3 and
     * masked edit text is 2.
     */
    public AnswerRowBinding(ConstraintLayout root, AppCompatEditText editText) {
        this.layoutType = 4;
        this.root = root;
        this.content = editText;
    }

    public AnswerRowBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.layoutType = 3;
        this.root = root;
        this.content = recyclerView;
    }

    public AnswerRowBinding(ConstraintLayout root, MaskedEditText maskedEditText) {
        this.layoutType = 2;
        this.root = root;
        this.content = maskedEditText;
    }

    @NonNull
    public static AnswerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching the view; attaching
        // happens next. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.row_ans_of_pre_test_que, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The lookup runs after attaching, so if checkBox is missing, the view already added to
        // parent stays there when the exception is thrown.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.checkBox);
        if (checkBox == null) {
            String resourceName = view.getResources().getResourceName(R.id.checkBox);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new AnswerRowBinding((ConstraintLayout) view, checkBox);
    }

    @NonNull
    public static AnswerRowBinding bind(@NonNull View view) {
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.playerView);
        if (playerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.playerView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new AnswerRowBinding((ConstraintLayout) view, playerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Every branch, including default for values such as 4 or -1, delegates to getLayout, so
        // the result never depends on layoutType.
        switch (layoutType) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            case 2:
                return getLayout();
            case 3:
                return getLayout();
            default:
                return getLayout();
        }
    }

    @NonNull
    public ConstraintLayout getLayout() {
        switch (layoutType) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            case 3:
                return root;
            default:
                return root;
        }
    }
}
