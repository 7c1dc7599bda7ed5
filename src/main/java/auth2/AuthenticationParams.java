/*
 * Bundles an AuthState with three strings and a list of certificate pins and passes them across
 * Android Parcels, reading the fields back in the same order that writeToParcel writes them.
 */
package auth2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"PublicField", "unused"})
public class AuthenticationParams implements Parcelable {
    public AuthState authType;
    public String hostAppJwt;
    public String authKey;
    public String hostAppRedirectUri;
    // Certificate pins ("sha256/...") the servers of this consumer must match.
    public List<String> certificatePinningKeys = new ArrayList<>();

    public AuthenticationParams() {
        authType = AuthState.SIGN_UP;
    }

    public AuthenticationParams(AuthState state) {
        this.authType = state;
    }

    public AuthenticationParams(Parcel in) {
        hostAppJwt = in.readString();
        authKey = in.readString();
        hostAppRedirectUri = in.readString();
        // Replaces the default empty list with the list read from the parcel.
        certificatePinningKeys = in.createStringArrayList();
        // The state travels last as an ordinal, an index into AuthState.values() rather than
        // storageVal; -1 leaves authType null.
        int stateIndex = in.readInt();
        if (stateIndex != -1) {
            authType = AuthState.values()[stateIndex];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(hostAppJwt);
        parcel.writeString(authKey);
        parcel.writeString(hostAppRedirectUri);
        // Write order must match the Parcel constructor: three strings, the pin list, then the
        // state ordinal.
        parcel.writeStringList(certificatePinningKeys);
        // Throws if authType is null, even though the reader accepts -1 as "no state".
        parcel.writeInt(authType.ordinal());
    }

    public static final Parcelable.Creator<AuthenticationParams> CREATOR = new Creator<AuthenticationParams>() {
        @Override
        public AuthenticationParams createFromParcel(Parcel source) {
            return new AuthenticationParams(source);
        }

        @Override
        public AuthenticationParams[] newArray(int size) {
            return new AuthenticationParams[size];
        }
    };
}
