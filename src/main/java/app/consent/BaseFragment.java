/*
 * Base fragment for view-binding screens that wraps its host context with Hilt's
 * FragmentComponentManager and injects itself through FragmentInjector on attach. Both attach
 * overloads call initContext before injectIfNeeded, so the wrapper exists before injection runs.
 * getContext and onGetLayoutInflater hand out wrapped contexts.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.onboarding.BaseFlowFragment;
import dagger.hilt.internal.Preconditions;
import androidx.viewbinding.ViewBinding;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseFragment<T extends ViewBinding> extends BaseFlowFragment<T> {

	/**
	 * Created at most once per instance by initContext; later attaches reuse it.
	 */
	public ContextWrapper contextWrapper;
	/**
	 * Set before inject runs, so a second attach does not inject again.
	 */
	public boolean injected = false;

	public final void initContext() {
		if (contextWrapper == null) {
			Context superContext = super.getContext();
			contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater phoneLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		LayoutInflater layoutInflater = LayoutInflater.from(FragmentComponentManager.createContextWrapper(phoneLayoutInflater, this));
		return layoutInflater;
	}

	@Override
	public void injectIfNeeded() {
		// Injection casts this to OrganizationCodeFragment, so the concrete subclass must be one.
		if (!injected) {
			injected = true;
			((FragmentInjector) generatedComponent()).inject((OrganizationCodeFragment) this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Passes on the first attach, while the wrapper is still null, and throws
		// IllegalStateException if a later attach comes from a different activity.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
		initContext();
		injectIfNeeded();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		injectIfNeeded();
	}

	@Override
	public Context getContext() {
		// Null only before the first attach; once built, the wrapper is returned even if the
		// superclass context is null.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		initContext();
		return contextWrapper;
	}


}
