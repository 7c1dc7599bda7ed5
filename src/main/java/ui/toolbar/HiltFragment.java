package ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.n_2;
import androidx.lifecycle.g0_2;

import component.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import precondition.Checks;

import app.viewmodel.factory.HiltViewModelFactoryBuilder;

/**
 * injectIfNeeded casts this to ToolbarFragment, so only ToolbarFragment subclasses may extend this
 * class.
 */
public abstract class HiltFragment extends n_2 implements GeneratedComponentManager {
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public ContextWrapper contextWrapper;

   public HiltFragment() {
   }

   public HiltFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // manager, and the lock ensures only one manager is ever created.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   private void initContextWrapper() {
      // The wrapper is created once and then reused, even if the base context changes later.
      if (this.contextWrapper == null) {
         Context context = super.i0();
         this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      }

   }

   public void injectIfNeeded() {
      // The flag is set before injecting, so the J0 and K0 paths together inject at most once.
      if (!this.injected) {
         this.injected = true;
         ((FragmentInjector) this.generatedComponent()).inject((ToolbarFragment) this);
      }

   }

   @Override
   public void J0(Activity activity) {
      T = true;
      boolean sameActivity;
      // An existing wrapper bound to a different activity fails the check below. A missing wrapper
      // or the same activity passes.
      if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Checks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public void K0(Context context) {
      super.K0(context);
      this.initContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public LayoutInflater S0(Bundle savedInstanceState) {
      LayoutInflater inflater = super.S0(savedInstanceState);
      // Views inflated by this fragment get a context wrapped around this fragment.
      return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }

   @Override
   public g0_2.b_2 y() {
      return HiltViewModelFactoryBuilder.createViewModelFactory(this, super.y());
   }

   @Override
   public Context i0() {
      Context context;
      // Null is returned only while neither a base context nor a wrapper exists. Otherwise callers
      // always get the wrapper, never the base context.
      if (super.i0() == null && this.contextWrapper == null) {
         context = null;
      } else {
         this.initContextWrapper();
         context = this.contextWrapper;
      }

      return context;
   }
}
