/*
 * Loads the language list from ConfigSource once, when the view model is built, and exposes it as
 * read-only LiveData that LanguageSettingsFragment observes.
 */
package com.zalvavo.bellahealth.presentation.languagesettings;

import androidx.lifecycle.LiveData;

import app.config.ConfigSource;

import app.onboarding.BaseViewModel;

import com.zalvavo.bellahealth.model.local.LanguageSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import javax.inject.Inject;

import app.timer.ConsentState;

public final class LanguageSettingsViewModel extends BaseViewModel {
    public final ConfigSource assetRepository;

    public ConsentState<ArrayList<LanguageSettings>> languagesMutable;
    public final LiveData<ArrayList<LanguageSettings>> languages;

    @Inject
    public LanguageSettingsViewModel(ConfigSource mAssetRepository) {
        Intrinsics.checkNotNullParameter(mAssetRepository, "mAssetRepository");

        this.assetRepository = mAssetRepository;
        this.languagesMutable = new ConsentState<>();
        // languages is the same object as languagesMutable, typed so observers cannot set it.
        this.languages = this.languagesMutable;
        // This class sets the value only here, so the list stays as loaded unless other code
        // writes languagesMutable.
        this.languagesMutable.setValue(mAssetRepository.getLanguageSettings());
    }


}
