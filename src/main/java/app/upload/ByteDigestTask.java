/*
 * Upload task whose digest passes the bundle's context, the given bytes and the ownerId cast to
 * String to an external helper in FULL mode, and returns that helper's string.
 */
package app.upload;

import taskbundle.TaskBundle;

import uploadtask.UploadTask;

public class ByteDigestTask extends UploadTask {
    @Override
    public String digest(final byte[] bytes) {
        final TaskBundle taskBundle = this.bundle;
        return com.evdedex.infra.utils.c_2.j(taskBundle.context, bytes, (String) taskBundle.ownerId,
                com.evdedex.infra.utils.c_2.b_2.FULL, null);
    }

    public ByteDigestTask(final TaskBundle taskBundle) {
        super(taskBundle);
    }
}
