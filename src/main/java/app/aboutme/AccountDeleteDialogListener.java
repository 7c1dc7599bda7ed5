package app.aboutme;

import android.app.Dialog;

import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment;

import app.dialogs.AlertDialogConfig;

public final class AccountDeleteDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final MyAccountFragment fragment;

    public AccountDeleteDialogListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Navigation runs even when dialog is null, with fade animations for entering, leaving and
        // popping.
        fragment.navigateSafelyWithOptions(R.id.accountDeleteFragment,
                new NavOptions(false, -1, false, R.anim.fade_in,
                        R.anim.fade_out, R.anim.fade_in, R.anim.fade_out));
    }
}
