package app.dynamiclinks;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public class WarningCreator implements Parcelable.Creator {
    public WarningCreator() {
        super();
    }

    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != '\u0002') {
                SafeParcelReader.s(parcel, header);
            } else {
                message = SafeParcelReader.d(parcel, header);
            }
        }

        SafeParcelReader.h(parcel, end);
        return new ShortLinkResponse.Warning(message);
    }

    public Object[] newArray(int size) {
        return new ShortLinkResponse.Warning[size];
    }
}
