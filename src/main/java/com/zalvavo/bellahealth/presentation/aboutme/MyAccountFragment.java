/*
 * Builds the account screen from fragment_my_account into a DetailScreenBinding. It shows the
 * saved email and organization code and, when allowed, a vaccine section containing a card image
 * and a filtered list. onViewCreated reads everything from PreferenceStore and
 * AppController.organizationCodeResp. It observes a logout result on the current back-stack entry
 * and attaches AccountClickListener instances, whose integer argument is set per view. The
 * constructor creates a MyAccountViewModel lazily in this fragment's own ViewModelStore, and a
 * single VaccineDataAdapter is created lazily and reused.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.navigation.NavBackStackEntry;
import androidx.recyclerview.widget.RecyclerView;

import aboutme.AccountClickListener;
import app.aboutme.MenuClickListener;
import app.aboutme.VaccineDataListType;
import adapters.VaccineDataAdapter;
import app.onboarding.BaseFlowFragment;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import kotlin.collections.CollectionsKt;
import androidx.core.view.ViewCompat;
import app.binding.DetailScreenBinding;
import app.binding.VariantViewBinding;
import kotlin.LazyKt;
import imageloading.AppRequestManager;
import kotlin.Lazy;
import com.bumptech.glide.load.MultiTransformation;
import aboutme.LogoutResultObserver;
import prefs.PreferenceStore;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Reflection;
import screens.PageType;
import com.google.firebase.storage.FirebaseStorage;
import kotlin.text.StringsKt;
import ui.toolbar.ToolbarConfig;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.AppRequestBuilder;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MyAccountFragment extends BaseFlowFragment {
    public static final int defaultCode = 0;
    /**
     * Lazy holder for MyAccountViewModel. Its store comes from this fragment through
     * FragmentProvider and ViewStoreProvider, so the view model lives as long as this fragment's
     * store.
     */
    public final Lazy viewModel$delegate;
    /**
     * Lazy holder that creates one VaccineDataAdapter on first use. Each later getValue returns
     * that same adapter.
     */
    public final Lazy vaccineAdapter$delegate;
    public StorageReference storageReference;
    /**
     * Starts as "" and is replaced in onViewCreated by the stored vaccine_card preference, with
     * null mapped to "". Later checks can therefore treat an empty string as "no card".
     */
    public String vaccineCardUrl = "";

    @Override
    public ToolbarConfig createDefaultState() {
        // Mutable copy of the visible menu ids, which are copied in as for the change-email
        // screen.
        ArrayList allVisibleActions = new ArrayList();
        ToolbarConfig config;
        List menuIds = CollectionsKt.listOf(R.id.menuMore);
        // Unlike the navigation listener, a new menu listener is built on every call, so each
        // config gets its own instance.
        MenuClickListener menuListener = new MenuClickListener(this);
        Intrinsics.checkNotNull(menuIds);
        allVisibleActions.addAll(menuIds);
        // The navigation click goes to AccountClickListener with argument 4. That value is not
        // used by any of the view listeners set in onViewCreated.
        config = new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, (View.OnClickListener)(new AccountClickListener(this, 4)), (List)allVisibleActions, menuListener, null, -1, false, false);
        return config;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each step of this chain may be null. If there is no controller, back-stack entry or
        // saved-state handle, no logout observer is registered and the rest of the method still
        // runs.
        NavController navController = this.navController;
        if (navController != null) {
            NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
            if (backStackEntry != null) {
                SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
                if (savedStateHandle != null) {
                    // Observes the "key" entry with the view's lifecycle owner, so the observer is
                    // removed when the view is destroyed, not when the fragment is.
                    savedStateHandle.getLiveData("key").observe(this.getViewLifecycleOwner(), new LogoutResultObserver(this));
                }
            }
        }

        // Marks the title as a heading for accessibility services.
        ViewCompat.setAccessibilityHeading(((DetailScreenBinding)this.getBinding()).tvTitleAboutMe, true);
        TextView emailText = ((DetailScreenBinding)this.getBinding()).tvUnderLineEmail;
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        // Email text comes straight from the USER_EMAIL_ID preference. The organization code on
        // the next line is read the same way from USER_BRAND_CODE.
        emailText.setText(preferences.getString("USER_EMAIL_ID"));
        ((DetailScreenBinding)this.getBinding()).tvOrganizationCode.setText(preferences.getString("USER_BRAND_CODE"));
        // Labeled block: after the section is shown, the break at its end skips the code that
        // hides the update button and the vaccine group. Any path that does not reach the break
        // falls through to that hiding code.
        vaccineSection: {
            // The section is considered only when demographics are marked as filled. Otherwise
            // control drops straight to the hiding code below.
            if (preferences.getBoolean("is_demographic_filled")) {
                AppController appController = AppController.EMPTY;
                GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
                // The vaccine section is shown unless the organization explicitly disabled it
                if (organizationCodeResp == null || !Intrinsics.areEqual(organizationCodeResp.getVaccine_module_enabled(), Boolean.FALSE)) {
                    // From here on the section is allowed: the vaccine label is always shown,
                    // whether or not any card or entries exist.
                    AppCompatTextView vaccineStateLabel = ((DetailScreenBinding)this.getBinding()).tvLblVaccineState;
                    Intrinsics.checkNotNullExpressionValue(vaccineStateLabel, "binding.tvLblVaccineState");
                    ViewExtensions.visible(vaccineStateLabel);
                    String vaccineCard = preferences.getString("vaccine_card");
                    this.vaccineCardUrl = vaccineCard == null ? "" : vaccineCard;
                    String vaccineJson = preferences.getString("vaccine_data");
                    // Parses the stored JSON into a list of vaccine entries. A null result is
                    // handled by the null checks that follow.
                    ArrayList vaccineData = (ArrayList)(new Gson()).fromJson(vaccineJson, (new VaccineDataListType()).getType());
                    String cardUrl = this.vaccineCardUrl;
                    // Shows the "no vaccine" label only when there is neither a card URL nor any
                    // parsed entry. For example, URL "" and an empty list gives the label, while
                    // URL "" with two entries goes to the else branch.
                    if ((cardUrl == null || cardUrl.length() == 0) && (vaccineData == null || vaccineData.isEmpty())) {
                        AppCompatTextView noVaccineLabel = ((DetailScreenBinding)this.getBinding()).tvLblNoVaccineState;
                        Intrinsics.checkNotNullExpressionValue(noVaccineLabel, "binding.tvLblNoVaccineState");
                        ViewExtensions.visible(noVaccineLabel);
                    } else {
                        AppCompatTextView noVaccineLabel = ((DetailScreenBinding)this.getBinding()).tvLblNoVaccineState;
                        Intrinsics.checkNotNullExpressionValue(noVaccineLabel, "binding.tvLblNoVaccineState");
                        // With a card or entries present, the empty-state label is hidden. The
                        // card and the list are then handled independently, so either or both may
                        // appear.
                        ViewExtensions.gone(noVaccineLabel);
                        String currentUrl = this.vaccineCardUrl;
                        if (currentUrl != null && currentUrl.length() > 0) {
                            Group vaccineCardGroup = ((DetailScreenBinding)this.getBinding()).grpVaccineCard;
                            Intrinsics.checkNotNullExpressionValue(vaccineCardGroup, "binding.grpVaccineCard");
                            ViewExtensions.visible(vaccineCardGroup);
                            // Center-crops the image and rounds all four corners with radius 25
                            // and margin 0. This transformation is applied on both loading paths.
                            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(25, 0, RoundedCornersTransformation.CornerType.ALL));
                            RequestBuilder request;
                            // The prefix check is case-sensitive, because ignoreCase is false.
                            if (StringsKt.startsWith(this.vaccineCardUrl, "gs://", false)) {
                                this.storageReference = FirebaseStorage.getInstance("gs://images-bucket.example").getReference()
                                        .child(StringsKt.replace(this.vaccineCardUrl, "gs://images-bucket.example", "", false));
                                AppRequestManager requestManager = (AppRequestManager)com.bumptech.glide.Glide.with(this.requireContext());
                                StorageReference reference = this.storageReference;
                                // Loads the storage reference through the app's own request
                                // manager, which is cast from Glide.with, as a drawable with the
                                // rounded transformation.
                                request = ((AppRequestBuilder)requestManager.asDrawable().load(reference)).apply(RequestOptions.bitmapTransform(transformation));
                            } else {
                                // Any other URL is handed to Glide directly, with centerCrop and
                                // the same rounded transformation.
                                request = ((RequestBuilder)com.bumptech.glide.Glide.with(this.requireContext()).load(this.vaccineCardUrl).centerCrop()).apply(RequestOptions.bitmapTransform(transformation));
                            }

                            // Both branches end here, so the image view receives whichever request
                            // was built.
                            request.into(((DetailScreenBinding)this.getBinding()).ivVaccineCard);
                        }

                        // The list part runs only when at least one entry was parsed,
                        // independently of whether a card URL exists.
                        if (vaccineData != null && !vaccineData.isEmpty()) {
                            RecyclerView vaccineList = ((DetailScreenBinding)this.getBinding()).reyVaccineData;
                            Intrinsics.checkNotNullExpressionValue(vaccineList, "binding.reyVaccineData");
                            ViewExtensions.visible(vaccineList);
                            ((DetailScreenBinding)this.getBinding()).reyVaccineData.setAdapter((VaccineDataAdapter)vaccineAdapter$delegate.getValue());
                            ArrayList completeEntries = new ArrayList<>();
                            Iterator iterator = vaccineData.iterator();

                            // Keeps only complete entries. For example, among three entries where
                            // one has an empty date string and one has a provider option with an
                            // empty key, only the remaining one is submitted.
                            while (iterator.hasNext()) {
                                Object item = iterator.next();
                                UpdatedVaccineData it = (UpdatedVaccineData)item;
                                // Only entries with both a date and a provider are listed
                                if (((CharSequence)it.getDate().getSecond()).length() > 0
                                        && ((StepModel.StepData.Step.Config.Option)it.getVaccineProvider().getSecond()).getKey().length() > 0) {
                                    completeEntries.add(item);
                                }
                            }

                            ((VaccineDataAdapter)vaccineAdapter$delegate.getValue()).submitList(completeEntries);
                        }
                    }

                    // Reached whenever the section was allowed, including the empty-state case, so
                    // the update button stays available even when nothing is recorded.
                    AppCompatButton updateButton = ((DetailScreenBinding)this.getBinding()).btnUpdate;
                    Intrinsics.checkNotNullExpressionValue(updateButton, "binding.btnUpdate");
                    ViewExtensions.visible(updateButton);
                    break vaccineSection;
                }
            }

            // Runs when demographics are not filled or the organization set vaccine_module_enabled
            // to false. Both the update button and the whole vaccine group are hidden.
            AppCompatButton updateButton = ((DetailScreenBinding)this.getBinding()).btnUpdate;
            Intrinsics.checkNotNullExpressionValue(updateButton, "binding.btnUpdate");
            ViewExtensions.gone(updateButton);
            Group vaccineInfoGroup = ((DetailScreenBinding)this.getBinding()).grpWholeVaccineInfo;
            Intrinsics.checkNotNullExpressionValue(vaccineInfoGroup, "binding.grpWholeVaccineInfo");
            ViewExtensions.gone(vaccineInfoGroup);
        }

        ((DetailScreenBinding)this.getBinding()).btnUpdate.setOnClickListener(new AccountClickListener(this, 0));
        ((DetailScreenBinding)this.getBinding()).ivCopy.setOnClickListener(new AccountClickListener(this, 1));
        ((DetailScreenBinding)this.getBinding()).ivFullscreen.setOnClickListener(new AccountClickListener(this, 2));
        ((DetailScreenBinding)this.getBinding()).btnDeleteAccount.setOnClickListener(new AccountClickListener(this, 3));
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // Holds the id of the view being looked up, so the error path can name it.
        int missingId;
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View rootView = layoutInflater.inflate(R.layout.fragment_my_account, container, false);
        DetailScreenBinding detailScreenBinding;
        // As in the change-email screen, missingId is assigned before each lookup. The first null
        // result therefore leaves it pointing at the absent view.
        AppCompatButton btnDeleteAccount = (AppCompatButton) ViewBindings.findChildViewById(rootView, missingId = R.id.btnDeleteAccount);
        if (btnDeleteAccount != null) {
            AppCompatButton btnUpdate = (AppCompatButton) ViewBindings.findChildViewById(rootView, missingId = R.id.btnUpdate);
            if (btnUpdate != null) {
                Group grpVaccineCard = (Group) ViewBindings.findChildViewById(rootView, missingId = R.id.grpVaccineCard);
                if (grpVaccineCard != null) {
                    Group grpWholeVaccineInfo = (Group) ViewBindings.findChildViewById(rootView, missingId = R.id.grpWholeVaccineInfo);
                    if (grpWholeVaccineInfo != null) {
                        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, missingId = R.id.guidelineEnd);
                        if (guidelineEnd != null) {
                            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, missingId = R.id.guidelineStart);
                            if (guidelineStart != null) {
                                AppCompatImageView ivCopy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, missingId = R.id.ivCopy);
                                if (ivCopy != null) {
                                    AppCompatImageView ivFullscreen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, missingId = R.id.ivFullscreen);
                                    if (ivFullscreen != null) {
                                        AppCompatImageView ivVaccineCard = (AppCompatImageView) ViewBindings.findChildViewById(rootView, missingId = R.id.ivVaccineCard);
                                        if (ivVaccineCard != null) {
                                            RecyclerView reyVaccineData = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId = R.id.reyVaccineData);
                                            if (reyVaccineData != null) {
                                                AppCompatTextView textView6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.textView6);
                                                if (textView6 != null) {
                                                    View toolbarAboutMe = ViewBindings.findChildViewById(rootView, missingId = R.id.toolbar_about_me);
                                                    if (toolbarAboutMe != null) {
                                                        // The toolbar include is wrapped in its own binding.
                                                        VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(toolbarAboutMe);
                                                        AppCompatTextView tvLblNoVaccineState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvLblNoVaccineState);
                                                        if (tvLblNoVaccineState != null) {
                                                            AppCompatTextView tvLblOrganizationCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvLblOrganizationCode);
                                                            if (tvLblOrganizationCode != null) {
                                                                AppCompatTextView tvLblVaccineState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvLblVaccineState);
                                                                if (tvLblVaccineState != null) {
                                                                    AppCompatTextView tvLblYourAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvLblYourAccount);
                                                                    if (tvLblYourAccount != null) {
                                                                        AppCompatTextView tvMsgDeleteAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvMsgDeleteAccount);
                                                                        if (tvMsgDeleteAccount != null) {
                                                                            AppCompatTextView tvOrganizationCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvOrganizationCode);
                                                                            if (tvOrganizationCode != null) {
                                                                                AppCompatTextView tvTitleAboutMe = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvTitleAboutMe);
                                                                                if (tvTitleAboutMe != null) {
                                                                                    AppCompatTextView tvUnderLineEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvUnderLineEmail);
                                                                                    if (tvUnderLineEmail != null) {
                                                                                        ProgressBar vaccineImageLoad = (ProgressBar) ViewBindings.findChildViewById(rootView, missingId = R.id.vaccineImageLoad);
                                                                                        if (vaccineImageLoad != null) {
                                                                                            View viewSeparator = ViewBindings.findChildViewById(rootView, missingId = R.id.viewSeparator);
                                                                                            if (viewSeparator != null) {
                                                                                                // The root cast requires the layout's root to be a
                                                                                                // ConstraintLayout. The remaining arguments are the
                                                                                                // views found above.
                                                                                                detailScreenBinding = new DetailScreenBinding((ConstraintLayout)rootView, btnDeleteAccount, btnUpdate, grpVaccineCard, grpWholeVaccineInfo, guidelineEnd, guidelineStart, ivCopy, ivFullscreen, ivVaccineCard, reyVaccineData, textView6, toolbarBinding, tvLblNoVaccineState, tvLblOrganizationCode, tvLblVaccineState, tvLblYourAccount, tvMsgDeleteAccount, tvOrganizationCode, tvTitleAboutMe, tvUnderLineEmail, vaccineImageLoad, viewSeparator);
                                                                                                return detailScreenBinding;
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view was missing. The id is turned into its resource name
        // for the exception message.
        String missingName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public PageType getScreenEvent() {
        // Fixed page type reported for this screen.
        return PageType.MY_ACCOUNT;
    }

    @Override
    public String getScreenTag() {
        return "MyAccountFragment";
    }

    @Override
    public void onStepCompleted(boolean success) {
    }

    public MyAccountFragment() {
        // The owner producer returns this fragment, so the store below is this fragment's own
        // ViewModelStore rather than a parent's or the activity's.
        FragmentProvider ownerProducer = new FragmentProvider(this);
        ViewStoreProvider storeProducer = new ViewStoreProvider(ownerProducer);
        // Passing null as the factory producer makes the lazy fall back to the fragment's default
        // view-model factory.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MyAccountViewModel.class), storeProducer, null);
        // The adapter is not built until the list section first asks for it.
        this.vaccineAdapter$delegate = LazyKt.lazy(VaccineAdapterFactory.INSTANCE);
    }
}
