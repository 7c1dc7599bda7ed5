/*
 * An immutable campaign record that can be passed between components as a Parcelable. The public
 * constructor enforces the required values. The Parcel constructor reads the fields back in the
 * order writeToParcel wrote them and does not check them again. toString prints every field.
 */
package app.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The campaign a conversation is opened from: the campaign and engagement ids of the engagement
 * the monitoring server returned, its context, and the session and visitor it was served to.
 */
public final class Attachment implements Parcelable {
    public final Long campaignId;
    public final Long engagementId;
    public final String contextId;
    public final String sessionId;
    public final String visitorId;

    /**
     * Both ids and the session and visitor ids are required; a missing one throws
     * AttachmentException.
     */
    public Attachment(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) throws AttachmentException {
        // TextUtils.isEmpty treats null and "" alike, while contextId is not checked at all. For
        // example, (5L, 7L, null, "s", "v") is accepted, but (5L, 7L, "c", "", "v") throws.
        if (campaignId == null || engagementId == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(visitorId)) {
            throw new AttachmentException("Campaign info is missing campaignId, engagementId, sessionId or visitorId");
        }
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.contextId = contextId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
    }

    private Attachment(Parcel in) {
        // readValue pairs with writeValue, which records the type, so a null Long comes back as
        // null. The read order must match writeToParcel exactly, or the fields shift into one
        // another.
        this.campaignId = (Long) in.readValue(Long.class.getClassLoader());
        this.engagementId = (Long) in.readValue(Long.class.getClassLoader());
        this.contextId = in.readString();
        this.sessionId = in.readString();
        this.visitorId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.campaignId);
        dest.writeValue(this.engagementId);
        dest.writeString(this.contextId);
        dest.writeString(this.sessionId);
        dest.writeString(this.visitorId);
    }

    /**
     * The Parcelable contract requires this static field, named CREATOR, to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public String toString() {
        return "{campaignId=" + campaignId + ", engagementId=" + engagementId + ", contextId=" + contextId
                + ", sessionId=" + sessionId + ", visitorId=" + visitorId + '}';
    }
}
