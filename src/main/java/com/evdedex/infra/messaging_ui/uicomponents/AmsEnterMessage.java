package com.evdedex.infra.messaging_ui.uicomponents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bella.bellahealth.R;

import java.io.File;
import java.io.IOException;

import logging.Logger;
import typing.TypingState;
import ui.TooltipWindow;
import ui.listeners.ClickAccessibilityDelegate;
import ui.listeners.EnterMessageClickListener;
import ui.listeners.EnterMessageLongClickListener;
import ui.listeners.EnterMessageRunnable;
import ui.listeners.EnterMessageTouchListener;
import ui.listeners.LongClickAccessibilityDelegate;
import ui.listeners.VoiceRecordingAnimator;
import voice.VoiceInputListener;

/**
 * The message input of the conversation: a text field and, where voice messages are on, a mic
 * that records while long-pressed (a tap shows a "long press" tooltip), with a progress bar and
 * the elapsed time, pause, discard and a play-back of the recording.
 */
public class AmsEnterMessage extends LinearLayout {
    public static final String TAG = "AmsEnterMessage";
    /** Message of p0 that shows the mic tooltip. */
    public static final int MSG_SHOW_TOOLTIP = 117;
    public static final int MAX_RECORDING_MS = 120000;

    public enum e_2 {IDLE, RECORDING, PAUSED, MAX_REACHED}

    public VoiceInputListener y;
    public EditText textInput;
    /** The mic button, anchor of the tooltip. */
    public View i0;
    /** The mic icon, tinted while recording. */
    public ImageView j0;
    public ProgressBar b0;
    /** Elapsed recording time. */
    public TextView d0;
    public final TooltipWindow k0;
    public final Handler p0;
    public e_2 n0 = e_2.IDLE;
    /** File of the current recording. */
    public String m0;
    /** Last typing state sent. */
    public TypingState V = TypingState.ACTIVE;
    public MediaRecorder recorder;
    public ValueAnimator progressAnimator;
    public ValueAnimator micAnimator;
    public final Runnable stopTyping = new EnterMessageRunnable(this, 2);
    public final Runnable maxReached = new EnterMessageRunnable(this, 3);

    public AmsEnterMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        k0 = new TooltipWindow(context);
        p0 = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_SHOW_TOOLTIP) {
                k0.showToolTip(i0, getResources().getString(R.string.lp_mic_tooltip_long_press), false);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textInput = findViewById(R.id.lpui_enter_message_text);
        i0 = findViewById(R.id.lpui_enter_message_mic);
        j0 = findViewById(R.id.lpui_enter_message_mic_icon);
        b0 = findViewById(R.id.lpui_voice_progress);
        d0 = findViewById(R.id.lpui_voice_time);
        b0.setMax(MAX_RECORDING_MS);
        i0.setOnClickListener(new EnterMessageClickListener(this, 0));
        i0.setOnLongClickListener(new EnterMessageLongClickListener(this));
        i0.setOnTouchListener(new EnterMessageTouchListener(this));
        i0.setAccessibilityDelegate(new LongClickAccessibilityDelegate(this));
        findViewById(R.id.lpui_voice_send).setOnClickListener(new EnterMessageClickListener(this, 1));
        findViewById(R.id.lpui_voice_trash).setOnClickListener(new EnterMessageClickListener(this, 2));
        findViewById(R.id.lpui_voice_stop).setOnClickListener(new EnterMessageClickListener(this, 3));
        View play = findViewById(R.id.lpui_voice_play);
        play.setOnClickListener(new EnterMessageClickListener(this, 4));
        play.setAccessibilityDelegate(new ClickAccessibilityDelegate(this));
        textInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                // Typing is reported once per burst; three seconds without a change reports the
                // stop.
                if (V != TypingState.COMPOSING) {
                    r(V = TypingState.COMPOSING);
                }
                removeCallbacks(stopTyping);
                postDelayed(stopTyping, 3000L);
            }
        });
        textInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                post(new EnterMessageRunnable(this, 0));
            }
        });
    }

    /** Whether a recording is under way or waiting to be sent. */
    public boolean u() {
        return n0 != e_2.IDLE;
    }

    /** Starts recording, once the record permission is held. */
    public static void p(AmsEnterMessage view) {
        File file = new File(view.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        view.m0 = file.getAbsolutePath();
        view.recorder = new MediaRecorder();
        view.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        view.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        view.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        view.recorder.setOutputFile(view.m0);
        try {
            view.recorder.prepare();
        } catch (IOException e) {
            Logger.INSTANCE.warn(TAG, "startRecording: prepare failed", e);
            view.recorder.release();
            view.recorder = null;
            view.m0 = null;
            return;
        }
        view.recorder.start();
        view.n0 = e_2.RECORDING;
        view.progressAnimator = ValueAnimator.ofInt(0, MAX_RECORDING_MS);
        view.progressAnimator.setDuration(MAX_RECORDING_MS);
        view.progressAnimator.addUpdateListener(new VoiceRecordingAnimator(view, 0));
        view.progressAnimator.start();
        view.micAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        view.micAnimator.setDuration(1000L);
        view.micAnimator.setRepeatMode(ValueAnimator.REVERSE);
        view.micAnimator.setRepeatCount(ValueAnimator.INFINITE);
        view.micAnimator.addUpdateListener(new VoiceRecordingAnimator(view, 1));
        view.micAnimator.start();
        view.postDelayed(view.maxReached, MAX_RECORDING_MS);
    }

    /** Ends the recorder and the animations; the file stays. */
    public void stopRecorder() {
        removeCallbacks(maxReached);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.INSTANCE.warn(TAG, "stopRecorder: stop failed", e);
            }
            recorder.release();
            recorder = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (micAnimator != null) {
            micAnimator.cancel();
            micAnimator.setCurrentFraction(1.0f);
        }
    }

    /** The recording reached its length limit. */
    public void C() {
        if (n0 == e_2.RECORDING) {
            stopRecorder();
            n0 = e_2.MAX_REACHED;
            announceForAccessibility(getResources().getString(R.string.lp_voice_recording_max_reached));
        }
    }

    /** Send: the recording goes out as a voice message. */
    public void v() {
        if (n0 == e_2.RECORDING) {
            stopRecorder();
        }
        if (!TextUtils.isEmpty(m0)) {
            y.onVoiceRecorded(m0);
        }
        n0 = e_2.IDLE;
        m0 = null;
    }

    /** Stop: the recording is kept for play-back and sending. */
    public void w(boolean announce, String message) {
        if (n0 != e_2.RECORDING) {
            return;
        }
        stopRecorder();
        n0 = e_2.PAUSED;
        if (announce && message != null) {
            announceForAccessibility(message);
        }
    }

    /** Discard: the recording and its file are dropped. */
    public void x(boolean announce, String message) {
        if (n0 == e_2.RECORDING) {
            stopRecorder();
        }
        if (m0 != null) {
            new File(m0).delete();
        }
        n0 = e_2.IDLE;
        m0 = null;
        if (announce && message != null) {
            announceForAccessibility(message);
        }
    }

    /** Opens the keyboard on the text field. */
    public void s() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Tells the other side whether the consumer is typing. */
    public void r(TypingState state) {
        y.onTypingStateChanged(state);
    }
}
