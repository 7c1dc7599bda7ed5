/*
 * Handles clicks on the BeldeNiaFragment screen, with the action fixed by the integer kind given
 * at construction. Kind 0 opens the chat screen with a default chat identifier. Kind 1 asks the
 * fragment's vaccine-status view model for the user's status and hands the reply to
 * VaccineStatusHandler. Any other kind calls popBackStackCurrent on the fragment.
 */
package app.beldenia;

import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.beldeNia.BeldeNiaFragment;

public final class BeldeNiaClickListener implements View.OnClickListener {
    public final int kind;
    public final BeldeNiaFragment fragment;

    public BeldeNiaClickListener(BeldeNiaFragment beldeNiaFragment, int i) {
        this.kind = i;
        this.fragment = beldeNiaFragment;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int kind = this.kind;
        BeldeNiaFragment beldeNiaFragment = this.fragment;
        switch (kind) {
            case 0:
                i = BeldeNiaFragment.defaultRequestCode;
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "default");
                beldeNiaFragment.navigateSafelyWithArgs(R.id.chat_fragment, bundle);
                return;
            // Nothing is navigated here: VaccineStatusHandler chooses the step-screen arguments
            // once the status arrives.
            case 1:
                i = BeldeNiaFragment.defaultRequestCode;
                beldeNiaFragment.getVaccineStatusViewModelV5().fetchVaccineStatus(new VaccineStatusHandler(beldeNiaFragment));
                return;
            // Any kind other than 0 or 1 ends up here, for example 2 or -1.
            default:
                i = BeldeNiaFragment.defaultRequestCode;
                beldeNiaFragment.popBackStackCurrent();
                return;
        }
    }
}
