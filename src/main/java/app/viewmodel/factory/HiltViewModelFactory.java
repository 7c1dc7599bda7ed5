/*
 * Routes each ViewModel request by class name. Names in viewModelKeys go through a saved-state
 * factory that builds a fresh ViewModelComponent from the shared component builder and the
 * request's SavedStateHandle. That factory then asks the component, through the HiltViewModelMap
 * entry point, for a provider keyed by the class name. Every other class goes to the delegate
 * factory unchanged.
 */
package app.viewmodel.factory;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import app.base.AppComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;


public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Fully qualified class names. Whether the requested class's getName() is in this set is the
     * only thing that decides which factory serves it.
     */
    public final Set<String> viewModelKeys;
    public final ViewModelProvider.Factory delegateFactory;
    public final AbstractSavedStateViewModelFactory savedStateFactory;

    public interface HiltViewModelMap {
        Map<String, Provider<ViewModel>> getViewModelProviders();
    }

    public HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, Set<String> viewModelKeys, ViewModelProvider.Factory delegateFactory, ViewModelComponentBuilder componentBuilder) {
        this.viewModelKeys = viewModelKeys;
        this.delegateFactory = delegateFactory;
        // The abstract factory hands create a SavedStateHandle tied to the owner's saved-state
        // registry, seeded with defaultArgs.
        this.savedStateFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                // The component builder passed in must really be a ViewModelLifecycleBuilder, or
                // this cast throws ClassCastException on the first injected request.
                AppComponent.ActivityRetainedComponent.ViewModelLifecycleBuilder builder = (AppComponent.ActivityRetainedComponent.ViewModelLifecycleBuilder) componentBuilder;
                Objects.requireNonNull(builder);
                Objects.requireNonNull(handle);
                // The handle is written onto the one builder shared by all requests, so each call
                // overwrites the previous handle before a new component is built from it.
                builder.lifecycleOwner = handle;
                dagger.internal.Preconditions.checkBuilderRequirement(handle, SavedStateHandle.class);
                // A new component is made per request, and the map is looked up by full class
                // name. A class in viewModelKeys but absent from the map gets null here.
                Provider<ViewModel> creator = EntryPoints.get(new AppComponent.ActivityRetainedComponent.ViewModelComponent(builder.appComponent, builder.activityRetainedComponent, builder.lifecycleOwner), HiltViewModelMap.class).getViewModelProviders().get(modelClass.getName());
                if (creator != null) {
                    return (T) creator.get();
                }
                // Reached when the class was routed here through viewModelKeys but the component's
                // map has no matching entry.
                throw new IllegalStateException(new StringBuilder("Expected the @HiltViewModel-annotated class '").append(modelClass.getName()).append("' to be available in the multi-binding of @HiltViewModelMap but none was found.").toString());
            }
        };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // Delegation to savedStateFactory.create(cls) ends in the anonymous create above with a
        // generated key and a handle.
        if (this.viewModelKeys.contains(cls.getName())) {
            return (T) this.savedStateFactory.create(cls);
        }
        return (T) this.delegateFactory.create(cls);
    }
}
