/*
 * Shows a brand message bubble with the brand logo, styled once in the constructor from the brand
 * color and stroke resources. bindContent builds its spoken description.
 */
package app.chat.bubble;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bella.bellahealth.R;
import app.ui3.TextColorUtil;
import app.chat.TimestampMessageViewHolder;

public class BrandBubbleViewHolder extends TimestampMessageViewHolder
{

  public ImageView avatarView;

  public BrandBubbleViewHolder(View view)
  {
    super(view, 1);
    avatarView = (ImageView)view.findViewById(R.id.lpui_brand_bubbleAvatar);
    // Colors are applied here rather than on each bind, so a recycled holder keeps them without
    // restyling.
    TextColorUtil.setStroke(messageText, R.color.brand_bubble_stroke_color,
         R.dimen.brand_bubble_stroke_width);
    TextColorUtil.setBackgroundColor(messageText, R.color.brand_bubble_background_color);
    TextColorUtil.setTextColor(messageText, R.color.brand_bubble_message_text_color);
    TextColorUtil.setTextColor(timestampView, R.color.brand_bubble_timestamp_text_color);
    TextColorUtil.setLinkTextColor(messageText, R.color.brand_bubble_message_link_text_color);
    avatarView.setImageResource(R.drawable.lp_messaging_ui_brand_logo);
  }

  @Override
  public void bindContent()
  {
    Context context = getContext();
    if (context != null)
    {
      // The label comes from the agent accessibility string. The description reads the label, the
      // message text, then the received string and the timestamp.
      String brandStr = context.getResources().getString(R.string.lp_accessibility_agent);
      String recStr = context.getResources().getString(R.string.lp_accessibility_received);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(brandStr).append(": ");
      stringBuilder.append(messageText.getText().toString()).append(", ");
      stringBuilder.append(recStr).append(" ").append(timestampText);
      setAccessibleDescription(stringBuilder.toString());

    }
  }
}
