/*
 * Carries a text and an optional CloseReason value across a Parcel. The text is written first,
 * then the value's ordinal, or -1 when the value is unset.
 */
package app.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import model.CloseReason;

public class ShareItem implements Parcelable {

    public String text;
    public CloseReason shareKind;


    public ShareItem(String s) {
        this.text = s;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other misreads every parcel.
     */
    public ShareItem(Parcel in) {
        text = in.readString();
        int kind = in.readInt();
        // The ordinal indexes CloseReason.values(), so reordering that enum changes which constant
        // a parceled item is restored with.
        shareKind = kind < 0 ? null : CloseReason.values()[kind];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Writes -1 when shareKind is unset, as the String constructor leaves
        // it.
        dest.writeInt(shareKind == null ? -1 : shareKind.ordinal());
    }

    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}
