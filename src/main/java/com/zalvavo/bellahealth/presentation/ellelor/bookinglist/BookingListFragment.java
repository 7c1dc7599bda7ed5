/*
 * Shows the user's upcoming session bookings and sends swipe actions on them to
 * BookingListViewModel. onViewCreated reads a JSON booking list from PreferenceStore and keeps
 * only bookings whose end time is still ahead. It hands that list to a lazily built
 * BookingListAdapter. The adapter's position callbacks (RescheduleBookingRef, DeleteBookingRef)
 * index into upcomingEvent, so the adapter items and that field must stay the same list. Each
 * update ends in a post to the view model's result, which BookingStateObserver watches while the
 * view exists. onViewCreated needs mBinding already set, and only inflateBinding sets it here.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import kotlin.collections.CollectionsKt;

import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.adapter.BookingListAdapter;

import app.binding.RecyclerListBinding;
import app.binding.VariantViewBinding;

import app.bookinglist.menu.BookingEndTimeComparator;
import app.bookinglist.menu.BookingListFragmentBase;
import app.bookinglist.menu.BookingListTypeToken;
import app.bookinglist.menu.BookingMenuClickListener;
import app.bookinglist.menu.BookingStateObserver;
import app.bookinglist.menu.BookingSwipeCallback;

import app.ui.ClickHandler;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import dates.DateFormatter;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import prefs.PreferenceStore;

import ui.toolbar.ToolbarConfig;

import kotlin.Lazy;
import kotlin.NotImplementedError;

public final class BookingListFragment extends BookingListFragmentBase implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Bookings currently shown, in display order. The field starts empty and is replaced in
     * onViewCreated. The adapter callbacks look bookings up here by adapter position, so a
     * position beyond its size throws IndexOutOfBoundsException.
     */
    public ArrayList<BookingSuccessResponse> upcomingEvent;
    public RecyclerListBinding mBinding;
    /**
     * Built on the first getAdapter call by AdapterFactory; the lazy keeps one adapter per
     * fragment instance.
     */
    public final Lazy adapterHolder$delegate;
    /**
     * Resolves BookingListViewModel from this fragment's own ViewModelStore via FragmentProvider
     * and ViewModelStoreProvider, so the view model is scoped to this fragment rather than to its
     * activity.
     */
    public final Lazy viewModelHolder$delegate;
    /**
     * Menu listener variant 1, which createDefaultState picks only when the fragment was opened
     * from the welcome menu.
     */
    public final MenuItem.OnMenuItemClickListener welcomeMenuItemClickListener;
    public final View.OnClickListener toolbarClickListener;

    public BookingListFragment() {
        ArrayList<BookingSuccessResponse> arrayList;
        arrayList = new ArrayList<>();
        this.upcomingEvent = arrayList;
        final class AdapterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Each callback is a function reference bound to this fragment; the adapter calls
                // them with a position (reschedule, delete), a slide amount (swipe) or a booking
                // (join).
                return new BookingListAdapter(new RescheduleBookingRef(BookingListFragment.this), new DeleteBookingRef(BookingListFragment.this), new SwipeListenerRef(BookingListFragment.this), new JoinSessionRef(BookingListFragment.this));
            }

            public AdapterFactory() {
                super(0);
            }
        }
        this.adapterHolder$delegate = kotlin.LazyKt.lazy(new AdapterFactory());
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        this.viewModelHolder$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BookingListViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);
        this.welcomeMenuItemClickListener = new BookingMenuClickListener(this, 1);
        this.toolbarClickListener = new ClickHandler(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerListBinding binding = this.mBinding;
        // Reaching here without mBinding throws UninitializedPropertyAccessException, so the throw
        // null after it is never reached.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        binding.list.setAdapter(getAdapter());
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String storedBookings = preferenceStore.getString("stored_session_booking_data");
        // Stored bookings load only when the preference holds a non-empty string and the
        // organization has proctoring enabled; otherwise the adapter gets no items and
        // upcomingEvent keeps its empty list.
        if (!(storedBookings == null || storedBookings.length() == 0)) {
            AppController appController = AppController.instance;
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            if (getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled()) {
                ArrayList it = (ArrayList) new Gson().fromJson(preferenceStore.getString("stored_session_booking_data"), new BookingListTypeToken().getType());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "sessionBookingData");
                // Orders by end time via BookingEndTimeComparator; a list of zero or one entries
                // needs no sort.
                if (it.size() > 1) {
                    CollectionsKt.sortWith(it, new BookingEndTimeComparator<>());
                }
                for (BookingSuccessResponse bookingSuccessResponse : (ArrayList<BookingSuccessResponse>) it) {
                    DateFormatter.INSTANCE.convert(String.valueOf(bookingSuccessResponse.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a");
                }
                // Keep only bookings that have not ended yet
                ArrayList arrayList2 = new ArrayList<>();
                for (Object obj : it) {
                    BookingSuccessResponse bookingSuccessResponse2 = (BookingSuccessResponse) obj;
                    Date date = DateFormatter.INSTANCE.parse(String.valueOf(bookingSuccessResponse2.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
                    // An end time that fails to parse counts as 0 ms, which is in the past, so
                    // such a booking is dropped.
                    long time = date == null ? 0L : date.getTime();
                    // Must be strictly later than now: a booking ending 2030-01-01T10:00:00+0000
                    // is kept, while one that ended a second ago, or ends at this exact
                    // millisecond, is dropped.
                    if (time > Calendar.getInstance().getTime().getTime()) {
                        arrayList2.add(obj);
                    }
                }
                // upcomingEvent is replaced before the adapter gets it, so positions the adapter
                // reports index the same list.
                this.upcomingEvent = arrayList2;
                getAdapter().setItems(this.upcomingEvent);
            }
        }
        // LEFT | RIGHT combines flags 4 and 8 into 12, which is passed as the direction set for
        // BookingSwipeCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new BookingSwipeCallback(this, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT));
        RecyclerView recyclerView = ((RecyclerListBinding) getBinding()).list;
        // Attaches the swipe helper to the list, detaching it from any previous list first
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The view model's ConsentState, which receives the loading, success and error posts from
        // updateBooking.
        LiveData liveData = getViewModel().result;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not stack observers.
        liveData.observe(viewLifecycleOwner, new BookingStateObserver<>(this));
    }

    /**
     * Builds the starting toolbar. Only the menu listener and the item list depend on the
     * is_from_welcome_menu argument.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList arrayList = new ArrayList<>();
        Integer menuMore = R.id.menuMore;
        List menuItems = CollectionsKt.listOf(menuMore);
        BookingMenuClickListener bookingMenuClickListener = new BookingMenuClickListener(this, 0);
        arrayList.addAll(menuItems);
        String title = getString(R.string.your_scheduled_sessions);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.your_scheduled_sessions)");
        View.OnClickListener onClickListener = this.toolbarClickListener;
        Bundle bundle = getArguments();
        MenuItem.OnMenuItemClickListener onMenuItemClickListener;
        // A missing arguments Bundle or an absent flag counts as false and keeps listener variant
        // 0. When the flag is true, menuMore is added to the list again and the welcome listener
        // is used.
        if (bundle != null && bundle.getBoolean("is_from_welcome_menu", false)) {
            List menuItems2 = CollectionsKt.listOf(menuMore);
            onMenuItemClickListener = this.welcomeMenuItemClickListener;
            arrayList.addAll(menuItems2);
        } else {
            onMenuItemClickListener = bookingMenuClickListener;
        }
        return new ToolbarConfig(R.id.toolbar, -1, title, "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, onClickListener, arrayList, onMenuItemClickListener, null, -1, false, false);
    }

    /**
     * Returns the single adapter held by the lazy, creating it on the first call.
     */
    public final BookingListAdapter getAdapter() {
        return (BookingListAdapter) this.adapterHolder$delegate.getValue();
    }

    public final BookingListViewModel getViewModel() {
        return (BookingListViewModel) this.viewModelHolder$delegate.getValue();
    }

    /**
     * Inflates fragment_booking_list without attaching it to the parent and looks up its three
     * required children. It stores the resulting binding in mBinding and also returns it.
     */
    @Override
    public androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_booking_list, viewGroup, false);
        // i tracks the id being looked up, so the exception names the first missing child. With
        // btnNext present but reyBookingList absent, the message ends in the resource name of
        // reyBookingList.
        int i = R.id.btnNext;
        AppCompatButton appCompatButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btnNext);
        if (appCompatButton != null) {
            i = R.id.reyBookingList;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.reyBookingList);
            if (recyclerView != null) {
                i = R.id.topToolbar;
                View findView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.topToolbar);
                if (findView != null) {
                    VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(findView);
                    return this.mBinding = new RecyclerListBinding((ConstraintLayout) inflate, appCompatButton, recyclerView, toolbarBinding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public String getScreenTag() {
        return "BookingListFragment";
    }

    @Override
    public void onStepCompleted(boolean z) {
        throw new NotImplementedError(kotlin.jvm.internal.Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented"));
    }

    @Override
    public void onClick(View view) {
    }
}
