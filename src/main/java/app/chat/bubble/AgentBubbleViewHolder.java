/*
 * Binds an incoming agent message bubble: avatar image, message text with clickable links, bubble
 * colors, accessibility description and emoji-dependent text size. The overrides bindFromExtras,
 * applyStyle and bindContent hook into TimestampMessageViewHolder. bindFromExtras passes the
 * avatar URL extra to loadAvatar, which records an in-flight Picasso load in avatarRequested so
 * that a later empty URL can cancel it. bindText records in isAccessibleLink whether linkify found
 * links, and bindContent reads that flag, so bindText must run first for the spoken description to
 * match the current text.
 */
package app.chat.bubble;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.conversation2.DispatchingClickListener;
import com.bella.bellahealth.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import config.ConfigReader;
import animation.AnimationUtil;
import messaging.ChatMessage;
import messaging.ui.SelectionController;
import app.ui3.TextColorUtil;
import transforms.AvatarTransformation;
import ui.listeners.EnterMessageLongClickListener;
import ui.listeners.EnterMessageTouchListener;
import app.chat.TimestampMessageViewHolder;

public class AgentBubbleViewHolder extends TimestampMessageViewHolder
{

  public static final int VIEW_TYPE;

  static
  {
    VIEW_TYPE = 0;
  }

  public ImageView     avatarView;
  /** Set once this holder has started a Picasso load into avatarView. */
  public boolean avatarRequested;
  public String          agentName;
  public SelectionController selectionController;
  public boolean selected;
  public boolean isAccessibleLink;
  public boolean isPending;
  // The message bound last; handed on with a tapped link
  public ChatMessage message;

  public AgentBubbleViewHolder(View view)
  {
    // The default avatar is set at construction, so a holder whose bind carries no avatar extra
    // still shows the icon. The click, long-click and touch listeners are attached only when the
    // superclass found a message text view.
    super(view, 1);
    avatarView = (ImageView)view.findViewById(R.id.lpui_agent_bubbleAvatar);
    avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
    if (messageText != null)
    {
      messageText.setOnClickListener(new DispatchingClickListener(this));
      EnterMessageLongClickListener longClickListener = new EnterMessageLongClickListener(this);
      messageText.setOnLongClickListener(longClickListener);
      messageText.setOnTouchListener(new EnterMessageTouchListener(this));
    }
  }

  public void loadAvatar(String avatarUrl)
  {
    // An empty or null URL cancels any pending download and shows the default icon, tinted with
    // the agent avatar color.
    if (TextUtils.isEmpty(avatarUrl))
    {
      // A load started by an earlier bind would otherwise replace the default icon when it ends.
      if (avatarRequested)
      {
        Picasso.get().cancelRequest(avatarView);
        avatarRequested = false;
      }
      avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
      avatarView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.agent_avatar_icon_color), PorterDuff.Mode.MULTIPLY);
    }
    else
    {
      // The tint is removed before loading so the downloaded photo is not multiplied with the icon
      // color. The default icon set next stays visible until the download completes, because the
      // request sets no placeholder.
      avatarView.setColorFilter(null);
      avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
      avatarView.getContext();
      RequestCreator requestCreator = Picasso.get().load(avatarUrl);
      requestCreator.noPlaceholder();
      requestCreator.transform(new AvatarTransformation());
      requestCreator.into(avatarView, null);
      avatarRequested = true;
    }
  }

  @Override
  public void bindFromExtras(Bundle extras, ChatMessage message)
  {
    super.bindFromExtras(extras, message);

    /* load the avatar image */
    String avatarUrl = extras.getString("EXTRA_AGENT_AVATAR", null);
    // Only a present extra changes the avatar. A missing key leaves the current image and any
    // running load as they are, while an empty string reaches loadAvatar and restores the default
    // icon.
    if (avatarUrl != null)
    {
      loadAvatar(avatarUrl);
    }
  }

  @Override
  public void applyStyle()
  {
    applyBubbleStyle();
  }

  @Override
  public void bindContent()
  {
    Context context = getContext();
    if (context != null)
    {
      String agentStr = context.getResources().getString(R.string.lp_accessibility_agent);
      String recStr = context.getResources().getString(R.string.lp_accessibility_received);
      // Without links linkStr stays empty, so the description keeps its comma separators.
      // messageText's own content description is replaced only when the text holds links.
      String linkStr = "";
      if (isAccessibleLink)
      {
        linkStr = context.getResources().getString(R.string.lp_accessibility_link);
        messageText.setContentDescription(getText() + ", " + linkStr + ", " + recStr + " " + timestampText);
      }
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(agentStr).append(" ");
      stringBuilder.append(!TextUtils.isEmpty(agentName) ? agentName : "").append(": ");
      stringBuilder.append(messageText.getText().toString()).append(", ");
      stringBuilder.append(linkStr).append(", ");
      stringBuilder.append(recStr).append(" ").append(timestampText);
      setAccessibleDescription(stringBuilder.toString());
    }
  }

  public void applyBubbleStyle()
  {
    TextColorUtil.setStroke(messageText, R.color.agent_bubble_stroke_color,
        R.dimen.agent_bubble_stroke_width);
    TextColorUtil.setBackgroundColor(messageText, R.color.agent_bubble_background_color);
    TextColorUtil.setTextColor(messageText, R.color.agent_bubble_message_text_color);
    TextColorUtil.setTextColor(timestampView, R.color.agent_bubble_timestamp_text_color);
    TextColorUtil.setLinkTextColor(messageText, R.color.agent_bubble_message_link_text_color);
  }

  /**
   * Returns false when no selectionController is set; otherwise the result comes from handleLongClick.
   */
  public boolean isActionAvailable()
  {
    // Without a selection controller no long-click action is installed and false is returned.
    if (selectionController == null)
    {
      return false;
    }
    return setLongClickListener(selectionController.createLongClickListener((int)timestamp, this, null));
  }

  public void bindText(String message, boolean linkText)
  {
    // Auto-link detection is switched off so links come only from linkify. When linkText is false,
    // links are not clickable and isAccessibleLink keeps its previous value.
    messageText.setAutoLinkMask(0);
    messageText.setLinksClickable(linkText);
    if (linkText)
    {
      messageText.setMovementMethod(LinkMovementMethod.getInstance());
      setMessageText(message);
      final int important;
      // The text view is made reachable by accessibility services only when linkify reports that
      // it added links.
      if (linkify(messageText))
      {
        isAccessibleLink = true;
        important = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
      }
      else
      {
        isAccessibleLink = false;
        important = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
      }
      messageText.setImportantForAccessibility(important);
    }
    else
    {
      setMessageText(message);
    }

    // Emoji enlargement is a config switch and countEmojis picks the size: 1 gives xxxxlarge, 2
    // gives xxxlarge, and 0 or 3 and more give the regular size.
    if (ConfigReader.getBoolean(R.bool.is_enable_enlarge_emojis))
    {
      boolean emojiOnlyOneCharAllowed = true;
      int rowsOfEmoji = AnimationUtil.countEmojis(message);
      int textSizeDimenId;
      switch (rowsOfEmoji)
      {
        // Case 0 has no break: it clears the flag and falls into case 1, so text with no emoji
        // gets the regular size.
        case 0:
          emojiOnlyOneCharAllowed = false;
        case 1:
          textSizeDimenId = R.dimen.regular_text_size ;
          if (emojiOnlyOneCharAllowed) textSizeDimenId = R.dimen.xxxxlarge_text_size;
          // From here textSizeDimenId holds a pixel size, not a resource id, which setTextSize
          // reads with COMPLEX_UNIT_PX.
          textSizeDimenId = (int)(messageText.getContext().getResources().getDimension(textSizeDimenId));

          break;
        case 2:
          textSizeDimenId = (int)messageText.getContext().getResources().getDimension(R.dimen.xxxlarge_text_size);
          break;
        default:
          textSizeDimenId = (int)messageText.getContext().getResources().getDimension(R.dimen.regular_text_size);
      }

      messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDimenId);

    }
  }
}
