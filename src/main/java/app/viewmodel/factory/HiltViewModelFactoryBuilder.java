/*
 * Produces the routing ViewModel factory for a fragment. createViewModelFactory pulls a
 * ViewModelFactoryCreator from the singleton entry point and calls its create, with the fragment
 * as saved-state owner and its arguments as defaults. create picks the fallback factory, either
 * the one supplied or a SavedStateViewModelFactory built from the application, and wraps it with
 * the injected key set and component builder.
 */
package app.viewmodel.factory;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;


public final class HiltViewModelFactoryBuilder {
    /**
     * Builds the ViewModel factory for a fragment from the singleton entry point, with fragment.getArguments()
     * as the default arguments.
     */
    public static ViewModelProvider.Factory createViewModelFactory(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        // EntryPoints.get resolves the entry point from the component reachable through this
        // fragment, so that component must expose SingletonFactoryEntryPoint.
        ViewModelFactoryCreator creator = EntryPoints.get(fragment, SingletonFactoryEntryPoint.class).getBuilder();
        Objects.requireNonNull(creator);
        return creator.create(fragment, fragment.getArguments(), defaultFactory);
    }

    public interface SingletonFactoryEntryPoint {
        ViewModelFactoryCreator getBuilder();
    }

    /**
     * Holds injected dependencies shared by every factory it creates. All of them receive the same
     * key set and the same component builder instance.
     */
    public static final class ViewModelFactoryCreator {
        public final Application application;
        public final ViewModelComponentBuilder componentBuilder;
        public final Set<String> viewModelKeys;

        @Inject
        public ViewModelFactoryCreator(Application application2, Set<String> set, ViewModelComponentBuilder componentBuilder2) {
            this.application = application2;
            this.viewModelKeys = set;
            this.componentBuilder = componentBuilder2;
        }

        public final ViewModelProvider.Factory create(SavedStateRegistryOwner save_state_registry_owner, Bundle bundle, ViewModelProvider.Factory delegateFactory) {
            ViewModelProvider.Factory factory;
            // A null delegate means no fallback was supplied. Non-injected ViewModels are then
            // built by a SavedStateViewModelFactory over the same owner and default bundle.
            if (delegateFactory == null) {
                factory = new SavedStateViewModelFactory(this.application, save_state_registry_owner, bundle);
            } else {
                factory = delegateFactory;
            }
            return new HiltViewModelFactory(save_state_registry_owner, bundle, this.viewModelKeys, factory, this.componentBuilder);
        }
    }

    public interface ActivityFactoryEntryPoint {
        ViewModelFactoryCreator getBuilder();
    }
}
