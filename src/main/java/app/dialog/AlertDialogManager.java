/*
 * Builds and shows two kinds of dialog, a full-screen image with a close icon and an options
 * dialog with a title, a message and two buttons, and keeps the one it last created in the static
 * field dialog. Each show method first calls dismiss, which closes and forgets the tracked dialog,
 * then creates a new Dialog, stores it in that field and re-reads the field for every later step.
 * The steps are: request no title, set the layout, look up views, wire listeners, fill in texts
 * and finally show. The options buttons get ButtonClickListener objects, which read the same
 * static field when clicked.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import com.bella.bellahealth.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.StorageReference;
import com.zalvavo.bellahealth.presentation.AppRequestBuilder;

import imageloading.AppRequestManager;

/**
 * A class responsible for managing the display of alert dialogs.
 */
public final class AlertDialogManager {

    /**
     * Shared singleton; instance is a second name for the very same object, and the static
     * wrappers below all forward to it.
     */
    public static final AlertDialogManager INSTANCE = new AlertDialogManager();
    public static final AlertDialogManager instance = INSTANCE;

    /**
     * Shared by both show methods, dismiss, the current-dialog accessors and ButtonClickListener,
     * so at most one dialog is tracked at a time.
     */
    public static Dialog dialog;


    /**
     * Shows an image dialog with a full screen image view & close icon.
     * The image is loaded from the storage reference if one is given, else from the url.
     *
     * @param manager the manager whose current dialog is dismissed first
     * @param context the context to be used to display the dialog
     * @param options the AlertDialogConfig instance specifying the dialog options
     * @param imageUrl the url of the image to display. Replaced by "" when bit 4 of the mask is set.
     * @param requestOptions the storage reference of the image. Replaced by null when bit 8 of the mask is set.
     * @param defaultsMask the bits of the parameters that take their default value
     */
    public static void showImageDialog(AlertDialogManager manager, Context context, AlertDialogConfig options, String imageUrl, StorageReference requestOptions, int defaultsMask) {
        AppCompatImageView appCompatImageView;
        // The mask works bit by bit: 4 resets imageUrl to "" and 8 resets requestOptions to null,
        // so a mask of 12 resets both and a mask of 0 keeps the arguments as given.
        if ((defaultsMask & 4) != 0) {
            imageUrl = "";
        }
        if ((defaultsMask & 8) != 0) {
            requestOptions = null;
        }

        // The check runs after the defaults are applied, so a null url passes when bit 4 is set
        // but throws otherwise.
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");

        // Closing the previous dialog first keeps the single static field pointing at the dialog
        // that is on screen.
        manager.dismiss();

        AlertDialogManager.dialog = new Dialog(context, R.style.AlertDialogTheme);
        Dialog dialog = AlertDialogManager.dialog;
        boolean cancelOnTouchOutside = false;
        if (dialog != null) {
            // It must be requested before setContentView; Android rejects window features
            // requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = AlertDialogManager.dialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.custom_dialog_with_full_screen_view);
        }
        Dialog dialog3 = AlertDialogManager.dialog;
        if (dialog3 != null) {
            // Back-button cancelling follows the config flag; touching outside is set separately
            // near the end.
            dialog3.setCancelable(options.cancelable);
        }
        Dialog dialog4 = AlertDialogManager.dialog;
        AppCompatImageView appCompatImageView2 = null;
        if (dialog4 == null) {
            appCompatImageView = null;
        } else {
            appCompatImageView = (AppCompatImageView) dialog4.findViewById(R.id.ivFullImageView);
        }
        Dialog dialog5 = AlertDialogManager.dialog;
        if (dialog5 != null) {
            appCompatImageView2 = (AppCompatImageView) dialog5.findViewById(R.id.ivClose);
        }

        // When the layout has no image view, nothing is loaded, but the dialog is still shown.
        if (appCompatImageView != null) {

            // A storage reference takes precedence; the url is used only when the reference is
            // null, which includes the case where bit 8 cleared it.
            if (requestOptions != null) {
                RequestBuilder requestBuilder = ((AppRequestManager) Glide.with(context)).asDrawable().load(requestOptions).fitCenter();
                requestBuilder.into(appCompatImageView);
            } else {
                RequestBuilder requestBuilder2 = (RequestBuilder) Glide.with(context).load(imageUrl).fitCenter();
                requestBuilder2.into(appCompatImageView);
            }

        }

        if (appCompatImageView2 != null) {
            // The close icon dismisses through the singleton, which also clears the static field.
            appCompatImageView2.setOnClickListener(v -> INSTANCE.dismiss());
        }
        Dialog dialog6 = AlertDialogManager.dialog;
        // Touching outside cancels the dialog only when it is also cancelable; otherwise it stays
        // false.
        if (dialog6 != null && options.cancelable) {
            cancelOnTouchOutside = true;
        }
        if (dialog6 != null) {
            dialog6.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        Dialog dialog7 = AlertDialogManager.dialog;
        if (dialog7 != null) {
            dialog7.show();
        }
    }


    /**
     * Shows an options dialog with a custom layout & listener for each button click.
     * Texts come from the options' strings, or from their resource IDs when the strings are empty.
     *
     * @param context the context to be used to display the dialog; nothing is shown when null
     * @param alertDialogOption the AlertDialogConfig instance specifying the dialog options
     * @see AlertDialogConfig
     */
    public void showOptionsDialog(Context context, AlertDialogConfig alertDialogOption) {
        // With a null context the method returns before dismiss, so any dialog already on screen
        // stays open.
        if (context == null) return;


        dismiss();

        dialog = new Dialog(context, R.style.AlertDialogTheme);
        Dialog dialog = AlertDialogManager.dialog;
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = AlertDialogManager.dialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.q_vue_custom_dialog_with_options_layout);
        }
        Dialog dialog3 = AlertDialogManager.dialog;
        if (dialog3 != null) {
            dialog3.setCancelable(alertDialogOption.cancelable);
        }
        Dialog dialog4 = AlertDialogManager.dialog;

        // appCompatTextView ends up holding the negative button and view holds the focused view;
        // both start as null so the later null checks skip them when they are missing.
        Button appCompatTextView = null;
        View view = null;
        TextView drawableTextView;
        if (dialog4 == null) {
            drawableTextView = null;
        } else {
            // Each lookup yields null if the layout lacks that id, and every later use of these
            // views is guarded for that case.
            drawableTextView = (AppCompatTextView) dialog4.findViewById(R.id.tvDialogTitle);
        }

        Dialog dialog5 = AlertDialogManager.dialog;
        TextView drawableTextView2;
        if (dialog5 == null) {
            drawableTextView2 = null;
        } else {
            drawableTextView2 = (AppCompatTextView) dialog5.findViewById(R.id.tvDialogMessage);
        }


        Dialog dialog6 = AlertDialogManager.dialog;
        Button pdTextView;
        if (dialog6 == null) {
            pdTextView = null;
        } else {
            pdTextView = (AppCompatButton) dialog6.findViewById(R.id.btnDialogPositive);
        }

        Dialog dialog7 = AlertDialogManager.dialog;
        if (dialog7 != null) {
            appCompatTextView = (AppCompatButton) dialog7.findViewById(R.id.btnDialogNegative);
        }


        if (pdTextView != null) {
            // Index 0 makes the listener run the positive action and index 1 the negative one.
            pdTextView.setOnClickListener(new ButtonClickListener(alertDialogOption, 0));
        }
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(new ButtonClickListener(alertDialogOption, 1));
        }

        String title;
        // Text resolution order: a non-empty string wins, otherwise the resource ID is looked up
        // unless it is -1, otherwise the text is "". For example, title "" with titleRes -1 gives
        // "", and the title view is then hidden.
        if (TextUtils.isEmpty(alertDialogOption.title)) {
            if (alertDialogOption.titleRes == -1) {
                title = "";
            } else {
                title = context.getString(alertDialogOption.titleRes);
                Intrinsics.checkNotNullExpressionValue(title, "context.getString(\n     \u2026ns.titleRes\n            )");
            }
        } else {
            title = alertDialogOption.title;
        }

        // An empty text hides the view with gone, so it takes no space; otherwise the view is made
        // visible. The text is set in both cases.
        if (TextUtils.isEmpty(title)) {
            if (drawableTextView != null) {
                ViewExtensions.gone(drawableTextView);
            }
        } else if (drawableTextView != null) {
            ViewExtensions.visible(drawableTextView);
        }

        if (drawableTextView != null) {
            drawableTextView.setText(title);
        }

        String message;
        if (TextUtils.isEmpty(alertDialogOption.message)) {
            if (alertDialogOption.messageRes == -1) {
                message = "";
            } else {
                message = context.getString(alertDialogOption.messageRes);
                Intrinsics.checkNotNullExpressionValue(message, "context.getString(\n     \u2026.messageRes\n            )");
            }
        } else {
            message = alertDialogOption.message;
        }

        if (TextUtils.isEmpty(message)) {
            if (drawableTextView2 != null) {
                ViewExtensions.gone(drawableTextView2);
            }
        } else if (drawableTextView2 != null) {
            ViewExtensions.visible(drawableTextView2);
        }

        if (drawableTextView2 != null) {
            drawableTextView2.setText(message);
        }

        String positiveBtnTitle;
        if (TextUtils.isEmpty(alertDialogOption.positiveTitle)) {
            if (alertDialogOption.positiveTitleRes == -1) {
                positiveBtnTitle = "";
            } else {
                positiveBtnTitle = context.getString(alertDialogOption.positiveTitleRes);
                Intrinsics.checkNotNullExpressionValue(positiveBtnTitle, "context.getString(\n     \u2026iveTitleRes\n            )");
            }
        } else {
            positiveBtnTitle = alertDialogOption.positiveTitle;
        }

        if (TextUtils.isEmpty(positiveBtnTitle)) {
            if (pdTextView != null) {
                ViewExtensions.gone(pdTextView);
            }
        } else if (pdTextView != null) {
            ViewExtensions.visible(pdTextView);
        }

        if (pdTextView != null) {
            pdTextView.setText(positiveBtnTitle);
        }

        // The same resolution rule as the three texts above, written by starting from "" and
        // overwriting it only when a text is found.
        String negativeBtnTitle = "";
        if (TextUtils.isEmpty(alertDialogOption.negativeTitle)) {
            if (alertDialogOption.negativeTitleRes != -1) {
                negativeBtnTitle = context.getString(alertDialogOption.negativeTitleRes);
                Intrinsics.checkNotNullExpressionValue(negativeBtnTitle, "context.getString(\n     \u2026iveTitleRes\n            )");
            }
        } else {
            negativeBtnTitle = alertDialogOption.negativeTitle;
        }

        if (TextUtils.isEmpty(negativeBtnTitle)) {
            if (appCompatTextView != null) {
                ViewExtensions.gone(appCompatTextView);
            }
        } else if (appCompatTextView != null) {
            ViewExtensions.visible(appCompatTextView);
        }

        if (appCompatTextView != null) {
            appCompatTextView.setText(negativeBtnTitle);
        }

        Dialog dialog8 = AlertDialogManager.dialog;

        if (dialog8 != null) {
            // Unlike the image dialog, outside-touch cancelling here copies the cancelable flag
            // directly.
            dialog8.setCanceledOnTouchOutside(alertDialogOption.cancelable);
        }

        Dialog dialog9 = AlertDialogManager.dialog;

        if (dialog9 != null) {
            // When no view has focus, this returns null and the content description step below is
            // skipped.
            view = dialog9.getCurrentFocus();
        }

        if (view != null) {
            // The focused view gets the resolved title, which may be "", as its content
            // description.
            view.setContentDescription(title);
        }

        Dialog dialog10 = AlertDialogManager.dialog;

        if (dialog10 != null) {
            dialog10.show();
        }


    }


    /**
     * Other names callers use for showOptionsDialog.
     */
    public static void show(Context context, AlertDialogConfig alertDialogOption) {
        // All three wrappers have the same behaviour as showOptionsDialog on the singleton,
        // including doing nothing for a null context.
        INSTANCE.showOptionsDialog(context, alertDialogOption);
    }

    public static void showDialog(Context context, AlertDialogConfig alertDialogOption) {
        INSTANCE.showOptionsDialog(context, alertDialogOption);
    }

    public static void showAlertDialog(Context context, AlertDialogConfig alertDialogOption) {
        INSTANCE.showOptionsDialog(context, alertDialogOption);
    }

    /**
     * The tracked dialog, for callers that set up their own dialog layout.
     */
    public Dialog getCurrentDialog() {
        // Returns null after dismiss, or before any dialog has been created.
        return dialog;
    }

    public void setCurrentDialog(Dialog currentDialog) {
        // Replaces the tracked dialog without dismissing the old one; the next dismiss and any
        // button clicks then act on this dialog.
        dialog = currentDialog;
    }

    /**
     * Dismisses the currently displayed alert dialog, if any, and forgets it.
     * Exceptions are ignored.
     */
    public void dismiss() {
        // Any exception from isShowing or dismiss is swallowed; if one is thrown, the clearing
        // step below is not reached and the field keeps its value.
        try {
            if (AlertDialogManager.dialog != null) {
                Intrinsics.checkNotNull(AlertDialogManager.dialog);
                // A dialog that is not showing is not dismissed, but it is still forgotten below.
                if (AlertDialogManager.dialog.isShowing()) {
                    Intrinsics.checkNotNull(AlertDialogManager.dialog);
                    AlertDialogManager.dialog.dismiss();
                }
                AlertDialogManager.dialog = null;
            }

        } catch (Exception e) {
        }
    }

}
