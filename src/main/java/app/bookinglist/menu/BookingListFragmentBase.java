/*
 * Wraps the fragment's context in a Hilt component context and injects the BookingListFragment
 * subclass once, when it is attached. Both onAttach overloads create the wrapper lazily and then
 * inject. getContext and the layout inflater hand out the wrapped context, so inflation and
 * lookups go through it. The contextWrapper and injected fields are the shared state that makes
 * repeated attaches harmless.
 */
package app.bookinglist.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import androidx.viewbinding.ViewBinding;
import app.onboarding.BaseFlowFragment;

public abstract class BookingListFragmentBase<T extends ViewBinding> extends BaseFlowFragment<T> {
    public ContextWrapper contextWrapper;

    /**
     * Creates the Hilt context wrapper around the fragment's context on first use.
     */
    public final void initContextWrapper() {
        // The wrapper is built only once, and later calls keep the first one.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }
    /**
     * It is set before inject runs, so a repeated attach never injects a second time.
     */
    public boolean injected = false;
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a wrapped context, so inflated views see the Hilt component
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment reattached to a different activity fails here, because an existing wrapper
        // still belongs to the first one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((BookingListComponent) generatedComponent())
                    .inject((BookingListFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach, with neither a base context nor a wrapper, it returns null as a plain
        // fragment would. Otherwise it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }
}
