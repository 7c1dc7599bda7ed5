/*
 * Observer wired to the fragment's language list: each non-null value replaces all of the
 * adapter's items.
 */
package observer;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsFragment;

import java.util.ArrayList;

/**
 * Shows the loaded language list in the language settings screen; a null list leaves the screen
 * as it is.
 */
public final class LanguagesObserver implements Observer<Object> {
    public final LanguageSettingsFragment fragment;

    public LanguagesObserver(LanguageSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        // Unchecked cast: a value that isn't an ArrayList throws ClassCastException here, and the
        // element type is not checked at this point.
        fragment.getAdapter().replaceItems((ArrayList<LanguageSettings>) value);
    }
}
