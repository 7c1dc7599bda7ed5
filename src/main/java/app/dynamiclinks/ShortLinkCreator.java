/*
 * Rebuilds a ShortLink from a safe parcel by reading tagged fields, in whatever order they arrive,
 * until the end offset returned by validateObjectHeader. Field ids 1 to 6 must match those
 * ShortLink.writeToParcel writes: link, domain, version, timestamp, extras and uri.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ShortLinkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here, so a ShortLink may get null
        // strings, a 0 version and timestamp, and a null bundle.
        String link = null, domain = null;
        int version = 0;
        long timestamp = 0;
        Bundle bundle = null;
        Uri uri = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits, the field id; for example the header 262147 written
            // for version has length 4 above and id 3 below, so it reaches readInt.
            switch ((char) header) {
                case 1:
                    link = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    domain = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ShortLink(link, domain, version, timestamp, bundle, uri);
    }

    @Override
    public Object[] newArray(int i) {
        return new ShortLink[i];
    }
}
