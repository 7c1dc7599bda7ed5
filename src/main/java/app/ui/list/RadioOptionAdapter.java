/*
 * Shows BottomSheetItem rows inflated from row_radio_and_text, each with a checkbox, a Lottie
 * animation, an arrow and a label. Rows whose label matches one of three string resources get the
 * arrow in place of the checkbox and animation. When the adapter has a listener, binding reads
 * PreferenceStore.SharedPrefs to set the checkbox, decide whether the first row loads a tool tip
 * animation, and make some labels underlined and clickable. newViewHolder requires all four child
 * views, and bindItem passes each item to its holder's bind.
 */
package app.ui.list;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import com.airbnb.lottie.LottieTask;
import app.binding.PrivacyPlusTermOfUseBinding;
import app.timer.LottieCompositionListener;
import app.timer.ToolTipAnimatorListener;
import app.conversation2.DispatchingClickListener;
import messaging.ui.ItemClickListener;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import prefs.PreferenceStore;
import kotlin.Unit;

import java.util.ArrayList;

public final class RadioOptionAdapter extends ItemAdapter<BottomSheetItem> {
    public final Function0<Unit> selectionCallback;

    /**
     * A non-static inner class, so bind can reach the outer adapter's listener and pass the
     * adapter to the listeners it builds.
     */
    public final class RadioOptionViewHolder extends ItemViewHolder<BottomSheetItem> {
        public static final int VIEW_TYPE_DEFAULT = 0;
        public final PrivacyPlusTermOfUseBinding binding;

        public RadioOptionViewHolder(PrivacyPlusTermOfUseBinding binding) {
            super(binding.getLayout());
            this.binding = binding;
        }

        @Override // app.ui.list.ItemViewHolder
        public void bind(BottomSheetItem item) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.binding.tvRadioText;
            appCompatTextView.setText((item == null || item.getLabel() != -1) ? item == null ? null : itemView.getContext().getText(item.getLabel()) : item.getLabelStr());
            // The match is on the shown text against resource strings in the current locale. A
            // label of -1 whose labelStr equals one of these strings matches too.
            if (Intrinsics.areEqual(((AppCompatTextView) this.binding.tvRadioText).getText(), itemView.getContext().getText(R.string.rapid_test)) || Intrinsics.areEqual(((AppCompatTextView) this.binding.tvRadioText).getText(), itemView.getContext().getText(R.string.facing_difficulties_breathing)) || Intrinsics.areEqual(((AppCompatTextView) this.binding.tvRadioText).getText(), itemView.getContext().getText(R.string.you_cannot_work_from_home))) {
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) this.binding.cbRowAndText;
                Intrinsics.checkNotNullExpressionValue(appCompatCheckBox, "mBinding.cbRowAndText");
                // Arrow rows get ViewExtensions.hide on the checkbox and animation and show on the
                // arrow; the else branch reverses each call, so a recycled holder never keeps the
                // other row kind's state.
                ViewExtensions.hide(appCompatCheckBox);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.binding.lottieCheckBoxAnim;
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "mBinding.lottieCheckBoxAnim");
                ViewExtensions.hide(lottieAnimationView);
                AppCompatImageView appCompatImageView = (AppCompatImageView) this.binding.ivArrow2;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "mBinding.ivArrow2");
                ViewExtensions.show(appCompatImageView);
            } else {
                AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) this.binding.cbRowAndText;
                Intrinsics.checkNotNullExpressionValue(appCompatCheckBox2, "mBinding.cbRowAndText");
                ViewExtensions.show(appCompatCheckBox2);
                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) this.binding.lottieCheckBoxAnim;
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView2, "mBinding.lottieCheckBoxAnim");
                ViewExtensions.show(lottieAnimationView2);
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.binding.ivArrow2;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "mBinding.ivArrow2");
                ViewExtensions.hide(appCompatImageView2);
            }
            // Read once and used both in the preference keys and in the click listener.
            int position = getAdapterPosition();
            if (!(RadioOptionAdapter.this.listener == null)) {
                CheckBox checkBox = (AppCompatCheckBox) this.binding.cbRowAndText;
                PreferenceStore sharedPrefs = PreferenceStore.SharedPrefs;
                // The key is "RESULT_BOTTOMSHEET_CHOICE" followed by the position. Example: row 2
                // reads RESULT_BOTTOMSHEET_CHOICE2 and is checked only if that int is 2.
                checkBox.setChecked(sharedPrefs.getInt(Intrinsics.stringPlus("RESULT_BOTTOMSHEET_CHOICE", Integer.valueOf(position))) == position);
                ((AppCompatCheckBox) this.binding.cbRowAndText).setOnClickListener(new messaging.ui.ItemClickListener(this, RadioOptionAdapter.this, item, position));
                // z is true when any of the checked0 to checked3 flags is set; only those four
                // positions count as a choice already made.
                boolean z = true;
                if (!sharedPrefs.getBoolean("RESULT_BOTTOMSHEET_CHOICEchecked0")) {
                    z = (!sharedPrefs.getBoolean("RESULT_BOTTOMSHEET_CHOICEchecked1") && !sharedPrefs.getBoolean("RESULT_BOTTOMSHEET_CHOICEchecked2") && !sharedPrefs.getBoolean("RESULT_BOTTOMSHEET_CHOICEchecked3")) ? false : true;
                }
                // Plays the tool tip animation on the first option while no choice has been made yet
                if (!z && position == 0 && !sharedPrefs.getBoolean("HAS_BOTTOMSHEET_OPENED") && sharedPrefs.getBoolean("SHOW_BOTTOMSHEET_TOOLTIP")) {
                    // Besides no choice and row 0, the tool tip also needs HAS_BOTTOMSHEET_OPENED
                    // false and SHOW_BOTTOMSHEET_TOOLTIP true.
                    LottieAnimationView lottieAnimationView3 = (LottieAnimationView) this.binding.lottieCheckBoxAnim;
                    Intrinsics.checkNotNullExpressionValue(lottieAnimationView3, "mBinding.lottieCheckBoxAnim");
                    Intrinsics.checkNotNullParameter(lottieAnimationView3, "lottieCheckBoxAnim");
                    ToolTipAnimatorListener toolTipListener = new ToolTipAnimatorListener(lottieAnimationView3);
                    // The animator listener is attached before the composition task is created.
                    lottieAnimationView3.addAnimatorListener(toolTipListener);
                    // Images that data.json refers to are resolved from the tool-tip assets
                    // folder, which matches the folder of the JSON loaded below.
                    lottieAnimationView3.setImageAssetsFolder("tool-tip");
                    // Lottie loads the asset asynchronously and gives the composition to the
                    // task's listeners when parsing ends.
                    LottieTask task = LottieCompositionFactory.fromAsset(lottieAnimationView3.getContext(), "tool-tip/data.json");
                    Intrinsics.checkNotNullExpressionValue(task, "fromAsset(\n            l…OOP_CONFIG_FILE\n        )");
                    task.addListener(new LottieCompositionListener(lottieAnimationView3, 1));
                }
                // Read after the label was set above, so the checks below compare against the text
                // just bound.
                CharSequence text = ((AppCompatTextView) this.binding.tvRadioText).getText();
                if (Intrinsics.areEqual(text, itemView.getContext().getText(R.string.request_a_pcr_with_code))) {
                    // When CUSTOM_PCR_TEXT is set the label is replaced by a different string.
                    // Either way it is underlined and gets a DispatchingClickListener built from
                    // this holder, whereas the rapid test branch builds one from the adapter.
                    if (sharedPrefs.getBoolean("CUSTOM_PCR_TEXT")) {
                        ((AppCompatTextView) this.binding.tvRadioText).setText(itemView.getContext().getString(R.string.everlywell_pcr_test));
                    }
                    ((AppCompatTextView) this.binding.tvRadioText).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    ((AppCompatTextView) this.binding.tvRadioText).setOnClickListener(new DispatchingClickListener(this));
                } else if (Intrinsics.areEqual(text, itemView.getContext().getText(R.string.rapid_test))) {
                    // The rapid test label is underlined and clickable only while the checked0
                    // flag is set. Otherwise its click listener is removed and its paint flags
                    // reset, so a recycled row drops both.
                    if (sharedPrefs.getBoolean("RESULT_BOTTOMSHEET_CHOICEchecked0")) {
                        ((AppCompatTextView) this.binding.tvRadioText).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        ((AppCompatTextView) this.binding.tvRadioText).setOnClickListener(new DispatchingClickListener(RadioOptionAdapter.this));
                    } else {
                        ((AppCompatTextView) this.binding.tvRadioText).setOnClickListener(null);
                        ((AppCompatTextView) this.binding.tvRadioText).setPaintFlags(0);
                    }
                } else {
                    ((AppCompatTextView) this.binding.tvRadioText).setPaintFlags(0);
                }
            }
        }
    }

    @Override // app.ui.list.ItemAdapter
    public void bindItem(ItemViewHolder<BottomSheetItem> holder, int position) {
        // The holder, the items list and the item must all be non-null, or these checks throw.
        Intrinsics.checkNotNull(holder);
        ArrayList<BottomSheetItem> items = this.items;
        Intrinsics.checkNotNull(items);
        BottomSheetItem item = items.get(position);
        Intrinsics.checkNotNull(item);
        holder.bind(item);
    }

    @Override // app.ui.list.ItemAdapter
    public ItemViewHolder<BottomSheetItem> newViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNull(parent);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_and_text, parent, false);
        // id follows each lookup, so the exception names the first missing view of the four.
        int id = R.id.cbRowAndText;
        View findChildView = ViewBindings.findChildViewById(root, R.id.cbRowAndText);
        if (findChildView != null) {
            id = R.id.ivArrow2;
            View findChildView2 = ViewBindings.findChildViewById(root, R.id.ivArrow2);
            if (findChildView2 != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                id = R.id.lottieCheckBoxAnim;
                View findChildView3 = ViewBindings.findChildViewById(root, R.id.lottieCheckBoxAnim);
                if (findChildView3 != null) {
                    id = R.id.tvRadioText;
                    View findChildView4 = ViewBindings.findChildViewById(root, R.id.tvRadioText);
                    if (findChildView4 != null) {
                        // The root ConstraintLayout fills both the layout slot and one named view
                        // slot of the binding.
                        PrivacyPlusTermOfUseBinding binding = new PrivacyPlusTermOfUseBinding(constraintLayout, (AppCompatCheckBox) findChildView, (AppCompatImageView) findChildView2, constraintLayout, (LottieAnimationView) findChildView3, (AppCompatTextView) findChildView4);
                        return new RadioOptionViewHolder(binding);
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * The callback is only stored; it is passed in once and never replaced.
     */
    public RadioOptionAdapter(Function0<Unit> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }
}
