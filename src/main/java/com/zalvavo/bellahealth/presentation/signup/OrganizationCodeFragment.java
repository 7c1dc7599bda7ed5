/*
 * Lets a user enter an organization code across four input fields and sends it to a view model for
 * validation. inflateBinding builds the view binding that every other method reads from the
 * binding field. onViewCreated then attaches text watchers, delete-key listeners and click
 * handlers to those views. The text watchers move overflow into the next field and tell the view
 * model whether the four fields together hold 16 characters. submitBrandCode joins the fields with
 * dashes and starts the validation use case, and the fragment observes the result through the view
 * model's LiveData. A code passed in the arguments is filled in and submitted as soon as the view
 * exists.
 */
package com.zalvavo.bellahealth.presentation.signup;

import app.consent.BaseFragment;
import app.consent.ButtonVisibilityObserver;
import app.consent.FirstBooleanCallback;
import app.consent.FourthBooleanCallback;
import app.consent.OrganizationCodeStateObserver;
import app.consent.OrganizationValidationHandler;
import app.consent.SecondBooleanCallback;
import app.consent.ThirdBooleanCallback;
import app.conversation2.DispatchingClickListener;
import app.binding.FragmentOrganizationCodeBinding;
import app.binding.VariantViewBinding;
import app.main.DialogHolder;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.NotImplementedError;
import kotlin.Lazy;
import screens.PageType;
import kotlin.jvm.internal.Reflection;
import app.result.UseCase;
import androidx.viewbinding.ViewBindings;
import kotlin.text.StringsKt;
import ui.toolbar.ToolbarConfig;
import app.usecase.ValidateBrandCodeUseCase;
import app.maps.Analytics;
import kotlin.jvm.internal.Intrinsics;
import resource.ResourceLiveData;
import app.maps.ViewExtensions;
import androidx.viewbinding.ViewBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.PinEntryEditText;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The fragment is also the click listener for the continue button, the next arrow and the single
 * code field, and onClick routes those clicks.
 */
public final class OrganizationCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by inflateBinding. Every method that reads it throws
     * UninitializedPropertyAccessException while it is still null, so none of them may run before
     * the view is inflated.
     */
    public FragmentOrganizationCodeBinding fragmentOrganizationCodeBinding;
    /**
     * Resolves OrganizationCodeViewModel on first access from this fragment's own ViewModelStore.
     * The same instance therefore serves the fragment and the watchers created in onViewCreated.
     */
    public final Lazy viewModelDelegate;
    /**
     * Holds the dashed code last built by submitBrandCode, and stays empty until the first submit.
     */
    public String brandCode;

    public OrganizationCodeFragment() {
        ParentFragmentProvider ownerProducer = new ParentFragmentProvider(this);
        // ParentFragmentProvider returns this fragment, and ViewModelStoreProvider asks that
        // fragment for its ViewModelStore, so the view model is scoped to this fragment.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OrganizationCodeViewModel.class), new ViewModelStoreProvider(ownerProducer), null);
        this.brandCode = "";
        // Built here so that createDefaultState can hand it to the toolbar as the back-arrow
        // listener.
        this.backArrowListener = new DispatchingClickListener(this);
    }

    /**
     * Forces the lazy delegate, so the first call creates or fetches the view model.
     */
    public final OrganizationCodeViewModel getViewModel() {
        return (OrganizationCodeViewModel)this.viewModelDelegate.getValue();
    }

    @NonNull
    @Override
    public ViewBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "layoutInflater");
        View view = inflater.inflate(R.layout.fragment_organization_code, container, false);

        // id is updated before each lookup. When a lookup returns null and the nesting falls
        // through, id still holds the missing view's id for the exception below.
        int id = R.id.appCompatTextView2;
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (appCompatTextView2 != null) {
            id = R.id.appCompatTextView3;
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView3 != null) {
                id = R.id.btnContinue;
                AppCompatButton btnContinue = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (btnContinue != null) {
                    id = R.id.containerOrganizationCode;
                    LinearLayoutCompat containerOrganizationCode = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                    if (containerOrganizationCode != null) {
                        id = R.id.edtOrganizationCode;
                        PinEntryEditText edtOrganizationCode = (PinEntryEditText) ViewBindings.findChildViewById(view, id);
                        if (edtOrganizationCode != null) {
                            id = R.id.edtQVueOrganizationCode1;
                            AppCompatEditText edtQVueOrganizationCode1 = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                            if (edtQVueOrganizationCode1 != null) {
                                id = R.id.edtQVueOrganizationCode2;
                                AppCompatEditText edtQVueOrganizationCode2 = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                if (edtQVueOrganizationCode2 != null) {
                                    id = R.id.edtQVueOrganizationCode3;
                                    AppCompatEditText edtQVueOrganizationCode3 = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                    if (edtQVueOrganizationCode3 != null) {
                                        id = R.id.edtQVueOrganizationCode4;
                                        AppCompatEditText edtQVueOrganizationCode4 = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                        if (edtQVueOrganizationCode4 != null) {
                                            id = R.id.guidelineEnd;
                                            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (guidelineEnd != null) {
                                                id = R.id.guidelineStart;
                                                Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, id);
                                                if (guidelineStart != null) {
                                                    id = R.id.ivNext;
                                                    AppCompatImageView ivNext = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                    if (ivNext != null) {
                                                        id = R.id.toolbar_brand_code;
                                                        // The toolbar is found as a plain View and then
                                                        // wrapped in its own binding by
                                                        // VariantViewBinding.bindToolbar.
                                                        View toolbar = ViewBindings.findChildViewById(view, id);
                                                        if (toolbar != null) {
                                                            VariantViewBinding toolbarBrandCode = VariantViewBinding.bindToolbar(toolbar);
                                                            id = R.id.tvErrorCode;
                                                            AppCompatTextView tvErrorCode = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvErrorCode != null) {
                                                                id = R.id.tvTitleBrandCode;
                                                                AppCompatTextView tvTitleBrandCode = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvTitleBrandCode != null) {
                                                                    // Reached only when every lookup succeeded. The root
                                                                    // is cast to ConstraintLayout, and the binding is
                                                                    // both stored in the field and returned.
                                                                    fragmentOrganizationCodeBinding = new FragmentOrganizationCodeBinding((ConstraintLayout)view, appCompatTextView2, appCompatTextView3, btnContinue, containerOrganizationCode, edtOrganizationCode, edtQVueOrganizationCode1, edtQVueOrganizationCode2, edtQVueOrganizationCode3, edtQVueOrganizationCode4, guidelineEnd, guidelineStart, ivNext, toolbarBrandCode, tvErrorCode, tvTitleBrandCode);
                                                                    return fragmentOrganizationCodeBinding;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if btnContinue is absent, id still equals R.id.btnContinue and the message
        // names that resource. Any absent view makes inflation fail instead of returning a partial
        // binding.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds the code as field1-field2-field3-field4, so fields ABCD, EFGH, IJKL and MNOP give
     * ABCD-EFGH-IJKL-MNOP. Empty fields still contribute their dash, so four empty fields give
     * three dashes.
     */
    public final void submitBrandCode() {
        StringBuilder builder = new StringBuilder();
        FragmentOrganizationCodeBinding binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        builder = builder.append(binding.edtQVueOrganizationCode1.getText()).append('-');
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        builder = builder.append(binding.edtQVueOrganizationCode2.getText()).append('-');
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        builder = builder.append(binding.edtQVueOrganizationCode3.getText()).append('-');
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // The result is stored in brandCode before validation starts, so the field holds the value
        // last sent.
        this.brandCode = builder.append(binding.edtQVueOrganizationCode4.getText()).toString();
        OrganizationCodeViewModel viewModel = this.getViewModel();
        String code = this.brandCode;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(code, "brand");
        // Puts the view model's mutableOrganizationCode into its loading state through
        // ResourceLiveData before the request starts.
        ResourceLiveData.setLoading(viewModel.mutableOrganizationCode);
        // Runs ValidateBrandCodeUseCase against the view model's cloudRepository in
        // viewModelScope, so the call is cancelled if the view model is cleared. The parameters
        // carry the view model's headers and the code, and OrganizationValidationHandler receives
        // the outcome together with the same code.
        UseCase.execute(viewModel.cloudRepository, null, androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), new ValidateBrandCodeUseCase.ValidateBrandCodeParam(viewModel.getHeaders(), code), new OrganizationValidationHandler(viewModel, code), 1, null);
    }

    @NonNull
    @Override
    public PageType getScreenEvent() {
        return PageType.BRAND_CODE;
    }

    @NonNull
    @Override
    public String getScreenTag() {
        return "OrganizationCodeFragment";
    }

    @NonNull
    @Override
    public ToolbarConfig createDefaultState() {
        // The toolbar gets no menu items and an empty title. Its only action is the back arrow,
        // drawn from the attAppBackArrow theme attribute and handled by backArrowListener.
        ArrayList optionsMenu = new ArrayList();
        View.OnClickListener listener = this.backArrowListener;
        String title = "";
        int titleColor = -1;
        return new ToolbarConfig(R.id.toolbar, -1, title, title, -1, -1, titleColor, R.attr.attAppBackArrow, -1, listener, optionsMenu, null, null, -1, false, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentOrganizationCodeBinding binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // The continue button starts hidden and the next arrow starts shown, so at first the arrow
        // is the visible control that submits.
        binding.btnContinue.setVisibility(View.GONE);
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.ivNext.setVisibility(View.VISIBLE);
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.containerOrganizationCode.setVisibility(View.VISIBLE);
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        EditText viewFirst = binding.edtQVueOrganizationCode1;
        OrganizationCodeViewModel model = this.getViewModel();
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // Each field's watcher is given the following field as nextField, chaining 1 to 2, 2 to 3
        // and 3 to 4, so overflow pasted into one field cascades forward. Each watcher also gets
        // its own boolean callback, which it always calls with false.
        viewFirst.addTextChangedListener((TextWatcher)(new OrganizationCodeFragment.DigitInputWatcher(binding, model, binding.edtQVueOrganizationCode1, binding.edtQVueOrganizationCode2, (Function1)(new FirstBooleanCallback(this)))));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        EditText viewSec = binding.edtQVueOrganizationCode2;
        model = this.getViewModel();
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        viewSec.addTextChangedListener((TextWatcher)(new OrganizationCodeFragment.DigitInputWatcher(binding, model, binding.edtQVueOrganizationCode2, binding.edtQVueOrganizationCode3, (Function1)(new SecondBooleanCallback(this)))));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        EditText viewThird = binding.edtQVueOrganizationCode3;
        model = this.getViewModel();
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        viewThird.addTextChangedListener((TextWatcher)(new OrganizationCodeFragment.DigitInputWatcher(binding, model, binding.edtQVueOrganizationCode3, binding.edtQVueOrganizationCode4, (Function1)(new ThirdBooleanCallback(this)))));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        EditText viewFourth = binding.edtQVueOrganizationCode4;
        model = this.getViewModel();
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // Field 4 has no next field, so its watcher never splits text and only places the cursor.
        viewFourth.addTextChangedListener((TextWatcher)(new OrganizationCodeFragment.DigitInputWatcher(binding, model, binding.edtQVueOrganizationCode4, (EditText)null, (Function1)(new FourthBooleanCallback(this)))));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // Each delete-key listener points its field at the one before it. Field 1 gets null and is
        // also excluded inside the listener.
        binding.edtQVueOrganizationCode1.setOnKeyListener((View.OnKeyListener)(new OrganizationCodeFragment.BackspaceKeyListener(binding.edtQVueOrganizationCode1, (EditText)null)));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.edtQVueOrganizationCode2.setOnKeyListener((View.OnKeyListener)(new OrganizationCodeFragment.BackspaceKeyListener(binding.edtQVueOrganizationCode2, binding.edtQVueOrganizationCode1)));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.edtQVueOrganizationCode3.setOnKeyListener((View.OnKeyListener)(new OrganizationCodeFragment.BackspaceKeyListener(binding.edtQVueOrganizationCode3, binding.edtQVueOrganizationCode2)));
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.edtQVueOrganizationCode4.setOnKeyListener((View.OnKeyListener)(new OrganizationCodeFragment.BackspaceKeyListener(binding.edtQVueOrganizationCode4, binding.edtQVueOrganizationCode3)));

        // Closes any dialog still showing in the shared DialogHolder and clears the static
        // reference. Exceptions are swallowed so a failed dismiss cannot stop the rest of the view
        // setup.
        try {
            if (DialogHolder.dialog != null) {
                Dialog dialog = DialogHolder.dialog;
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                }

                DialogHolder.dialog = (Dialog)null;
            }
        } catch (Exception ignored) {
        }

        // This must come after the watchers are attached. Setting ABCDEFGHIJKLMNOP into field 1
        // leaves ABCD there and passes EFGHIJKLMNOP to field 2, which cascades on until field 4
        // holds MNOP. Only after that does submitBrandCode read the four fields.
        Bundle data = this.getArguments();
        if (data != null) {
            String brandCode = "OrganizationCode";
            if (data.containsKey(brandCode)) {
                binding = this.fragmentOrganizationCodeBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
                }

                binding.edtQVueOrganizationCode1.setText(data.getString(brandCode));
                // A supplied code is submitted at once, without waiting for a tap.
                this.submitBrandCode();
            }
        }

        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // All three views share this fragment as their listener, and onClick tells them apart by
        // identity.
        binding.btnContinue.setOnClickListener(this);
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.ivNext.setOnClickListener(this);
        binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        binding.edtOrganizationCode.setOnClickListener(this);
        OrganizationCodeViewModel viewModel = this.getViewModel();
        LiveData liveData = viewModel.loading;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Both observers are bound to the view lifecycle, so they stop receiving updates once the
        // view is destroyed. The next onViewCreated attaches fresh observers for the new view.
        liveData.observe(owner, new ButtonVisibilityObserver<>(this));
        liveData = viewModel.organizationCode;
        owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        liveData.observe(owner, new OrganizationCodeStateObserver<>(this));
    }

    /**
     * Shows or hides the error text and colors all four fields with either the error or the dark
     * theme color. The color change is skipped when the fragment has no activity, but the error
     * label is still toggled.
     */
    public final void updateErrorState(boolean error) {
        AppCompatTextView customTextView = ((FragmentOrganizationCodeBinding)this.getBinding()).tvErrorCode;
        Intrinsics.checkNotNullExpressionValue(customTextView, "binding.tvErrorCode");
        if (error) {
            ViewExtensions.show((View)customTextView);
        } else {
            ViewExtensions.hide((View)customTextView);
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The chosen attribute is turned into a color by Analytics.getColor, resolved against
            // the activity.
            int colorAttr = error ? R.attr.attAppErrorColor : R.attr.attAppDarkColor;
            ((FragmentOrganizationCodeBinding)this.getBinding()).edtQVueOrganizationCode1.setTextColor(Analytics.getColor(activity, colorAttr));
            colorAttr = error ? R.attr.attAppErrorColor : R.attr.attAppDarkColor;
            ((FragmentOrganizationCodeBinding)this.getBinding()).edtQVueOrganizationCode2.setTextColor(Analytics.getColor(activity, colorAttr));
            colorAttr = error ? R.attr.attAppErrorColor : R.attr.attAppDarkColor;
            ((FragmentOrganizationCodeBinding)this.getBinding()).edtQVueOrganizationCode3.setTextColor(Analytics.getColor(activity, colorAttr));
            colorAttr = error ? R.attr.attAppErrorColor : R.attr.attAppDarkColor;
            ((FragmentOrganizationCodeBinding)this.getBinding()).edtQVueOrganizationCode4.setTextColor(Analytics.getColor(activity, colorAttr));
        }

    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
        String message = "Not yet implemented";
        throw new NotImplementedError("An operation is not implemented: " + message);
    }

    @Override
    public void onClick(@Nullable View view) {
        FragmentOrganizationCodeBinding binding = this.fragmentOrganizationCodeBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        }

        // The continue button and the next arrow both submit. A tap on the single code field only
        // moves its cursor to the end of its text.
        if (Intrinsics.areEqual(binding.btnContinue, view)) {
            this.submitBrandCode();
        } else {
            binding = this.fragmentOrganizationCodeBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
            }

            if (Intrinsics.areEqual(binding.ivNext, view)) {
                this.submitBrandCode();
            } else {
                binding = this.fragmentOrganizationCodeBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
                }

                if (Intrinsics.areEqual(binding.edtOrganizationCode, view)) {
                    binding = this.fragmentOrganizationCodeBinding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
                    }

                    ((EditText)binding.edtOrganizationCode).setSelection(((EditText)binding.edtOrganizationCode).getText().length());
                }
            }
        }

    }

    static {
        INITIAL_INDEX = 0;
    }

    // moves focus to the previous field when delete is pressed on an empty one
    public static final class BackspaceKeyListener implements View.OnKeyListener {
        public final EditText currentView;
        /**
         * The field to focus when delete is pressed on an empty current field. It is null for the
         * first field.
         */
        public final EditText previousView;

        @Override
        public boolean onKey(@Nullable View v, int keyCode, @Nullable KeyEvent event) {
            Intrinsics.checkNotNull(event);
            // Acts only on key-down of the delete key, and never for the first field, which has
            // no field before it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && this.currentView.getId() != R.id.edtQVueOrganizationCode1) {
                CharSequence text = this.currentView.getText();
                Intrinsics.checkNotNullExpressionValue(text, "currentView.text");
                // A non-empty field falls through to return false, so the EditText deletes a
                // character as usual.
                if (text.length() == 0) {
                    EditText previous = this.previousView;
                    if (previous != null) {
                        previous.requestFocus();
                    }
                    // Returning true consumes the delete event, even when there is no previous
                    // field to focus.
                    return true;
                }
            }

            return false;
        }

        public BackspaceKeyListener(EditText currentView, EditText previousView) {
            this.currentView = currentView;
            this.previousView = previousView;
        }
    }

    /**
     * Watches one of the four code fields. It strips spaces and dashes, moves anything beyond four
     * characters in fields 1 to 3 into the next field and focuses it. It then reports to the view
     * model whether the four fields together hold exactly 16 characters.
     */
    public static final class DigitInputWatcher implements TextWatcher {
        public final FragmentOrganizationCodeBinding binding;
        public final OrganizationCodeViewModel viewModel;
        public final EditText currentField;
        public final EditText nextField;
        /**
         * Called with false after every edit of this field.
         */
        public final Function1<Boolean, Unit> onComplete;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, pasting 1234 5678 into field 1 gives 12345678, eight characters. Field
            // 1 is then set to 1234, field 2 to 5678, and focus moves to field 2.
            String digits = StringsKt.replace(StringsKt.replace(String.valueOf(s), " ", "", false), "-", "", false);
            switch(this.currentField.getId()) {
                case R.id.edtQVueOrganizationCode1:
                case R.id.edtQVueOrganizationCode2:
                case R.id.edtQVueOrganizationCode3:
                    if (digits.length() > 4) {
                        // This setText fires the same watcher again. With four characters it takes
                        // the fall-through path and only moves the cursor, so the recursion stops
                        // there.
                        this.currentField.setText((CharSequence)digits.substring(0, 4));
                        EditText next = this.nextField;
                        if (next != null) {
                            // Setting the next field runs that field's watcher in turn, which
                            // splits the text again if it received more than four characters.
                            next.setText((CharSequence)digits.substring(4));
                        }

                        next = this.nextField;
                        if (next != null) {
                            next.requestFocus();
                        }
                        break;
                    }
                    // up to four characters: only the cursor moves, as in the last field
                case R.id.edtQVueOrganizationCode4:
                    this.currentField.setSelection(digits.length());
                    break;
                default:
                    break;
            }

            // Invoked on every change, whatever the field now holds.
            this.onComplete.invoke(false);
            // Joins the four fields without separators after removing spaces. For example, ABCD,
            // EFGH, IJKL and MNOP give 16 characters.
            String std = String.join("",
                    StringsKt.replace(String.valueOf(this.binding.edtQVueOrganizationCode1.getText()), " ", "", false),
                    StringsKt.replace(String.valueOf(this.binding.edtQVueOrganizationCode2.getText()), " ", "", false),
                    StringsKt.replace(String.valueOf(this.binding.edtQVueOrganizationCode3.getText()), " ", "", false),
                    StringsKt.replace(String.valueOf(this.binding.edtQVueOrganizationCode4.getText()), " ", "", false));
            OrganizationCodeViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(std, "brandCode");
            // setLoading receives true only when the joined length is exactly 16. Three full
            // fields plus MNO give 15 and pass false.
            viewModel.setLoading(std.length() == 16);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public DigitInputWatcher(FragmentOrganizationCodeBinding binding, OrganizationCodeViewModel model, EditText currentField, EditText nextField, Function1<? super Boolean, Unit> onComplete) {
            Intrinsics.checkNotNullParameter(model, "model");
            this.binding = binding;
            this.viewModel = model;
            this.currentField = currentField;
            this.nextField = nextField;
            // The cast only narrows the generic type of onComplete, and the stored object is the
            // one passed in.
            this.onComplete = (Function1<Boolean, Unit>) onComplete;
        }
    }

    /**
     * Assigned in the constructor and handed to the toolbar config in createDefaultState.
     */
    public final View.OnClickListener backArrowListener;

    public static final int INITIAL_INDEX;

}
