package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bella.bellahealth.R;

import ui.listeners.AttachmentMenuClickListener;
import ui.listeners.AttachmentMenuFocusListener;
import ui.listeners.AttachmentMenuKeyListener;

/**
 * The menu that opens over the message input to attach a picture from the gallery, a new photo
 * from the camera or a file. It closes when it loses focus or on back.
 */
public class AttachmentMenu extends LinearLayout {

    /** Receives the menu's choices; the conversation screen implements it. */
    public interface MenuListener {
    }

    public MenuListener z;
    /** Whether the menu is showing. */
    public boolean B;

    public AttachmentMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.lpui_attach_gallery).setOnClickListener(new AttachmentMenuClickListener(this, 0));
        findViewById(R.id.lpui_attach_camera).setOnClickListener(new AttachmentMenuClickListener(this, 1));
        findViewById(R.id.lpui_attach_file).setOnClickListener(new AttachmentMenuClickListener(this, 2));
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(new AttachmentMenuFocusListener(this));
        setOnKeyListener(new AttachmentMenuKeyListener(this));
        setVisibility(View.GONE);
    }

    public void show() {
        B = true;
        setVisibility(View.VISIBLE);
        requestFocus();
    }

    public void hide() {
        B = false;
        setVisibility(View.GONE);
    }
}
