/*
 * Splits a millisecond duration into days, hours and minutes and carries it as a Parcelable, so
 * TtrManager can put it in a broadcast Bundle.
 */
package ams.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class TtrTime implements Parcelable {
    public static final Creator<TtrTime> CREATOR = new Creator<TtrTime>() {
        public TtrTime createFromParcel(Parcel in) {
            return new TtrTime(in);
        }

        public TtrTime[] newArray(int size) {
            return new TtrTime[size];
        }
    };
    public long durationMillis;
    public final int days;
    public final int hours;
    public final int minutes;

    /**
     * One minute is added before splitting, so the minutes come out as the whole minutes plus one:
     * 90000 ms becomes 150000, giving 0 days, 0 hours and 2 minutes. Hours and minutes are the
     * remainders after removing whole days and whole hours.
     */
    public TtrTime(long durationMillis) {
        this.durationMillis = durationMillis;
        long durationWithOffset = durationMillis + 60000;
        this.days = (int) TimeUnit.MILLISECONDS.toDays(durationWithOffset);
        this.hours = (int) (TimeUnit.MILLISECONDS.toHours(durationWithOffset) - ((long) (this.days * 24)));
        this.minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(durationWithOffset) - TimeUnit.MILLISECONDS.toHours(durationWithOffset) * 60);
    }

    /**
     * Reads the fields in the order writeToParcel writes them: days, hours, minutes, then the
     * duration.
     */
    public TtrTime(Parcel in) {
        this.days = in.readInt();
        this.hours = in.readInt();
        this.minutes = in.readInt();
        this.durationMillis = in.readLong();
    }

    /**
     * A Long compares by durationMillis; any other object falls back to identity.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Long) {
            return this.durationMillis == ((Long) obj).longValue();
        }
        return super.equals(obj);
    }

    public String toString() {
        return this.days + " : " + this.hours + " : " + this.minutes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.days);
        dest.writeInt(this.hours);
        dest.writeInt(this.minutes);
        dest.writeLong(this.durationMillis);
    }
}
