/*
 * Holds the views of one inflated row. Two constructors map two different layouts onto the same
 * generic fields. container, firstView and thirdView are typed Object because they hold different
 * view classes depending on the row kind. Callers must know which constructor built an instance
 * before casting them.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One class for two list rows, a language row and a health result row; the constructor used
 * decides what firstView and thirdView hold.
 */
public final class RowBinding implements ViewBinding {
    /**
     * The layout root in both row kinds; getRoot and getContainer both return it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /** The language row's root, or the result row's data container. */
    @NonNull
    public final Object container;
    /** The language row's sample text, or the result row's indicator image. */
    @NonNull
    public final Object firstView;
    /** The language row's native-name label, or the result row's description. */
    @NonNull
    public final AppCompatTextView secondView;
    /** The language row's language name, or the result row's title. */
    @NonNull
    public final Object thirdView;

    /**
     * Language row: the root is also the container.
     */
    public RowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                      @NonNull AppCompatTextView tvNativeLbl, @NonNull AppCompatTextView tvTextLanguage,
                      @NonNull AppCompatTextView tvTextSample) {
        this.rootView = rootView;
        this.container = container;
        this.secondView = tvNativeLbl;
        this.thirdView = tvTextLanguage;
        // Note the order: tvTextSample becomes firstView and tvTextLanguage becomes thirdView.
        this.firstView = tvTextSample;
    }

    /**
     * Health result row.
     */
    public RowBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat llDataContainer,
                      @NonNull AppCompatImageView rowImgResultIndicator,
                      @NonNull AppCompatTextView rowTvResultDesc,
                      @NonNull AppCompatTextView rowTvResultTitle) {
        this.rootView = rootView;
        this.container = llDataContainer;
        // In this row firstView is an image view, unlike the text view in the language row.
        this.firstView = rowImgResultIndicator;
        this.secondView = rowTvResultDesc;
        this.thirdView = rowTvResultTitle;
    }

    @NonNull
    public ConstraintLayout getContainer() {
        // Returns rootView, not the container field; for a result row these differ, since
        // container holds the LinearLayoutCompat.
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
