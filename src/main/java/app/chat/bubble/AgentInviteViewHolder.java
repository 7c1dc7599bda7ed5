/*
 * Holds the views of an agent invitation card: avatar, invitation text, icon, and join and reject
 * buttons, each wrapped in a card container. The constructor looks all views up once.
 * bindFromExtras forwards the avatar URL extra to loadAvatar, which uses avatarRequested to cancel
 * an earlier Picasso load when the URL turns empty. setPreviewVisible collapses or expands the
 * whole item. applyStyle and bindContent are empty overrides, so this holder sets no colors and no
 * accessibility description.
 */
package app.chat.bubble;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bella.bellahealth.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import messaging.ChatMessage;
import transforms.AvatarTransformation;
import app.chat.TimestampMessageViewHolder;

public class AgentInviteViewHolder extends TimestampMessageViewHolder
{

  public static final int VIEW_TYPE;

  static
  {
    VIEW_TYPE = 0;
  }

  public ImageView avatarView;
  /** Set once this holder has started a Picasso load into avatarView. */
  public boolean avatarRequested;
  public ImageView rejectButton;
  public ImageView joinButton;
  public CardView  rejectContainer;
  public CardView  joinContainer;
  public TextView invitationText;
  public ImageView iconView;
  public CardView  cardView;

  public void loadAvatar(String avatarUrl)
  {
    // An empty URL cancels a pending load and shows the tinted default icon. A non-empty one
    // clears the tint and loads the image with no placeholder, so the default icon stays until the
    // download arrives.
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
    String avatarUrl = extras.getString("EXTRA_AGENT_AVATAR", null);
    // A missing extra leaves the current avatar untouched.
    if (avatarUrl != null)
    {
      loadAvatar(avatarUrl);
    }

  }

  @Override
  public void applyStyle()
  {

  }

  public void setPreviewVisible(boolean visible)
  {
    ViewGroup.LayoutParams params = itemView.getLayoutParams();
    int heightToSet;
    if (visible)
    {
      // Converts 200 dp with the system display metrics; for example, a density of 2.0 gives 400
      // px. Hiding sets the height to 0 so the item takes no space.
      heightToSet = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Resources.getSystem().getDisplayMetrics()));
    }
    else
    {
      heightToSet = 0;
    }
    params.height = heightToSet;
    // setLayoutParams is needed for the new height to request a layout pass; changing
    // params.height alone does not.
    itemView.setLayoutParams(params);
  }

  public AgentInviteViewHolder(View view)
  {
    super(view, 1);

    avatarView = (ImageView) view.findViewById(R.id.lpui_agent_bubbleAvatar);
    avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
    joinButton = (ImageView) view.findViewById(R.id.btn_join);
    rejectButton = (ImageView) view.findViewById(R.id.btn_reject);
    rejectContainer = (CardView)view.findViewById(R.id.btn_reject_container);
    joinContainer = (CardView)view.findViewById(R.id.btn_join_container);
    invitationText = (TextView)view.findViewById(R.id.message_text);
    iconView = (ImageView)view.findViewById(R.id.image_icon);
    cardView = (CardView) view.findViewById(R.id.cardview);
  }

  @Override
  public void bindContent() {

  }
}
