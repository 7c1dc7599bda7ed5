/*
 * Serves two unrelated callbacks through two shared Object fields whose meaning depends on the
 * constructor used. Each callback casts the fields back to the types it needs, so calling the
 * method that does not match the constructor throws ClassCastException. The database path tells
 * the connection about agent details only for an open dialog whose assigned agent matches the
 * request. After that it always logs the result and updates the conversation. The insets path pads
 * the bottom of each given view by the system window inset and returns the consumed insets.
 */
package app.onboarding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ams.store.Dialog2;
import ams.store.RichMessage;

import app.database.DbResult;
import logging.Logger;
import logutil.EventReporter;
import app.conversation2.LogHelper;
import app.request.GetUserProfileRequest;
import model.DialogState;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

// db callback for a fetched user profile, and insets listener that pads the given views
public final class ProfileResultListener implements OnApplyWindowInsetsListener, DbResult.DbCallback {
    /**
     * Holds either a ProfileListener or a View array, depending on the constructor used.
     */
    public final Object payload;
    /**
     * Holds either a RichMessage or a ViewGroup, matching whatever is in payload.
     */
    public final Object target;

    public ProfileResultListener(GetUserProfileRequest.ProfileListener listener, RichMessage message) {
        this.payload = listener;
        this.target = message;
    }

    public ProfileResultListener(View[] chins, ViewGroup contentContainer) {
        this.payload = chins;
        this.target = contentContainer;
    }

    @Override
    public void onResult(Object dbItem) {
        GetUserProfileRequest.ProfileListener listener = (GetUserProfileRequest.ProfileListener)payload;
        RichMessage richMessage = (RichMessage)target;
        Dialog2 dialog = (Dialog2)dbItem;
        Objects.requireNonNull(listener);

        // TextUtils.equals treats two nulls as equal, so a dialog with no assigned agent matches a
        // request whose profileBody is null.
        if (TextUtils.equals(dialog.assignedAgentId, listener.request.profileBody)
            && dialog.state == DialogState.OPEN) {
            EventReporter.report("GetUserProfile", "tag", "onResult: Calling agent details callback", "message", Logger.INSTANCE,
                "GetUserProfile", "onResult: Calling agent details callback", null);
            listener.request.connection.onAgentDetailsReceived(richMessage, dialog.isOpen());
        }

        // This logging and the conversation update run whether or not the agent check above
        // passed.
        Logger logger = Logger.INSTANCE;
        StringBuilder sb = new StringBuilder("got user details (");
        // profileBody is masked before it goes into the log message.
        sb.append(logger.mask(listener.request.profileBody));
        sb.append(") related to conversation: ");
        LogHelper.log(sb, listener.request.profileId, logger, "GetUserProfile");
        listener.request.connection.dataManager.updateConversation(listener.request.profileId);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View[] chins = (View[]) payload;
        ViewGroup contentContainer = (ViewGroup) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chins, "$viewsToSetPadding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentContainer, "$viewGroup");
        // An empty array clears all of the container's padding. When views are given, the
        // container keeps its padding and only the views are changed.
        if (chins.length == 0) {
            contentContainer.setPadding(0, 0, 0, 0);
        }
        for (View child : chins) {
            Objects.toString(child);
                    insets.getSystemWindowInsetBottom();
            kotlin.jvm.internal.Intrinsics.checkNotNull(child);
            // Left, top and right padding are set to 0. For example, a 48px bottom inset gives
            // each view padding (0, 0, 0, 48).
            child.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        }
        // The method returns the copy with system window insets consumed, not the insets it
        // received.
        return insets.consumeSystemWindowInsets();
    }
}
