package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Request for a short link. Fields go out under ids 1 to 6, and ShortLinkCreator reads them back
 * by the same ids, so the two files must change together.
 */
public class ShortLink extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShortLink> CREATOR = new ShortLinkCreator();
    public int version;
    public Bundle extras;
    public long timestamp;
    public String link;
    public String domain;
    public Uri uri;

    {
        timestamp = 0L;
        extras = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // start marks the object header; finishObjectHeader(parcel, start) closes it at the end,
        // so every field must be written between those two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, link, false);
        SafeParcelWriter.writeString(parcel, 2, domain, false);
        // Header for field 3 with a length of 4 bytes, then the int value
        parcel.writeInt(262147);
        parcel.writeInt(version);
        // Header for field 4 with a length of 8 bytes, then the long value
        parcel.writeInt(524292);
        parcel.writeLong(timestamp);
        // Null extras go out as an empty Bundle, so field 5 is always present in the parcel.
        SafeParcelWriter.writeBundle(parcel, 5, extrasOrEmpty(), false);
        SafeParcelWriter.writeParcelable(parcel, 6, uri, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public ShortLink(String link, String domain, int version, long timestamp, Bundle extras, Uri uri) {
        this.link = link;
        this.domain = domain;
        this.version = version;
        this.timestamp = timestamp;
        this.extras = extras;
        this.uri = uri;
    }

    public Bundle extrasOrEmpty() {
        Bundle bundle = extras;
        return bundle == null ? new Bundle() : bundle;
    }

}
