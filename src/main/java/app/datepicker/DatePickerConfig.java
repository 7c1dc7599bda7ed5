/*
 * Carries the date picker's settings, namely selection mode, title, start and end times in
 * milliseconds and date format, and passes them through an Android Parcel. The public constructor
 * normalises its input. The parcel constructor, reached through CREATOR, reads the fields back in
 * the same order that writeToParcel writes them.
 */
package app.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.evdedex.lpdatepicker.DateSelectionMode;

public final class DatePickerConfig implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it does so through the
     * parcel constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    public final DateSelectionMode type;
    public final String title;
    public final long startMillis;
    public final long endMillis;
    public final String dateFormat;

    /**
     * The mode is restored from its ordinal, a null title becomes an empty string, and a null date
     * format throws.
     */
    public DatePickerConfig(final Parcel parcel, final DefaultConstructorMarker marker) {
        this.type = DateSelectionMode.values()[parcel.readInt()];
        String title = parcel.readString();
        this.title = title == null ? "" : title;
        this.startMillis = parcel.readLong();
        this.endMillis = parcel.readLong();
        String dateFormat = parcel.readString();
        if (dateFormat == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.dateFormat = dateFormat;
    }

    public DatePickerConfig(final String type,
                            final String title,
                            final long startMillis,
                            final long endMillis,
                            final String dateFormat) {

        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");

        DateSelectionMode selectionMode;
        // Both tests must pass for RANGE, so only a type equal to "range" selects it; any other
        // string, such as "Range" or "single", gives SINGLE.
        if ((type.hashCode() != 108280125 || !type.equals("range"))) {
            selectionMode = DateSelectionMode.SINGLE;
        } else {
            selectionMode = DateSelectionMode.RANGE;
        }

        this.type = selectionMode;
        this.title = title;
        this.startMillis = startMillis;
        // An end equal to the start is kept. An earlier end is replaced by start plus
        // 4,730,400,000,000 ms, which counts 365-day years with no leap days. The long casts keep
        // this product from overflowing int.
        if (endMillis < startMillis) {
            // default range end: 150 years after the start
            this.endMillis = startMillis + (long)60 * (long)60 * (long)24 * (long)365 * (long)150 * (long)1000;
        } else {
            this.endMillis = endMillis;
        }

        this.dateFormat = dateFormat;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // Modes travel as ordinals, so both the writing and reading sides need the
        // DateSelectionMode constants in the same order.
        parcel.writeInt(this.type.ordinal());
        parcel.writeString(this.title);
        parcel.writeLong(this.startMillis);
        parcel.writeLong(this.endMillis);
        parcel.writeString(this.dateFormat);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public Creator(final DefaultConstructorMarker marker) {
        }

        @Override
        public DatePickerConfig createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            return new DatePickerConfig(parcel, null);
        }

        @Override
        public DatePickerConfig[] newArray(int size) {
            return new DatePickerConfig[size];
        }
    }
}
