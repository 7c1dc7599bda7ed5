/*
 * Shows the language-settings screen. inflateBinding builds RecyclerScreenBinding by hand from the
 * layout. onViewCreated wires the back and message buttons, observes the languages list of
 * LanguageSettingsViewModel, and attaches a lazily created LanguageAdapter with spacing and a
 * selection listener. The view model comes from createViewModelLazy with a store supplied through
 * FragmentProvider and ViewModelStoreProvider, so it is scoped to this fragment. mBinding is
 * assigned only in inflateBinding, so onViewCreated throws if that has not run first.
 */
package com.zalvavo.bellahealth.presentation.languagesettings;

import app.ui.list.LanguageAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.BaseFlowFragment;

import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;

import app.binding.RecyclerScreenBinding;
import app.binding.VariantViewBinding;

import decoration.SpacingItemDecoration;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import languagesettings.LanguageSelectionListener;
import languagesettings.LanguageSettingsClickListener;

import kotlin.collections.CollectionsKt;

import app.aboutme.MenuClickListener;

import observer.LanguagesObserver;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.toolbar.ToolbarConfig;

import kotlin.LazyKt;

import androidx.viewbinding.ViewBinding;

public final class LanguageSettingsFragment extends BaseFlowFragment {
    /**
     * Created on first access, from this fragment's own ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * Set only by inflateBinding; every read in onViewCreated checks it first.
     */
    public RecyclerScreenBinding mBinding;
    public final Lazy adapter$delegate;
    public final MenuItem.OnMenuItemClickListener menuItemListener;
    public final View.OnClickListener clickListener;
    public static final int INITIAL_POSITION = 0;

    @Override
    public ToolbarConfig createDefaultState() {
        // The menu options list ends up holding a single entry, R.id.menuMore.
        ArrayList menuOptions = new ArrayList<>();

        List menuManageSettingsItems = CollectionsKt.listOf(R.id.menuMore);
        Intrinsics.checkNotNull(menuManageSettingsItems);
        menuOptions.addAll(menuManageSettingsItems);
        int toolbarId = R.id.toolbar;
        int background = -1;
        String subtitle = "";

        // The same -1 value and the same empty string are each passed to more than one argument;
        // menuItemListener and clickListener are the ones built in the constructor.
        return new ToolbarConfig(toolbarId, background, subtitle, subtitle,
            -1, -1, background, R.attr.attAppBackArrow, R.menu.navigation_menu,
            clickListener, menuOptions, menuItemListener, null, -1, false, false);
    }

    @Override
    public String getScreenTag() {
        return "LanguageSettingsFragment";
    }

    /**
     * The first call builds a LanguageAdapter through AdapterFactory; later calls return that same
     * instance, so the listener set in onViewCreated stays on the adapter the RecyclerView uses.
     */
    public final LanguageAdapter getAdapter() {
        return (LanguageAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // mBinding is read again and null-checked before each use; a null value raises
        // UninitializedPropertyAccessException naming mBinding.
        RecyclerScreenBinding screenBinding = this.mBinding;
        if (screenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        // The integer argument tells the shared listener class which control it serves: 0 here, 1
        // for the message button, 2 for the toolbar listener.
        screenBinding.backButton.setOnClickListener(new LanguageSettingsClickListener(this, 0));
        screenBinding = this.mBinding;
        if (screenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        screenBinding.btnMsgBella.setOnClickListener(new LanguageSettingsClickListener(this, 1));
        screenBinding = this.mBinding;
        if (screenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        ViewCompat.setAccessibilityHeading(screenBinding.titleText, true);
        this.sendChatMessage("default");
        ((LanguageSettingsViewModel) this.viewModel$delegate.getValue()).languages.observe(this.getViewLifecycleOwner(), new LanguagesObserver(this));
        screenBinding = this.mBinding;
        if (screenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        screenBinding.recyclerView.setAdapter(this.getAdapter());
        ((RecyclerScreenBinding) this.getBinding()).recyclerView.addItemDecoration(
            new SpacingItemDecoration(this.requireActivity(),
                R.dimen.dimen_10dp));
        // Assigned last, after the adapter has been attached to the list.
        this.getAdapter().listener = new LanguageSelectionListener(this);
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
        // The message button's visibility follows isCompleted.
        AppCompatButton button = ((RecyclerScreenBinding) this.getBinding()).btnMsgBella;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnMsgBella");
        ViewExtensions.setVisible(button, isCompleted);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Inflated with attachToRoot false, so the root is returned unattached.
        View root = layoutInflater.inflate(R.layout.language_settings_fragment, container, false);
        // Each required child is looked up in turn, and id always holds the id being looked up, so
        // a null lookup falls through to the exception with that id. For example, a missing
        // guidelineEnd leaves id at R.id.guidelineEnd, and the message ends with its resource
        // name.
        int id = R.id.btnContinue;
        AppCompatButton btnContinue = (AppCompatButton) ViewBindings.findChildViewById(root, id);
        if (btnContinue != null) {
            id = R.id.btnMsgBella;
            AppCompatButton btnMsgBella = (AppCompatButton) ViewBindings.findChildViewById(root, id);
            if (btnMsgBella != null) {
                id = R.id.guidelineEnd;
                Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(root, id);
                if (guidelineEnd != null) {
                    id = R.id.guidelineStart;
                    Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(root, id);
                    if (guidelineStart != null) {
                        id = R.id.reyLangData;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                       if (recyclerView != null) {
                            id = R.id.toolbarMain;
                            View toolbarView = ViewBindings.findChildViewById(root, id);
                            if (toolbarView != null) {
                            // The toolbar view gets its own VariantViewBinding through
                            // bindToolbar.
                            VariantViewBinding toolbarMain = VariantViewBinding.bindToolbar(toolbarView);
                             id = R.id.tvLangSettingSubtitle;
                            AppCompatTextView tvLangSettingSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                            if (tvLangSettingSubtitle != null) {
                                id = R.id.tvLangSettingTitle;
                                AppCompatTextView tvLangSettingTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                            if (tvLangSettingTitle != null) {
                                id = R.id.whiteShadow;
                                View whiteShadow = ViewBindings.findChildViewById(root, id);
                            if (whiteShadow != null) {
                                // Reached only when all nine lookups succeeded; the root is cast
                                // to ConstraintLayout, and the binding is both stored in mBinding
                                // and returned.
                                this.mBinding = new RecyclerScreenBinding((ConstraintLayout) root,
                                    btnContinue,
                                    btnMsgBella,
                                    guidelineEnd,
                                    guidelineStart,
                                    recyclerView,
                                    toolbarMain,
                                    tvLangSettingSubtitle,
                                    tvLangSettingTitle,
                                    whiteShadow);
                                return this.mBinding;
                             }
                           }
                          }
                        }
                    }
                  }
                }
               }
            }

        // getResourceName turns the failing id into its resource name for the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only the providers are created here; the view model and the adapter are built on first
     * access.
     */
    public LanguageSettingsFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(LanguageSettingsViewModel.class),
            new ViewModelStoreProvider(fragmentProvider), null);
        this.adapter$delegate = LazyKt.lazy(AdapterFactory.INSTANCE);
        // Both listeners are handed to the toolbar by createDefaultState.
        this.menuItemListener = new MenuClickListener(this);
        this.clickListener = new LanguageSettingsClickListener(this, 2);
    }

    /**
     * Returns the fragment itself, which serves as the ViewModelStoreOwner for the view model
     * lazy.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        @Override
        public Object invoke() {
            return this.fragment;
        }

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Calls the wrapped provider each time and returns that owner's ViewModelStore, so the store
     * is looked up only when the view model is first needed.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 provider;

        @Override
        public Object invoke() {
            ViewModelStore store = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
            return store;
        }

        public ViewModelStoreProvider(Function0 provider) {
            super(0);
            this.provider = provider;
        }
    }

    /**
     * Shared stateless factory; invoke returns a new LanguageAdapter on every call, but the lazy
     * calls it once.
     */
    public static final class AdapterFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new LanguageAdapter();
        }

        public static final AdapterFactory INSTANCE = new AdapterFactory();

        public AdapterFactory() {
            super(0);
        }
    }
}
