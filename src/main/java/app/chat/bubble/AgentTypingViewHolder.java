/*
 * Agent bubble used as a typing placeholder. Its text and timestamp are hidden at construction,
 * and the animated indicator is hidden and stopped both after a bind and when text is bound.
 */
package app.chat.bubble;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bella.bellahealth.R;

public class AgentTypingViewHolder extends AgentBubbleViewHolder {

    public ImageView typingIndicator;

    public AgentTypingViewHolder(View v) {
        super(v);
        typingIndicator = v.findViewById(R.id.lpui_agent_is_typing_animated_indicator);
        typingIndicator.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        timestampView.setVisibility(View.GONE);
    }

    @Override
    public void onAfterBind() {
        // Hides the indicator and stops its animation. The cast below needs the indicator's
        // drawable to be an AnimationDrawable, or it throws ClassCastException.
        typingIndicator.setVisibility(View.GONE);
        ((AnimationDrawable)typingIndicator.getDrawable()).stop();
    }

    @Override
    public void bindText(String textToBind, boolean allowPeopleHyperlinks) {
        // Base binding runs first, then the indicator is reset the same way as in onAfterBind.
        super.bindText(textToBind, allowPeopleHyperlinks);

        typingIndicator.setVisibility(View.GONE);
        ((AnimationDrawable)typingIndicator.getDrawable()).stop();
    }
}
