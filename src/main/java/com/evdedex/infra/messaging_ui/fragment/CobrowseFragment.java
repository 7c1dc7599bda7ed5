/*
 * The dialog id arrives through the fragment arguments set by newInstance and is read in
 * onCreateView, which also inflates the web view and registers two broadcast receivers. Session
 * broadcasts go to a MultiCallback built on this fragment. Web-view broadcasts come to
 * onWebViewAction, which joins by loading the given url or leaves by loading a blank page. Both
 * receivers are unregistered in onDestroyView, so they live only as long as the view.
 */
package com.evdedex.infra.messaging_ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bella.bellahealth.R;

import java.util.Collections;

import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;
import logging.Logger;

/**
 * The co-browse call of a dialog, in a web view over the conversation. It opens hidden and shows
 * when a co-browse update arrives for its dialog with a session that has not ended; the join and
 * end/decline buttons of the invite reach it through BROADCAST_COBROWSE_WEBVIEW.
 */
public class CobrowseFragment extends androidx.fragment.app.Fragment {
    public static final String TAG = "CobrowseFragment";

    /** The dialog whose session this fragment shows. */
    public String dialogId;
    public View rootView;
    public WebView webView;
    public LocalBroadcastReceiver sessionReceiver;
    public LocalBroadcastReceiver webViewReceiver;

    /**
     * Keeping the id in the arguments rather than only in a field lets it survive when the system
     * recreates the fragment.
     */
    public static CobrowseFragment newInstance(String dialogId) {
        CobrowseFragment fragment = new CobrowseFragment();
        Bundle args = new Bundle();
        args.putString("dialogId", dialogId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, for example not through newInstance.
        dialogId = requireArguments().getString("dialogId");
        rootView = inflater.inflate(R.layout.lpmessaging_ui_cobrowse_layout, container, false);
        webView = rootView.findViewById(R.id.lpui_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The view starts hidden; only showSession, directly or through a join, makes it visible.
        rootView.setVisibility(View.GONE);
        sessionReceiver = new LocalBroadcastReceiver(Collections.singletonList("BROADCAST_COBROWSE_RECEIVED"), new MultiCallback(this));
        webViewReceiver = new LocalBroadcastReceiver(Collections.singletonList("BROADCAST_COBROWSE_WEBVIEW"), (context, intent) -> onWebViewAction(intent));
        return rootView;
    }

    /** The session of this dialog is live: the call shows. */
    public void showSession() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void onWebViewAction(Intent intent) {
        // Calling equals on dialogId means a broadcast without a dialog id is ignored, as are
        // broadcasts for other dialogs.
        if (!dialogId.equals(intent.getStringExtra("dialogId"))) {
            return;
        }
        String url = intent.getStringExtra("url");
        // A missing join extra counts as false, so any matching broadcast that is not a join ends
        // the call.
        if (intent.getBooleanExtra("join", false)) {
            Logger.INSTANCE.debug(TAG, "joining co-browse session of dialog " + dialogId);
            webView.loadUrl(url);
            showSession();
            return;
        }
        // "endCall" or "declineCall": the call page is left and the fragment hides.
        Logger.INSTANCE.debug(TAG, intent.getStringExtra("action") + " for dialog " + dialogId);
        // Loading about:blank leaves the call page before the view is hidden.
        webView.loadUrl("about:blank");
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        sessionReceiver.unregister();
        webViewReceiver.unregister();
        super.onDestroyView();
    }
}
