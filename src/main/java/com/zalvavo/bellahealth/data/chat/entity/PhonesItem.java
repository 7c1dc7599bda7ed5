/*
 * One phone entry mapped from JSON, holding number, phoneType and isActive; all three are strings
 * that may be null.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PhonesItem implements Serializable {

    @SerializedName("number")
    private String number;

    @SerializedName("phoneType")
    private String phoneType;

    /**
     * Has no getter or setter, so it is filled only from JSON and read only by toString. Unlike
     * the address flag, CustomerProfile never checks it.
     */
    @SerializedName("isActive")
    private String isActive;

    public final String getNumber() {
        return this.number;
    }

    public final String getPhoneType() {
        return this.phoneType;
    }

    public final void setNumber(String str) {
        this.number = str;
    }

    public final void setPhoneType(String str) {
        this.phoneType = str;
    }

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("PhonesItem{number = '");
        stringBuilder.append(this.number);
        stringBuilder.append("',phoneType = '");
        stringBuilder.append(this.phoneType);
        stringBuilder.append("',isActive = '");
        stringBuilder.append(this.isActive);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }
}
