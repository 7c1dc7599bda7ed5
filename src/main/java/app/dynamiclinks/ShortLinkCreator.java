package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

/**
 * Rebuilds ShortLink from the ids written in ShortLink.writeToParcel. Fields can come in any
 * order.
 */
public class ShortLinkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Any field missing from the parcel keeps these defaults: null strings, 0 numbers, null
        // bundle and uri.
        String link = null, domain = null;
        int version = 0;
        long timestamp = 0;
        Bundle bundle = null;
        Uri uri = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    link = SafeParcelReader.d(parcel, header);
                    break;
                case 2:
                    domain = SafeParcelReader.d(parcel, header);
                    break;
                case 3:
                    version = SafeParcelReader.o(parcel, header);
                    break;
                case 4:
                    timestamp = SafeParcelReader.p(parcel, header);
                    break;
                case 5:
                    bundle = SafeParcelReader.a(parcel, header);
                    break;
                case 6:
                    uri = SafeParcelReader.c(parcel, header, Uri.CREATOR);
                    break;
                // Unknown ids are skipped, so a parcel with extra fields still reads.
                default:
                    SafeParcelReader.s(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ShortLink(link, domain, version, timestamp, bundle, uri);
    }

    @Override
    public Object[] newArray(int i) {
        return new ShortLink[i];
    }
}
