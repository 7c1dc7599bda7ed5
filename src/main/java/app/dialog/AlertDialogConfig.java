package app.dialog;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Options for an alert dialog.
 * @property title The text to be displayed as the dialog title.
 * @property message The text to be displayed as the dialog message.
 * @property positiveTitle The text to be displayed on the positive button.
 * @property negativeTitle The text to be displayed on the negative button.
 * @property cancelable A flag indicating whether the dialog can be canceled.
 * @property titleRes The resource ID of the dialog title, or -1.
 * @property messageRes The resource ID of the dialog message, or -1.
 * @property positiveTitleRes The resource ID of the positive button title, or -1.
 * @property negativeTitleRes The resource ID of the negative button title, or -1.
 * @property positiveAction The listener for when the positive button is clicked.
 * @property negativeAction The listener for when the negative button is clicked.
 * @property dismissAction Further listener, always set to null.
 * @property cancelAction Further listener, always set to null.
 */
public final class AlertDialogConfig {

    public String title;
    public int titleRes;
    public String message;
    public int messageRes;
    public String positiveTitle;
    public int positiveTitleRes;
    public String negativeTitle;
    public int negativeTitleRes;
    public boolean cancelable;

    public AlertDialogListener positiveAction;
    public AlertDialogListener negativeAction;
    public AlertDialogListener dismissAction;
    public AlertDialogListener cancelAction;

    /**
     * Creates a new instance of `AlertDialogConfig`. Only the cancel flag, the texts, the
     * resource IDs and the positive and negative actions are stored.
     */
    public AlertDialogConfig(boolean cancelable, boolean cancelableOnTouchOutside, String titleStr, String messageStr, String positiveTitleStr, String negativeTitleStr, String contentDescription, int titleRes, int messageRes, int positiveTitleRes, int negativeTitleRes, int positiveImgRes, int negativeImgRes, AlertDialogListener positiveAction, AlertDialogListener negativeAction, AlertDialogListener dismissAction, AlertDialogListener cancelAction) {
        // Only the four strings are checked here; the listeners and resource IDs may be null or
        // -1.
        Intrinsics.checkNotNullParameter(titleStr, "titleStr");
        Intrinsics.checkNotNullParameter(messageStr, "messageStr");
        Intrinsics.checkNotNullParameter(positiveTitleStr, "positiveTitleStr");
        Intrinsics.checkNotNullParameter(negativeTitleStr, "negativeTitleStr");
        // -1 marks "no resource". AlertDialogManager calls getString only when the ID differs from
        // -1. These defaults are overwritten by the arguments below.
        this.titleRes = -1;
        this.messageRes = -1;
        this.positiveTitleRes = -1;
        this.negativeTitleRes = -1;
        // This one flag decides both whether back cancels the dialog and whether a touch outside
        // it does.
        this.cancelable = cancelable;
        this.title = titleStr;
        this.message = messageStr;
        this.positiveTitle = positiveTitleStr;
        this.negativeTitle = negativeTitleStr;
        // A resource ID is read only when the matching string is empty, so a non-empty string
        // always wins.
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveTitleRes = positiveTitleRes;
        this.negativeTitleRes = negativeTitleRes;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
        this.dismissAction = null;
        this.cancelAction = null;
    }
    public boolean getCancelable() {
        return cancelable;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getPositiveText() {
        return positiveTitle;
    }

    public int getPositiveRes() {
        return positiveTitleRes;
    }

    public String getNegativeText() {
        return negativeTitle;
    }

    public int getNegativeRes() {
        return negativeTitleRes;
    }

    /**
     * Receives the dialog held by AlertDialogManager at click time. This may be null after
     * dismiss() has run.
     */
    public interface AlertDialogListener {
        void onClick(Dialog dialog);
    }

    /**
     * Other names some callers use for AlertDialogListener.
     */
    public interface DialogCallback extends AlertDialogListener {
    }

    public interface ButtonListener extends AlertDialogListener {
    }

}
