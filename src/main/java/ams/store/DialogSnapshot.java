/*
 * Carries six dialog identifier strings across Android Parcel boundaries, with a nested creator
 * that rebuilds single instances and arrays.
 */
package ams.store;

import android.os.Parcel;
import android.os.Parcelable;

import text.StringUtils;

public class DialogSnapshot
    implements Parcelable
{

    public DialogSnapshot()
    {
    }

    public DialogSnapshot(Parcel parcel)
    {
        // Reads in the same order writeToParcel writes; because all six fields are strings, a
        // mismatch would silently swap values instead of failing.
        targetId = parcel.readString();
        brandId = parcel.readString();
        conversationId = parcel.readString();
        dialogId = parcel.readString();
        assignedAgentId = parcel.readString();
        channelId = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        // No special content such as file descriptors is flattened, so this returns 0.
        return 0;
    }

    @Override
    public String toString()
    {
        return StringUtils.concat((new StringBuilder()).append("[").append(targetId).append(" ").append(brandId).append(" ").append(conversationId).append(" ").append(dialogId).append(" ").append(assignedAgentId).append(" "), channelId, " ", "]");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(targetId);
        parcel.writeString(brandId);
        parcel.writeString(conversationId);
        parcel.writeString(dialogId);
        parcel.writeString(assignedAgentId);
        parcel.writeString(channelId);
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling.
     */
    public static final android.os.Parcelable.Creator<DialogSnapshot> CREATOR = new SnapshotCreator();
    public String assignedAgentId;
    public String brandId;
    public String channelId;
    public String conversationId;
    public String dialogId;
    public String targetId;


    private static class SnapshotCreator
        implements android.os.Parcelable.Creator<DialogSnapshot>
    {

        @Override
        public DialogSnapshot createFromParcel(Parcel parcel)
        {
            return new DialogSnapshot(parcel);
        }

        @Override
        public DialogSnapshot[] newArray(int i)
        {
            // Allocates an array of nulls of the requested length.
            return new DialogSnapshot[i];
        }
    }

}
