/*
 * Takes both repositories through constructor injection and exposes them as public final fields,
 * along with a LiveData that starts holding the repository's welcome menu list.
 */
package com.zalvavo.bellahealth.presentation.welcomemenu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvavo.bellahealth.model.local.WelcomeMenuData;

import java.util.ArrayList;

import javax.inject.Inject;

import app.config.ConfigSource;
import app.remote.RemoteDataSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the welcome menu rows read once from the session repository, and the user repository the
 * menu screens sign out and update the profile through.
 */
public final class WelcomeMenuViewModel extends ViewModel {
    public final RemoteDataSource userRepository;
    public final ConfigSource sessionRepository;
    public final MutableLiveData<ArrayList<WelcomeMenuData>> list;

    @Inject
    public WelcomeMenuViewModel(RemoteDataSource userRepository, ConfigSource sessionRepository) {
        // Throws at once if either injected dependency is null, before any field is set.
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(sessionRepository, "sessionRepository");
        this.userRepository = userRepository;
        this.sessionRepository = sessionRepository;
        // The list is read only here, when the view model is built; later changes in
        // sessionRepository reach list only if a new value is posted to it.
        this.list = new MutableLiveData<>(sessionRepository.getWelcomeMenus());
    }
}
