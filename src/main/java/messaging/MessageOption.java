package messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.errors.ErrorCode;
import logging.Logger;

/**
 * Data class that holds the data of a single quick reply option.
 * An object of this class contains a title, a text and metadata.
 * metadata is a JSONArray, represented as String when parceled.
 *
 * text - falls back to the title when it is blank
 */
public final class MessageOption implements Parcelable {

    private static final String TAG = "MessageOption";
    public String title;
    public String text;
    public JSONArray metadata;

    public MessageOption(String title, String text) {
        this.title = title;
        // Throws NullPointerException on a null text. When text is blank the title is sent as the
        // reply text instead.
        if (text.trim().length() == 0) {
            this.text = title;
        } else {
            this.text = text;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        // Null metadata is written as "", and the reader turns "" back into null.
        dest.writeString(this.metadata == null ? "" : this.metadata.toString());
    }

    private MessageOption(android.os.Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        String jsonMessage = in.readString();
        // Unparseable metadata is logged and left null, so the option still unparcels.
        if (!TextUtils.isEmpty(jsonMessage)) {
            try {
                this.metadata = new JSONArray(jsonMessage);
            } catch (JSONException e) {
                Logger.logger.error(TAG, ErrorCode.ERR_00000043, "Failed to parse JSON.", e);
            }
        }
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new MessageOption(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageOption[size];
        }
    };

}
