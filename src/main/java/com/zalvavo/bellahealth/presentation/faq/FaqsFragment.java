/*
 * Shows the FAQ list screen. On creation it marks the view model's result as loading and asks the
 * repository to fetch FAQs. Once the view exists, it wires the RecyclerView adapter and spacing,
 * observes the result on the view lifecycle, and sends the action button to the chat screen.
 * _fragmentFaqsBinding is assigned only in inflateBinding, and onViewCreated and onClick throw an
 * uninitialized-property error while it is still null. The toolbar is described by
 * createDefaultState, and step completion shows or hides the action button and its overlay
 * together.
 */
package com.zalvavo.bellahealth.presentation.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;

import app.binding.RecyclerFooterBinding;
import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import app.aboutme.MenuClickListener;
import app.ui.list.FaqAdapter;
import decoration.SpacingItemDecoration;

import faq.FaqListFilter;
import faq.FaqStateObserver;
import faq.HiltFaqsFragment;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import resource.ResourceLiveData;
import app.maps.ViewExtensions;

import resource.Resource;

import ui.toolbar.ToolbarConfig;

import screens.PageType;

import kotlin.Lazy;

import androidx.viewbinding.ViewBindings;

public final class FaqsFragment extends HiltFaqsFragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Resolved on first getValue. The store comes from ViewModelStoreProvider wrapping
     * OwnerFragmentProvider(this), so the FaqViewModel lives in this fragment's own
     * ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    public FaqAdapter adapter;
    public final MenuItem.OnMenuItemClickListener menuItemClickListener;
    public final View.OnClickListener navigationClickListener;
    /**
     * Set as a side effect of inflateBinding and read directly by onClick and onViewCreated, which
     * throw if it is still null.
     */
    public RecyclerFooterBinding _fragmentFaqsBinding;

    public FaqsFragment() {
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(FaqViewModel.class),
                new ViewModelStoreProvider(new OwnerFragmentProvider(this)),
                null
        );
        adapter = new FaqAdapter();
        // Both listeners hold this fragment and are handed to the toolbar config built in
        // createDefaultState.
        navigationClickListener = new DispatchingClickListener(this);
        menuItemClickListener = new MenuClickListener(this);
    }

    @Override
    public String getScreenTag() {
        return "FaqsFragment";
    }

    @Override
    public PageType getScreenEvent() {
        return PageType.FAQ;
    }

    @Override
    public void onStepCompleted(boolean flag) {
        // The flag drives the message button and the overlay view as a pair, so both show or hide
        // together.
        RecyclerFooterBinding binding = (RecyclerFooterBinding) this.getBinding();
        AppCompatButton actionButton = binding.actionButton;
        Intrinsics.checkNotNullExpressionValue(actionButton, "binding.btnFaqMsgBella");
        ViewExtensions.setVisible(actionButton, flag);
        View overlay = ((RecyclerFooterBinding) this.getBinding()).overlay;
        Intrinsics.checkNotNullExpressionValue(overlay, "binding.whiteShadow");
        ViewExtensions.setVisible(overlay, flag);
    }

    @Override
    public void onClick(final View v) {
        final RecyclerFooterBinding binding = this._fragmentFaqsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentFaqsBinding");
            throw null;
        }
        // Only the action button leads anywhere, and other views reaching this listener are
        // ignored. The chat destination receives "faq" under chat_identifier.
        if (Intrinsics.areEqual(v, binding.actionButton)) {
            final Bundle bundle = new Bundle();
            bundle.putString("chat_identifier", "faq");
            this.navigateSafelyWithArgs(R.id.action_faqsFragment_to_chat_fragment, bundle);
        }
    }

    @Override
    public ToolbarConfig createDefaultState() {
        // The single R.id.menuMore entry is copied into a mutable list, which the config receives
        // as its menu item ids.
        final List specificMenuItems = new ArrayList<>();
        final List menuItems = CollectionsKt.listOf(R.id.menuMore);
        final android.view.MenuItem.OnMenuItemClickListener menuItemClickListener = this.menuItemClickListener;
        Intrinsics.checkNotNull(menuItems);
        specificMenuItems.addAll(menuItems);
        // Fixed toolbar: the back-arrow attribute for navigation, the navigation_menu resource,
        // and the two listeners from the constructor, with empty strings for both text fields.
        return new ToolbarConfig(
                R.id.toolbar,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                R.attr.attAppBackArrow,
                R.menu.navigation_menu,
                this.navigationClickListener,
                specificMenuItems,
                menuItemClickListener,
                null,
                -1,
                false,
                false
        );
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting the value here creates the view model on first use. Loading is set before the
        // fetch starts, so the observer attached later in onViewCreated first receives loading
        // unless a newer value has been set by then.
        final FaqViewModel viewModel = (FaqViewModel) viewModel$delegate.getValue();
        ResourceLiveData.setLoading(viewModel.mutableResult);
        // The fetch callback is built around the view model instance, not around the fragment.
        viewModel.repository.fetchFaqs(new FaqListFilter(viewModel));
        // Uses the same "faq" tag that onClick passes to the chat destination.
        this.sendChatMessage("faq");
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerFooterBinding binding = this._fragmentFaqsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentFaqsBinding");
            throw null;
        }
        // Each step re-reads _fragmentFaqsBinding and repeats the null check before using it.
        binding.list.setAdapter(this.adapter);
        binding = this._fragmentFaqsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentFaqsBinding");
            throw null;
        }
        // Row spacing comes from the dimen_30dp resource, resolved against this fragment's
        // context.
        binding.list.addItemDecoration(
                new SpacingItemDecoration(this.requireContext(), R.dimen.dimen_30dp));
        binding = this._fragmentFaqsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentFaqsBinding");
            throw null;
        }
        binding.actionButton.setOnClickListener(this);
        // The observer is bound to the view lifecycle, so LiveData drops it when the view is
        // destroyed. A fresh one is added on the next onViewCreated, with no duplicates piling up
        // across view recreation.
        final LiveData<Resource<ArrayList<FaqItem>>> result = ((FaqViewModel) viewModel$delegate.getValue()).result;
        final LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        result.observe(viewLifecycleOwner, new FaqStateObserver<>(this));
        binding = this._fragmentFaqsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentFaqsBinding");
            throw null;
        }
        AppCompatTextView emptyText = binding.emptyText;
        // Marks the empty-state text as an accessibility heading so screen readers announce it as
        // one.
        ViewCompat.setAccessibilityHeading(emptyText, true);
    }

    @Override
    public ViewBinding inflateBinding(final LayoutInflater layoutInflater, final ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Inflated without attaching to the container; the returned root is attached by the
        // caller.
        final View v = layoutInflater.inflate(R.layout.fragment_faqs, container, false);
        // Holds the id of the first required child not found, used only for the error message.
        int missingId;
        final int buttonId = R.id.btnFaqMsgBella;
        // Children are checked in a fixed order: button, end and start guidelines, list, toolbar,
        // title, shadow. For example, if rvFaqs is absent while the earlier ones exist, missingId
        // becomes listId and the exception names the full resource name of rvFaqs.
        final AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(v, R.id.btnFaqMsgBella);
        if (appCompatButton != null) {
            final int guidelineEndId = R.id.guidelineEnd;
            final Guideline guideline = (Guideline) ViewBindings.findChildViewById(v, R.id.guidelineEnd);
            if (guideline != null) {
                final int guidelineStartId = R.id.guidelineStart;
                final Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(v, R.id.guidelineStart);
                if (guidelineStart != null) {
                    final int listId = R.id.rvFaqs;
                    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rvFaqs);
                    if (recyclerView != null) {
                        final int toolbarId = R.id.toolbar_faqs;
                        final View toolbarView = ViewBindings.findChildViewById(v, R.id.toolbar_faqs);
                        if (toolbarView != null) {
                            // The toolbar view is bound as its own nested binding.
                            final VariantViewBinding bindToolbar = VariantViewBinding.bindToolbar(toolbarView);
                            final int titleId = R.id.tvTitleText;
                            final AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.tvTitleText);
                            if (appCompatTextView != null) {
                                final int shadowId = R.id.whiteShadow;
                                final View whiteShadow = ViewBindings.findChildViewById(v, R.id.whiteShadow);
                                if (whiteShadow != null) {
                                    // The binding is stored in the field and returned in one step.
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type throws ClassCastException.
                                    final RecyclerFooterBinding binding = _fragmentFaqsBinding =
                                            new RecyclerFooterBinding((ConstraintLayout) v, appCompatButton, guideline, guidelineStart, recyclerView, bindToolbar, appCompatTextView, whiteShadow);
                                    return binding;
                                } else {
                                    missingId = shadowId;
                                }
                            } else {
                                missingId = titleId;
                            }
                        } else {
                            missingId = toolbarId;
                        }
                    } else {
                        missingId = listId;
                    }
                } else {
                    missingId = guidelineStartId;
                }
            } else {
                missingId = guidelineEndId;
            }
        } else {
            missingId = buttonId;
        }
        // getResourceName gives the package:type/entry form of the id, and reaching this point
        // always ends in NullPointerException.
        final String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
