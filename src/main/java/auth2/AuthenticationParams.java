package auth2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"PublicField", "unused"})
public class AuthenticationParams implements Parcelable {
    // Never null after construction through the public constructors, but the Parcel constructor
    // leaves it null when the stored index was -1.
    public AuthState state;
    public String authId;
    public String authKey;
    public String authSecret;
    public List<String> tags = new ArrayList<>();

    public AuthenticationParams() {
        state = AuthState.SIGN_UP;
    }

    public AuthenticationParams(AuthState state) {
        this.state = state;
    }

    // Reads fields in exactly the order writeToParcel writes them; any change to one side must be
    // mirrored in the other.
    public AuthenticationParams(Parcel in) {
        authId = in.readString();
        authKey = in.readString();
        authSecret = in.readString();
        tags = in.createStringArrayList();
        // The state is stored by enum ordinal, so reordering AuthState constants changes which
        // state an existing parcel restores to.
        int stateIndex = in.readInt();
        if (stateIndex != -1) {
            state = AuthState.values()[stateIndex];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(authId);
        parcel.writeString(authKey);
        parcel.writeString(authSecret);
        parcel.writeStringList(tags);
        // Throws if state is null, even though the reader accepts -1 as "no state".
        parcel.writeInt(state.ordinal());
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
