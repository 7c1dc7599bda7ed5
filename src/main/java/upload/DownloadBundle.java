/*
 * A parameter bag of fields only. Every field is public and starts null, so the caller must fill
 * them in before the task reads them.
 */
package upload;

import android.content.Context;

import core.AppComponents;
import core.MessagingController;
import files.TaskParams;

/**
 * A download asked for by the file sharing: the brand, target and conversation of the file's
 * message.
 */
public class DownloadBundle extends TaskParams {
    public String brandId;
    public String targetId;
    public String conversationId;
    public MessagingController messagingController;
    public AppComponents amsController;
    public Context context;
}
