/*
 * Handles the buttons of the language settings screen, with the action code given at construction
 * picking the behaviour. Code 0 takes the first selected language from the fragment's adapter,
 * shows a non-cancelable progress dialog, stores the language code in the LanguagePreferenceForApp
 * preferences and restarts the app process through ProcessPhoenix. Code 1 opens the chat screen,
 * and every other code pops the current screen. On the save path the preference is written before
 * the restart, and any exception there is logged rather than thrown.
 */
package languagesettings;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.bella.bellahealth.R;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsFragment;

import java.util.ArrayList;

public final class LanguageSettingsClickListener implements View.OnClickListener {

    /**
     * Chosen per instance; one class serves every action by switching on this value.
     */
    public final int action;
    public final LanguageSettingsFragment fragment;

    public LanguageSettingsClickListener(LanguageSettingsFragment languageSettingsFragment, int i) {
        this.action = i;
        this.fragment = languageSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Store the selected language, show a progress dialog and restart the app
                try {
                    ArrayList<LanguageSettings> items = this.fragment.getAdapter().items;
                    String languageCode = null;
                    if (items != null) {
                        ArrayList<LanguageSettings> selected = new ArrayList<>();
                        for (LanguageSettings item : items) {
                            if (item.isSelected()) {
                                selected.add(item);
                            }
                        }
                        // If the list has entries but none is selected, get(0) throws
                        // IndexOutOfBoundsException, the catch below logs it and nothing is saved
                        // or restarted; with several selected, the first in list order wins.
                        LanguageSettings settings = selected.get(0);
                        if (settings != null) {
                            languageCode = settings.getLanguageCode();
                        }
                    }
                    // A null list leaves the code null, so the click does nothing.
                    if (languageCode != null) {
                        FragmentActivity activity = this.fragment.getActivity();
                        // No activity means no dialog; the save and restart steps below are
                        // checked separately.
                        if (activity != null) {
                            // The progress dialog is kept in a shared holder and built once per
                            // activity, so a second click reuses it rather than stacking another.
                            if (!DialogHolder.isBuiltOn(DialogHolder.dialog, activity)) {
                                Dialog dialog = new Dialog(activity, R.style.AlertDialogTheme);
                                DialogHolder.dialog = dialog;
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                                Window window = DialogHolder.dialog.getWindow();
                                int color = androidx.core.content.ContextCompat.getColor(activity, android.R.color.transparent);
                                window.setBackgroundDrawable(new ColorDrawable(color));
                                DialogHolder.dialog.setCancelable(false);
                            }
                            // A failing show() is logged and does not stop the save and restart.
                            if (!DialogHolder.dialog.isShowing()) {
                                try {
                                    DialogHolder.dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        SharedPreferences sharedPreferences = this.fragment.requireContext()
                                .getSharedPreferences("LanguagePreferenceForApp", Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (editor != null) {
                                SharedPreferences.Editor updated = editor.putString("StoreLanguage", languageCode);
                                if (updated != null) {
                                    // commit() writes synchronously, so the value is stored
                                    // before the rebirth below.
                                    updated.commit();
                                }
                            }
                        }
                        // The activity is read again rather than reusing the earlier one; with
                        // none, the language is stored but no restart happens.
                        FragmentActivity restartActivity = this.fragment.getActivity();
                        if (restartActivity != null) {
                            // triggerRebirth relaunches the app in a new process and ends the
                            // current one.
                            ProcessPhoenix.triggerRebirth(restartActivity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                Bundle bundle = new Bundle();
                // The identifier default tags the chat opened from this screen; the welcome screen
                // passes welcome instead.
                bundle.putString("chat_identifier", "default");
                this.fragment.navigateSafelyWithArgs(R.id.action_LanguageSettingsFragment_to_chat, bundle);
                return;
            }
            default:
                this.fragment.popBackStackCurrent();
                return;
        }
    }
}
