/*
 * Turns a clicked link into an ACTION_VIEW intent started from the fragment, so Android picks the
 * app by the link's scheme. A short toast is shown when no app matches.
 */
package app.messaging;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bella.bellahealth.R;

import app.chat.ChatViewHolder;
import logging.Logger;

/**
 * Opens the links clicked in the conversation screen in the app that handles their scheme:
 * http(s) in the browser, geo: (navigation) in a maps app, tel: in the dialer, mailto: in mail.
 */
public class UrlClickHandler {
    public final Fragment fragment;

    public UrlClickHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The flag is false for the links of structured content; the link type only goes to the log.
     * When no installed app handles the link, a general error toast is shown.
     */
    public void onUrlClicked(String url, boolean flag, ChatViewHolder.LinkType linkType) {
        Logger.INSTANCE.debug("UrlClickHandler", "onUrlClicked: opening a link of type " + linkType);
        // Uri.parse does not validate, so a malformed link only fails here when no activity
        // resolves it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // The fragment must be attached: both startActivity and requireContext throw
            // otherwise.
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.lpmessaging_general_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
