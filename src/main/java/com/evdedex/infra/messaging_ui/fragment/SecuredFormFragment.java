package com.evdedex.infra.messaging_ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.bella.bellahealth.R;

import app.conversation2.DismissDialogListener;
import app.conversation2.HtmlLogCallback;
import app.conversation2.NoOpClickListener;
import app.task.TaskRunnable;
import conversation.MenuHandler;
import logging.Logger;

/**
 * A secure form the agent sent (its url, invitation id and title come in the arguments), shown in
 * a web view over the conversation. The screen is held in portrait while the form shows and the
 * original orientation is restored when it closes.
 */
public class SecuredFormFragment extends MenuHandler {
    public static final String TAG = "SecuredFormFragment";

    public interface FormListener {
        void onFormClosed();
    }

    /** Orientation the activity had before the form locked it. */
    public int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public FormListener formListener;
    public String invitationId;
    public String formTitle;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lpmessaging_ui_secured_form_layout, container, false);
        // Clicks on the form's background must not reach the conversation behind it.
        view.setOnClickListener(NoOpClickListener.INSTANCE);
        Bundle args = requireArguments();
        String url = args.getString("url");
        invitationId = args.getString("invitation_id");
        formTitle = args.getString("form_title");
        originalOrientation = requireActivity().getRequestedOrientation();
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView = view.findViewById(R.id.lpui_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String loadedUrl) {
                page.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();", null);
            }

            @Override
            public void onReceivedError(WebView page, int errorCode, String description, String failingUrl) {
                Logger.INSTANCE.warn(TAG, "onReceivedError: " + errorCode + " " + description, null);
                showError();
            }
        });
        Logger.INSTANCE.debug(TAG, "loading secured form " + invitationId);
        webView.loadUrl(url);
        return view;
    }

    public void showError() {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.lpmessaging_ui_secure_form_error)
                .setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE)
                .show();
    }

    /**
     * Takes the form off the screen. The orientation restore is posted before the pop, so it runs
     * while the fragment is still attached.
     */
    public void close() {
        if (!isAdded()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this));
        getParentFragmentManager().popBackStack(TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
