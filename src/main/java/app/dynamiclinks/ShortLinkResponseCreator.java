/*
 * Reads a ShortLinkResponse back from a safe parcel, taking field 1 as the short link, 2 as the
 * preview link and 3 as a typed list of Warning objects built by Warning.CREATOR.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ShortLinkResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Uri shortLink = null;
        Uri previewLink = null;
        ArrayList warnings = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id; ids other than 1 to 3 are skipped by
            // their length, so extra fields do not stop the read.
            char field = (char)header;
            switch (field) {
                case 1:
                    shortLink = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 2:
                    previewLink = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 3:
                    warnings = SafeParcelReader.createTypedList(parcel, header, ShortLinkResponse.Warning.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // warnings is still null when field 3 was absent; the constructor turns that into an empty
        // list.
        return new ShortLinkResponse(shortLink, previewLink, warnings);
    }

    @Override
    public Object[] newArray(int n) {
        return new ShortLinkResponse[n];
    }
}
