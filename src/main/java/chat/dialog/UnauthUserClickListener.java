/*
 * Button handler for the unauthenticated-user dialog. Action 0 does nothing here, while any other
 * action checks the dialog for null and dismisses it. Two shared instances cover both actions.
 */
package chat.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.zalvavo.bellahealth.presentation.chat.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class UnauthUserClickListener implements DialogInterface.OnClickListener {

    @NonNull public static final UnauthUserClickListener UNAUTH_ACCEPT = new UnauthUserClickListener(0);
    @NonNull public static final UnauthUserClickListener UNAUTH_DISMISS = new UnauthUserClickListener(1);

    public final int action;

    public UnauthUserClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the fixed action matters; the index of the pressed button is ignored.
        switch (action) {
            case 0: {
                int defaultCode = UnauthUserDialogFragment.DEFAULT_CODE;
                break;
            }
            default: {
                int defaultCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                break;
            }
        }
    }
}
