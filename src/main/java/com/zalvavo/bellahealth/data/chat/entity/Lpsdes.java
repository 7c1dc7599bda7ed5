package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One lp_sdes entry; type tells which of info or personal is filled. The no-arg constructor lets
 * Gson create instances.
 */
public class Lpsdes {

    @SerializedName("type")
    private String type;

    @SerializedName("info")
    private CustomerInfo info;
    @SerializedName("personal")
    private Personal personal;

    public Lpsdes() {
    }

    /**
     * @return the info
     */
    public final CustomerInfo getInfo() {
        return info;
    }

    /**
     * @return the personal
     */
    public final Personal getPersonal() {
        return personal;
    }

    /**
     * @return the type
     */
    public final String getType() {
        return type;
    }

    /**
     * @param customerInfo the info to set
     */
    public final void setInfo(CustomerInfo customerInfo) {
        info = customerInfo;
    }

    /**
     * @param personal the personal to set
     */
    public final void setPersonal(Personal personal) {
        this.personal = personal;
    }

    /**
     * @param str the type to set
     */
    public final void setType(String str) {
        type = str;
    }
}
