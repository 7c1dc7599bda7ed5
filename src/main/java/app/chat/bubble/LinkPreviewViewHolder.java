/*
 * Shows an agent message whose text is a link, with a preview card of title, description, site
 * name and image. bindText first looks in MessageBuffer's cache, then tries to parse the text as a
 * message_with_url JSON payload. Failing both, it starts a LinkPreviewLoader whose
 * PreviewResultCallback fills and caches the card, or falls back to a plain link bubble.
 * onAfterBind resets the card and marks the current callback cancelled, so a late result is
 * dropped. originalUrl, set by whichever path succeeds, is what openLink opens.
 */
package app.chat.bubble;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.errors.ErrorCode;
import cache.MessageBuffer;
import com.bella.bellahealth.R;
import config.ConfigReader;
import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewData;
import linkpreview.LinkPreviewLoader;
import logging.Logger;
import messaging.ui.SelectionController;
import app.ui3.TextColorUtil;
import ui.listeners.EnterMessageLongClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent's preview link bubble. This is used to display URL link.
 */
public class LinkPreviewViewHolder extends AgentBubbleViewHolder {

  public static final int VIEW_TYPE;

  static {
    VIEW_TYPE = 0;
  }

  public ImageView previewImage;
  public TextView titleView;
  public TextView descriptionView;
  public LinearLayout previewContainer;
  public TextView siteNameView;
  public ProgressBar progressBar;
  public LinkPreviewCallback loadCallback = new PreviewResultCallback();
  public String imageUrl;
  public boolean linkPreviewEnabled = true;

  public String originalUrl;
  public String linkUrl;
  public SelectionController presenter;
  public TextView messageTextView;

  public LinkPreviewViewHolder(View itemView, SelectionController presenter) {
    super(itemView);
    messageTextView = messageText;
    previewImage = (ImageView) itemView.findViewById(R.id.lpui_message_image);
    progressBar =
        (ProgressBar) itemView.findViewById(R.id.lpui_message_progress_bar_general);
    descriptionView = (TextView) itemView.findViewById(R.id.lpui_message_description);
    titleView = (TextView) itemView.findViewById(R.id.lpui_title_message);
    previewContainer = (LinearLayout) itemView.findViewById(R.id.lpui_image_message_view);
    siteNameView = (TextView) itemView.findViewById(R.id.lpui_message_site_name);
    progressBar.setVisibility(View.VISIBLE);
    this.presenter = presenter;
    // Taps on the preview card and on the message text reach ActionClickListener with different
    // indexes, 0 and 1.
    previewContainer.setOnClickListener(new ActionClickListener(this, 0));
    previewContainer.setOnLongClickListener(new EnterMessageLongClickListener(this));

    messageTextView.setOnClickListener(new ActionClickListener(this, 1));

    linkPreviewEnabled = ConfigReader.getBoolean(R.bool.link_preview_enable_feature);
  }

  /**
   * Uses bindBaseText instead of bindText, so the text is linkified without re-entering the cache,
   * JSON and loader path, which would start another request.
   */
  public static void showFallbackBubble(final LinkPreviewViewHolder holder, final String url) {
    final String prefixedUrl = url;
    holder.bindBaseText(prefixedUrl, true);
    holder.progressBar.setVisibility(View.GONE);
    holder.previewContainer.setVisibility(View.GONE);
    // Swaps the top-start URL bubble background set in onAfterBind for the plain bubble-start
    // shape, since the card is hidden.
    holder.messageTextView.setBackground(holder.previewContainer.getResources()
        .getDrawable(R.drawable.lpinfra_ui_chat_bubble_start, null));
  }

  @Override public void onAfterBind() {
    // Cancelling only flags the callback: the request keeps running, but onPreviewResult discards
    // its result.
    if (loadCallback != null) {
      ((PreviewResultCallback) loadCallback).cancelled = true;
    }

    previewImage.setImageDrawable(null);
    previewImage.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    messageTextView.setLayoutParams(params);
    messageTextView.setBackground(previewContainer.getResources()
        .getDrawable(R.drawable.lpinfra_ui_chat_url_bubble_top_start, null));
    previewContainer.setVisibility(View.VISIBLE);
    titleView.setText("");
    descriptionView.setText("");
    siteNameView.setText("");
  }

  @Override public void bindText(final String message, boolean isAccessibleLink) {
    // The caller's flag is overridden, so the base bubble always makes the text's links clickable.
    isAccessibleLink = true;
    final String prefixedUrl = message;

    super.bindText(prefixedUrl, isAccessibleLink);

    if (!linkPreviewEnabled && !linkPreviewEnabled) {
      // Display links as they are
      progressBar.setVisibility(View.GONE);
      previewContainer.setVisibility(View.GONE);
      messageTextView.setBackground(previewContainer.getResources()
          .getDrawable(R.drawable.lpinfra_ui_chat_bubble_start, null));
    }

    // The cache is looked up by the raw message text, while PreviewResultCallback stores entries
    // under the loader's original URL, so a hit needs the two to match.
    LinkPreviewData beanCachedHistory =
        MessageBuffer.getInstance().getCachedPreview(prefixedUrl);
    LinkPreviewLoader previewReader;
    if (beanCachedHistory != null) { // Load from history
      // The title is shown from the cache even with previews disabled; the rest of the card is
      // filled only when previews are enabled.
      titleView.setText(Html.fromHtml(beanCachedHistory.title));
      if (linkPreviewEnabled) {
        descriptionView.setText(Html.fromHtml(beanCachedHistory.description));
        siteNameView.setText(Html.fromHtml(beanCachedHistory.siteName));
        previewContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        originalUrl = beanCachedHistory.originalUrl;
        imageUrl = beanCachedHistory.imageUrl;

        // imageUrl must be non-null in a cached entry, because isEmpty is called on it directly.
        if (imageUrl.isEmpty()) {
          hidePreview();
        } else {
          loadPreviewImage();
        }
      }
    } else {
      if (!TextUtils.isEmpty(prefixedUrl)) { // Load from json body
        try {
          // A plain URL that is not JSON, or JSON missing any of the five keys, throws here and
          // takes the asynchronous path.
          bindJsonPreview(prefixedUrl);
        } catch (Throwable e) { // Fall back to loading the preview asynchronously
          previewReader = new LinkPreviewLoader();
          // A fresh callback per request keeps a callback cancelled by an earlier bind cancelled.
          // pendingUrl lets the callback rebuild the plain bubble on failure.
          loadCallback = new PreviewResultCallback();
          ((PreviewResultCallback) loadCallback).pendingUrl = prefixedUrl;
          previewReader.load(loadCallback, prefixedUrl);
        }
        messageTextView.setVisibility(View.VISIBLE);
      } else {
        messageTextView.setVisibility(View.GONE);
      }
    }
  }

  public final void openLink() {
    // In selection mode a tap becomes a selection click instead of opening the link.
    if (presenter.isSelectionMode()) {
      setClickListener(presenter.createClickListener((int) timestamp, this, null));
    } else {
      String url = originalUrl;
      // originalUrl is preferred, so a bubble whose preview was parsed opens that URL rather than
      // the raw message text.
      if (TextUtils.isEmpty(originalUrl)) {
        url = messageTextView.getText().toString();
      }
      presenter.listener.onLinkClicked(url, false, message);
    }
  }

  public final void bindJsonPreview(String messageWithUrlJson) throws JSONException {
    // Expects an object holding a message_with_url object with title, description, image_url,
    // original_url_to_parse and site_name_url_to_parse. getString throws JSONException on any
    // missing key, before any view is touched.
    JSONObject json = new JSONObject(messageWithUrlJson);
    json = json.getJSONObject("message_with_url");
    String title = json.getString("title");
    String description = json.getString("description");
    imageUrl = json.getString("image_url");
    originalUrl = json.getString("original_url_to_parse");
    String siteNameToParse = json.getString("site_name_url_to_parse");

    if (progressBar != null) progressBar.setVisibility(View.GONE);

    if (!imageUrl.isEmpty()) {
      loadPreviewImage();
    } else {
      hidePreview();
    }

    descriptionView.setText(Html.fromHtml(description));
    titleView.setText(Html.fromHtml(title));
    siteNameView.setText(Html.fromHtml(siteNameToParse));
    // Replaces the displayed JSON with the parsed original URL.
    linkUrl = originalUrl;
    // Calls the agent bubble's bindText directly, so this override's cache and JSON handling does
    // not run again on the URL.
    super.bindText(linkUrl, true);
  }

  @Override public void bindContent() {
    Context context = getContext();
    if (context != null) {
      String agentStr = context.getResources().getString(R.string.lp_accessibility_agent);
      String recStr = context.getResources().getString(R.string.lp_accessibility_received);
      String linkStr = context.getResources().getString(R.string.lp_accessibility_link);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(agentStr).append(" ");
      stringBuilder.append(!TextUtils.isEmpty(agentName) ? agentName : "").append(": ");
      stringBuilder.append(getText()).append(", ");
      stringBuilder.append(linkStr).append(", ");
      stringBuilder.append(recStr).append(" ").append(timestampText);
      setAccessibleDescription(stringBuilder.toString());

      // Here the link string is included unconditionally, and the same text is set as the text
      // view's own description.
      messageTextView.setContentDescription(
          getText() + ", " + linkStr + ", " + recStr + " " + timestampText);
    }
  }

  @Override public void applyBubbleStyle() {
    // Does not call the agent bubble styling, so this override sets only the preview card and its
    // text colors.
    TextColorUtil.setTextColor(descriptionView, R.color.agent_bubble_link_preview_description_text_color);
    TextColorUtil.setTextColor(titleView, R.color.agent_bubble_link_preview_title_text_color);
    TextColorUtil.setStroke(previewContainer, R.color.agent_bubble_link_preview_background_stroke_color,
        R.dimen.agent_bubble_link_preview_background_stroke_width);
    TextColorUtil.setBackgroundColor(previewContainer, R.color.agent_bubble_link_preview_background_color);
  }

  public final void hidePreview() {
    // Only the image and the spinner are hidden; title, description and site name stay in the
    // visible card.
    previewImage.setVisibility(View.GONE);
    previewImage.setImageDrawable(null);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public final void loadPreviewImage() {
    // Posting defers the DeferredTaskRunnable to the UI thread's queue, with mode 0 for an empty
    // URL and 1 otherwise.
    if (imageUrl.isEmpty()) {
      previewImage.post(new DeferredTaskRunnable(this, 0));
    } else {
      previewImage.post(new DeferredTaskRunnable(this, 1));
    }
  }

  // Binds the text through the plain agent bubble, bypassing the preview handling
  private void bindBaseText(String message, boolean linkText) {
    super.bindText(message, linkText);
  }

  /**
   * An inner class, so it can reach the holder's views and fields. Through cancelled and
   * pendingUrl, each instance is tied to one request.
   */
  public class PreviewResultCallback implements LinkPreviewCallback {

    public boolean cancelled = false;
    public String pendingUrl;

    @Override public void onPreviewResult(LinkPreviewData bean, boolean failed) {

      if (cancelled) {
        return;
      }

      // A failure or an empty request URL is logged and falls back to the plain bubble for
      // pendingUrl.
      if (failed || bean.requestUrl.equals("")) {
        Logger.instance.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010E,
            "Could not parse malformed JSON nor from history");
        showFallbackBubble(LinkPreviewViewHolder.this, pendingUrl);
        return;
      }

      // Each present field counts +1 and each missing one -1; at least two must be present
      int score = bean.siteName.isEmpty() ? -1 : 1;
      score += bean.description.isEmpty() ? -1 : 1;
      score += bean.title.isEmpty() ? -1 : 1;
      score += bean.imageUrl.isEmpty() ? -1 : 1;
      // Example: with site name and title present but description and image missing, the score is
      // 1-1+1-1 = 0 and passes; a title alone gives -2 and falls back.
      boolean parseIsSuccess = score >= 0;

      if (!parseIsSuccess) {
        Logger.instance.error("AmsAgentURLViewHolder", ErrorCode.ERR_0000010F,
            "not null but insufficient to parse");
        showFallbackBubble(LinkPreviewViewHolder.this, pendingUrl);
        return;
      }

      if (progressBar != null) progressBar.setVisibility(View.GONE);
      imageUrl = bean.imageUrl;
      titleView.setText(Html.fromHtml(bean.title));
      descriptionView.setText(Html.fromHtml(bean.description));
      siteNameView.setText(Html.fromHtml(bean.siteName));
      // Both are set so that openLink and the cache key use the loader's original URL.
      linkUrl = originalUrl = bean.originalUrl;
      if (imageUrl.isEmpty()) {
        hidePreview();
      } else {
        loadPreviewImage();
      }

      MessageBuffer.getInstance().cachePreview(linkUrl, bean);
    }

    @Override public void onRequestStarted() {
    }

    @Override public void onRequestFinished() {
    }
  }
}
