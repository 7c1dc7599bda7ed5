/*
 * Picture and document bubble built on the consumer text bubble. bindFileType must run before
 * loadPreviewImage, since it sets isLocalImage and placeholderResId, which choose between a type
 * placeholder, the broken-image icon and a Picasso load from the local file. The anonymous
 * FileStatusProcessor maps the file's load state onto its status icon, reached through the
 * fileProcessor field, and onAfterBind clears the image view.
 */
package app.chat.bubble;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bella.bellahealth.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import ams.store.Message2;
import app.files.FileType;
import ni.FileSharingUtils;

/**
 * The user's picture or document bubble: a thumbnail with a download/upload status icon.
 */
public class ConsumerImageViewHolder extends ConsumerViewHolder {

    public ImageView imageView;
    public View container;
    public FileStatusProcessor fileProcessor;
    public boolean isLocalImage;
    public int placeholderResId;

    public ConsumerImageViewHolder(View itemView, Message2.MessageType messageType) {
        super(itemView, messageType);
        imageView = itemView.findViewById(R.id.lpui_message_image);
        container = itemView.findViewById(R.id.lpui_message_image_container);
        // The overrides reach this same processor through the fileProcessor field once the
        // assignment has run.
        fileProcessor = new FileStatusProcessor(itemView, messageType) {
            @Override
            public void onCompleted() {
                // Finished: progress is reset and the icon hidden with INVISIBLE, so it still
                // takes its space and the bubble keeps its layout.
                fileProcessor.resetProgress();
                fileProcessor.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNotStarted() {
                // Not started: progress is reset and the download icon invites the tap.
                fileProcessor.resetProgress();
                fileProcessor.statusView.setVisibility(View.VISIBLE);
                fileProcessor.statusView.setImageResource(R.drawable.lpmessaging_ui_image_download);
            }

            @Override
            public void onInProgress() {
                // In progress keeps the icon visible and runs the progress bar; unlike the other
                // states it does not reset progress first.
                fileProcessor.statusView.setVisibility(View.VISIBLE);
                fileProcessor.startProgressBar();
            }
        };
    }

    /**
     * Documents show a placeholder picked by their type instead of a picture.
     */
    public void bindFileType(String fileType) {
        // A null type is read as empty and others are lowercased, so "PDF" and "pdf" give the same
        // FileType.
        FileType type = FileType.getFileTypeFromExtension(fileType == null ? "" : fileType.toLowerCase());
        // isDocumentType decides whether the placeholder path in loadPreviewImage may apply at
        // all.
        isLocalImage = FileSharingUtils.isDocumentType(type);
        switch (type) {
            case PDF:
                placeholderResId = R.drawable.lp_pdf_thumbnail;
                break;
            case DOCX:
                placeholderResId = R.drawable.lp_docx_thumbnail;
                break;
            case XLSX:
                placeholderResId = R.drawable.lp_xlsx_thumbnail;
                break;
            case PPTX:
                placeholderResId = R.drawable.lp_pptx_thumbnail;
                break;
            default:
                // 0 means no placeholder, so loadPreviewImage goes on to the file path.
                placeholderResId = 0;
        }
    }

    /**
     * A document shows its placeholder; a picture loads from the file (a null uri shows the
     * broken-image icon).
     */
    public void loadPreviewImage(Uri imageUri) {
        // Both are needed: a document type without a known placeholder (0) still loads from the
        // file.
        if (isLocalImage && placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        // A missing uri or a null or empty path skips the load and shows the broken icon at once.
        if (imageUri == null || TextUtils.isEmpty(imageUri.getPath())) {
            imageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken);
            return;
        }
        // The uri's path is read as a file on the device, not loaded as the uri itself.
        RequestCreator img = Picasso.get().load(new File(imageUri.getPath()));
        img.error(R.drawable.lp_messaging_ui_icon_image_broken);
        // The light large image shows while loading; the broken icon replaces it if the load
        // fails.
        img.placeholder(R.drawable.lpmessaging_ui_image_light_large);
        // The null callback means the outcome of the load is not observed here.
        img.into(imageView, null);
    }

    @Override
    public void onAfterBind() {
        imageView.setImageDrawable(null);
    }
}
