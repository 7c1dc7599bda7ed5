/*
 * Handles clicks on the options dialog buttons: it keeps a config and an index and, when clicked,
 * calls either the positive or the negative action of that config, skipping it when null. The
 * action receives AlertDialogManager.dialog as it is at click time, not at creation time.
 * showOptionsDialog creates these listeners with index 0 for the positive button and 1 for the
 * negative one.
 */
package app.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Values outside 0 to 6, such as -1 or 7, fall to the default branch and run the negative
     * action.
     */
    public final int index;
    /**
     * Actions are read from the config when the click happens, so replacing positiveAction or
     * negativeAction after the dialog is shown changes what runs.
     */
    public final AlertDialogConfig options;

    public ButtonClickListener(AlertDialogConfig options, int index) {
        this.index = index;
        this.options = options;
    }

    // Indexes 0, 2, 4 and 6 run the positive action, all others the negative action,
    // each with the dialog currently held by AlertDialogManager.
    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                {
                    AlertDialogConfig.AlertDialogListener positiveAction = options.positiveAction;
                    if (positiveAction != null) {
                        // The dialog passed in is null if it was dismissed before the click, and
                        // it is the replacement if setCurrentDialog was called; the dialog is not
                        // closed here, so any closing is left to the action.
                        positiveAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 1:
                {
                    AlertDialogConfig.AlertDialogListener negativeAction = options.negativeAction;
                    if (negativeAction != null) {
                        negativeAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 2:
                {
                    AlertDialogConfig.AlertDialogListener positiveAction = options.positiveAction;
                    if (positiveAction != null) {
                        positiveAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 3:
                {
                    AlertDialogConfig.AlertDialogListener negativeAction = options.negativeAction;
                    if (negativeAction != null) {
                        negativeAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 4:
                {
                    AlertDialogConfig.AlertDialogListener positiveAction = options.positiveAction;
                    if (positiveAction != null) {
                        positiveAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 5:
                {
                    AlertDialogConfig.AlertDialogListener negativeAction = options.negativeAction;
                    if (negativeAction != null) {
                        negativeAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            case 6:
                {
                    AlertDialogConfig.AlertDialogListener positiveAction = options.positiveAction;
                    if (positiveAction != null) {
                        positiveAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
            default:
                {
                    AlertDialogConfig.AlertDialogListener negativeAction = options.negativeAction;
                    if (negativeAction != null) {
                        negativeAction.onClick(AlertDialogManager.dialog);
                    }
                    return;
                }
        }
    }
}
