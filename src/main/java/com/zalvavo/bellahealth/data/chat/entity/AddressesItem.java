/*
 * Holds one address as mapped by Gson and builds a single display line from it. getAddress joins
 * the four address lines and trims them. It then appends each non-empty part with a comma
 * separator, trims again and cuts the final comma. Fields with initializers keep those values when
 * the JSON omits them, because Gson builds the object through the no-argument constructor; country
 * therefore defaults to US. CustomerProfile.getHomeAddress picks which item gets formatted.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class AddressesItem implements Serializable {

    @SerializedName("country")
    private String country = "US";

    @SerializedName("city")
    private String city = "";

    /**
     * addressType, postalCode and isActive have no initializer, so they stay null unless a setter
     * or the JSON fills them.
     */
    @SerializedName("addressType")
    private String addressType;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("addressLine1")
    private String addressLine1 = "";

    @SerializedName("addressLine2")
    private String addressLine2 = "";

    @SerializedName("addressLine3")
    private final String addressLine3;

    @SerializedName("addressLine4")
    private final String addressLine4;

    /**
     * Held as a string; CustomerProfile treats an item as active only when this equals "true"
     * exactly.
     */
    @SerializedName("isActive")
    private String isActive;

    @SerializedName("state")
    private String state = "";

    /**
     * addressLine3 and addressLine4 are final and have no setters, so outside deserialization they
     * stay empty.
     */
    public AddressesItem() {
        addressLine3 = "";
        addressLine4 = "";
    }

    /**
     * Example: addressLine1 is "12 Main St", the other lines are empty, city is "Springfield",
     * state is "IL", postalCode is null and country is "US". The join gives "12 Main St" plus
     * three trailing spaces, which the trim turns into "12 Main St". The builder then holds "12
     * Main St, Springfield, IL, US, ", which is trimmed to end in "US," and cut at the last comma
     * to "12 Main St, Springfield, IL, US". If every part is empty the result is the empty string.
     */
    public final String getAddress() {
        StringBuilder address = new StringBuilder();
        // Empty lines still add their separating spaces, which the trim below removes at the ends;
        // runs of spaces between non-empty lines stay in the result.
        String str = TextUtils.join(" ", Arrays.asList(new String[]{addressLine1, addressLine2, addressLine3, addressLine4}));
        Intrinsics.checkNotNullExpressionValue(str, "join(\n                \" \u2026dressLine4)\n            )");
        CharSequence s = str;
        int i5 = 0;
        int i6 = s.length() - 1;
        boolean isValueAssigned = false;
        // Hand-written trim. The start index moves forward past characters with code 32 or below,
        // then the end index moves back the same way. An all-blank string leaves start past end,
        // and the substring is empty.
        while (i5 <= i6) {
            boolean z;
            if (Intrinsics.compare(s.charAt(!isValueAssigned ? i5 : i6), 32) <= 0) {
                z = true;
            } else {
                z = false;
            }
            if (!isValueAssigned) {
                if (z) {
                    i5++;
                } else isValueAssigned = true;
            } else if (z) {
                i6--;
            } else break;
        }


        final String join = s.subSequence(i5, i6 + 1).toString();
        if (!TextUtils.isEmpty(join)) {
            address.append(join);
            address.append(", ");
        }
        // Each part is appended with a trailing ", " only when it is non-empty. TextUtils.isEmpty
        // also counts null as empty, so a null postal code is skipped.
        if (!TextUtils.isEmpty(city)) {
            address.append(city);
            address.append(", ");
        }
        if (!TextUtils.isEmpty(state)) {
            address.append(state);
            address.append(", ");
        }
        if (!TextUtils.isEmpty(postalCode)) {
            address.append(postalCode);
            address.append(", ");
        }
        if (!TextUtils.isEmpty(country)) {
            address.append(country);
            address.append(", ");
        }

        String str1 = address.toString();
        Intrinsics.checkNotNullExpressionValue(str1, "builder.toString()");
        CharSequence s1 = str1;
        int i = 0;
        int i1 = s1.length() - 1;
        boolean isValueAssigned1 = false;
        // Same trim as above; whenever any part was appended, the string now ends in a bare comma.
        while (i <= i1) {
            boolean b;
            if (Intrinsics.compare(s1.charAt(!isValueAssigned1 ? i : i1), 32) <= 0) {
                b = true;
            } else {
                b = false;
            }
            if (!isValueAssigned1) {
                if (b) {
                    i++;
                } else isValueAssigned1 = true;
            } else if (b) {
                i1--;
            } else break;
        }

        String result = s1.subSequence(i, i1 + 1).toString();
        // Drop the trailing comma left after trimming
        if (StringsKt.contains(result, ",", false)) {
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(",")) {
                int index = result.lastIndexOf(",");
                if (index != -1) {
                    result = result.substring(0, index);
                }
            }
            Intrinsics.checkNotNullExpressionValue(result, "substringBeforeLast(result, \",\")");
        }
        return result;
    }

    public final String getAddressLine1() {
        return this.addressLine1;
    }

    public final String getAddressLine2() {
        return this.addressLine2;
    }

    public final String getAddressType() {
        return this.addressType;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String isActive() {
        return this.isActive;
    }

    public final void setActive(String str) {
        this.isActive = str;
    }

    /**
     * The setters for addressLine1, addressLine2, city, country and state throw on null, so those
     * fields stay non-null once set; the other setters accept null.
     */
    public final void setAddressLine1(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addressLine1 = str;
    }

    public final void setAddressLine2(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addressLine2 = str;
    }

    public final void setAddressType(String str) {
        this.addressType = str;
    }

    public final void setCity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.city = str;
    }

    public final void setCountry(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.country = str;
    }

    public final void setPostalCode(String str) {
        this.postalCode = str;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.state = str;
    }

    /**
     * Includes addressLine3 and addressLine4, which have no getters.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("AddressesItem {country = '");
        stringBuilder.append(this.country);
        stringBuilder.append("',city = '");
        stringBuilder.append(this.city);
        stringBuilder.append("',addressType = '");
        stringBuilder.append(this.addressType);
        stringBuilder.append("',postalCode = '");
        stringBuilder.append(this.postalCode);
        stringBuilder.append("',addressLine1 = '");
        stringBuilder.append(this.addressLine1);
        stringBuilder.append("',addressLine2 = '");
        stringBuilder.append(this.addressLine2);
        stringBuilder.append("',addressLine3 = '");
        stringBuilder.append(this.addressLine3);
        stringBuilder.append("',addressLine4 = '");
        stringBuilder.append(this.addressLine4);
        stringBuilder.append("',isActive = '");
        stringBuilder.append(this.isActive);
        stringBuilder.append("',state = '");
        stringBuilder.append(this.state);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }
}
