/*
 * Handles taps on the my-account screen: one listener class serves several views, and the int
 * given at construction picks the action onClick runs. Each action reaches back into the fragment
 * it was built with, for navigation, its context, the vaccine card it loaded, or its back stack.
 */
package aboutme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment;

import app.aboutme.AccountDeleteDialogListener;
import app.aboutme.DismissDialogListener;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import prefs.PreferenceStore;

/**
 * The click listener of the my-account screen; type tells which view it was set on:
 * 0 the update button, 1 the copy icon beside the organisation code, 2 the full-screen icon of the
 * vaccine card, 3 the delete-account button, 4 the toolbar's back arrow.
 */
public final class AccountClickListener implements View.OnClickListener {
    /**
     * Every action goes through this fragment, so the listener must not outlive its view.
     */
    public final MyAccountFragment fragment;
    /**
     * Fixed at construction; one instance is needed per view.
     */
    public final int type;

    public AccountClickListener(MyAccountFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Each case returns at once, so only one action runs per tap. Any type outside 0 to 3
        // falls to the default and pops the back stack, not only 4.
        switch (type) {
            case 0: {
                // Opens the step screen on the vaccine questions, whose end leads to the vaccine
                // success screen.
                Bundle args = new Bundle();
                args.putString("scope", "vaccines");
                fragment.navigateSafelyWithArgs(R.id.step_fragment, args);
                return;
            }
            case 1: {
                // Copies the organisation code the screen shows, as stored on sign-up.
                String brandCode = PreferenceStore.INSTANCE.getString("USER_BRAND_CODE");
                ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing brand code is copied as an empty string rather than null. The clip
                // label is the preference key.
                clipboard.setPrimaryClip(ClipData.newPlainText("USER_BRAND_CODE", brandCode == null ? "" : brandCode));
                return;
            }
            case 2: {
                // The card image full screen; a gs:// card was resolved to storageReference when the
                // screen loaded it, and the reference then wins over the url.
                AlertDialogConfig config = new AlertDialogConfig(true, true, "", "", "", "", "", -1, -1, -1, -1, -1, -1, null, null, null, null);
                // vaccineCardUrl and storageReference are read at tap time, so the dialog shows
                // whatever the screen loaded last.
                AlertDialogManager.showImageDialog(AlertDialogManager.INSTANCE, fragment.requireContext(), config, fragment.vaccineCardUrl, fragment.storageReference, 0);
                return;
            }
            case 3: {
                // Asks first; yes goes on to the account deletion screen, cancel only closes.
                AlertDialogConfig config = new AlertDialogConfig(false, false, "", "", "", "", "", R.string.are_you_sure, -1, R.string.yes, R.string.cancel, -1, -1,
                        new AccountDeleteDialogListener(fragment), new DismissDialogListener(), null, null);
                // The dialog's two handlers are new listener objects; only the delete listener
                // holds the fragment.
                AlertDialogManager.INSTANCE.showOptionsDialog(fragment.requireContext(), config);
                return;
            }
            default:
                fragment.popBackStackCurrent();
        }
    }
}
