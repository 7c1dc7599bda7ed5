/*
 * Binds an image or file message from an agent. Extras from the Bundle go through a
 * FileStatusProcessor, whose anonymous subclass turns transfer states into status-icon changes,
 * and then the local file or its preview is loaded into the image view with Picasso. bindContent
 * then builds the spoken description from the agent label, agent name, content kind, message text
 * and timestamp.
 */
package app.chat.bubble;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import ams.store.Message2;
import com.bella.bellahealth.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import logging.Logger;
import messaging.ChatMessage;

import java.io.File;

public class ImageMessageViewHolder extends AgentBubbleViewHolder {

    public ImageView imageView;
    public ImageView statusImageView;
    public Message2.MessageType mContentType;
    public FileStatusProcessor fileProcessor;
    /**
     * Drawable id shown instead of the preview for actionable messages; 0 means none is set.
     */
    public int mDefaultBackgroundId;
    /**
     * When true, a message with a local file still shows the preview path instead of the full
     * image.
     */
    public boolean mIsActionable;

    public ImageMessageViewHolder(View itemView, Message2.MessageType contentType) {
        super(itemView);
        mContentType = contentType;
        imageView = itemView.findViewById(R.id.lpui_message_image);
        statusImageView = itemView.findViewById(R.id.lpui_message_status_image);

        // The hooks reach the processor through the outer field, which this expression assigns.
        // They only run later, from loadFromBundle, by which time the field is set.
        fileProcessor = new FileStatusProcessor(itemView, contentType) {
            @Override
            public void onCompleted() {
                fileProcessor.resetProgress();
                fileProcessor.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNotStarted() {
                fileProcessor.resetProgress();
                fileProcessor.statusView.setVisibility(View.VISIBLE);
                fileProcessor.statusView.setImageResource(R.drawable.lpmessaging_ui_image_download);
            }

            @Override
            public void onInProgress() {
                fileProcessor.statusView.setVisibility(View.VISIBLE);
                fileProcessor.startProgressBar();
            }
        };
    }

    @Override
    public void bindFromExtras(Bundle bundle, ChatMessage chatMessage) {
        super.bindFromExtras(bundle, chatMessage);

        // Must run before the checks below, because it fills localUrl and previewUrl from the
        // bundle.
        fileProcessor.loadFromBundle(bundle);

        // The local file takes priority: a plain message shows it with no placeholder, while an
        // actionable one uses the preview. With neither URL set, no image is loaded.
        if (!TextUtils.isEmpty(fileProcessor.localUrl)) {
            if (!mIsActionable) {
                loadImageWithoutPlaceholder(Uri.parse(fileProcessor.localUrl));
            } else {
                loadPreviewImage(Uri.parse(fileProcessor.previewUrl));
            }
        } else if (!TextUtils.isEmpty(fileProcessor.previewUrl)) {
            loadPreviewImage(Uri.parse(fileProcessor.previewUrl));
        }

        bindContent();
    }

    public final void loadPreviewImage(Uri imageUri) {

        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat placeholder =
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(statusImageView.getContext().getResources(), R.drawable.lpmessaging_ui_image_light_large,
                        statusImageView.getContext().getTheme());

        // An actionable message with a preset drawable shows that drawable, and the preview file
        // is never read.
        if (mIsActionable && mDefaultBackgroundId != 0) {

            // Show the preset image instead of loading the preview
            imageView.setImageResource(mDefaultBackgroundId);
            return;
        }

        // The URI is read as a local file path; if the load fails, Picasso shows the broken-image
        // icon.
        RequestCreator img = Picasso.get().load(new File(imageUri.getPath()));
        img.error(R.drawable.lp_messaging_ui_icon_image_broken);
        img.placeholder(placeholder);

        // fit() scales to the view's measured size, and centerInside keeps the whole image visible
        // without cropping.
        img.fit().centerInside();
        img.noFade();
        img.into(imageView, null);
    }

    public final void loadImageWithoutPlaceholder(Uri imageUri) {

        Logger.INSTANCE.debug("AmsAgentFileViewHolder", statusImageView.hashCode() + " setMessageImageNoPlaceholder: displaying imageUri: " + imageUri.getPath());

        RequestCreator img = Picasso.get().load(new File(imageUri.getPath()));
        img.error(R.drawable.lp_messaging_ui_icon_image_broken);
        img.noPlaceholder();
        img.fit().centerInside();
        img.noFade();
        img.into(imageView, null);
    }


    @Override
    public void onAfterBind() {
        imageView.setImageDrawable(null);
    }

    @Override
    public void bindContent() {
        Context context = getContext();

        // With no context, no description is set at all.
        if (context == null) {
            return;
        }

        String separator = ", ";
        String agentLabel = context.getResources().getString(R.string.lp_accessibility_agent);
        String agentName = this.agentName;
        // AGENT_IMAGE messages are described as a photo, and every other type as a file.
        final String contentType = context.getResources().getString(
                Message2.MessageType.AGENT_IMAGE == mContentType ? R.string.lp_accessibility_photo : R.string.lp_accessibility_file);

        // Produces label, comma, name, space, kind, colon, text, comma, timestamp. With no agent
        // name, two spaces remain between the comma and the kind.
        StringBuilder sb = new StringBuilder().append(agentLabel).append(", ");
        sb.append(!TextUtils.isEmpty(agentName) ? agentName : "").append(" ").append(contentType).append(": ");
        sb.append(messageText.getText().toString()).append(separator).append(timestampText);

        setAccessibleDescription(sb.toString());

        // The image itself only announces its kind; the full text goes on the bubble.
        imageView.setContentDescription(contentType);
    }

    @Override
    public void bindText(String text, boolean actionable) {
        super.bindText(text, actionable);

        // Hides the text view when the caption is empty, so it takes no space.
        if (TextUtils.isEmpty(text)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
        }
    }
}
