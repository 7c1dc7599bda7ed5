/*
 * Carries one push notification's fields, tells whether it has outlived its time-to-live, and
 * moves part of its fields through an Android Parcel. The public constructor stamps the current
 * time as both the timestamp and the message id; other fields are set directly by callers.
 */
package messaging;

import android.os.Parcel;
import android.os.Parcelable;

import timing.TimeOffset;
import app.session.Attachment;

public class PushMessage implements Parcelable {
    public String brandId;
    public String sender;
    public String messageText;
    public String title;
    public String messageId;
    public Long timestamp;
    /**
     * -1 means no expiry, and isExpired returns false at once for it.
     */
    public Long ttl = -1L;
    public String extraData;
    public String backendService;
    public int notificationId = -1;
    public String collapseKey;
    public String conversationId;
    public String channel;
    public Attachment attachment;

    public boolean isExpired() {
        if (ttl == -1){
            return false;
        }

        Long offset = TimeOffset.offset;
        // Age measured as now plus the shared TimeOffset.offset (0 when null) minus the creation
        // time. E.g. now 10000, offset 500 and timestamp 9000 give 1500, which counts as expired
        // when ttl is below 1500.
        long timeDifference = System.currentTimeMillis() + (offset == null ? 0L : offset) - timestamp;
        return timeDifference > ttl;
    }


    public PushMessage(String brandId, String sender, String msg){
        this.brandId = brandId;
        this.sender = sender;
        this.messageText = msg;
        this.timestamp = System.currentTimeMillis();
        // The id is the creation time in milliseconds as text, so two messages made in the same
        // millisecond get the same id.
        this.messageId = String.valueOf(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "mBrandId: " + brandId + " from: " + sender + " Message: "
                + messageText + " convId: " + conversationId + " mCollapseKey: " + collapseKey
            + " mBackendService: " + backendService;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandId);
        dest.writeString(this.sender);
        dest.writeString(this.messageText);
        dest.writeString(this.title);
        dest.writeString(this.messageId);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.ttl);
        dest.writeParcelable(this.attachment, flags);
        dest.writeString(this.extraData);
    }

    private PushMessage(Parcel in) {
        this.brandId = in.readString();
        this.sender = in.readString();
        this.messageText = in.readString();
        this.title = in.readString();
        this.messageId = in.readString();
        this.timestamp = in.readLong();
        this.ttl = in.readLong();
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
        this.extraData = in.readString();
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
