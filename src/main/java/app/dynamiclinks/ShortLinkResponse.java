/*
 * Holds a short link, a preview link and a list of warnings, and writes them as a safe parcel that
 * ShortLinkResponseCreator reads back. Fields 1 to 3 hold the two Uris and the warnings; each
 * nested Warning writes its message as its own field 2, which WarningCreator reads.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ShortLinkResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShortLinkResponse> CREATOR = new ShortLinkResponseCreator();
    public final List<Warning> warnings;
    public final Uri shortLink;
    public final Uri previewLink;
    @Override
    public void writeToParcel(Parcel parcel, int n) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, shortLink, n, false);
        SafeParcelWriter.writeParcelable(parcel, 2, previewLink, n, false);
        SafeParcelWriter.writeTypedList(parcel, 3, warnings, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public ShortLinkResponse(Uri shortLink, Uri previewLink, List<Warning> warnings) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
        // A null list becomes an empty ArrayList, so warnings is never null, even when a parcel
        // carried no field 3.
        this.warnings = warnings == null ? new ArrayList<>() : warnings;
    }

    public static class Warning extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Warning> CREATOR = new WarningCreator();
        public final String message;
        @Override
        public void writeToParcel(Parcel parcel, int n) {
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            // Field 2 is the only field written, and WarningCreator skips every other id.
            SafeParcelWriter.writeString(parcel, 2, message, false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        }

        public Warning(String message) {
            this.message = message;
        }
    }
}
