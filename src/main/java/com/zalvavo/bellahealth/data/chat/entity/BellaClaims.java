package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Claims payload whose lp_sdes list carries the customer details. The constructor rejects null
 * arguments, but the setters below accept null.
 */
public final class BellaClaims implements Serializable {

    @SerializedName("sub")
    private String sub;

    /**
     * Gson turns the iat and exp values into Date using whatever date format the Gson instance is
     * configured with.
     */
    @SerializedName("iat")
    private Date iat;

    @SerializedName("exp")
    private Date exp;

    @SerializedName("iss")
    private String iss;

    @SerializedName("given_name")
    private String given_name;

    @SerializedName("family_name")
    private String family_name;

    @SerializedName("lp_sdes")
    private ArrayList<Lpsdes> lp_sdes;

    public BellaClaims(String sub, Date iat, Date exp, String iss, String given_name, String family_name, ArrayList<Lpsdes> lp_sdes) {
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(iat, "iat");
        Intrinsics.checkNotNullParameter(exp, "exp");
        Intrinsics.checkNotNullParameter(iss, "iss");
        Intrinsics.checkNotNullParameter(given_name, "given_name");
        Intrinsics.checkNotNullParameter(family_name, "family_name");
        Intrinsics.checkNotNullParameter(lp_sdes, "lp_sdes");
        this.sub = sub;
        this.iat = iat;
        this.exp = exp;
        this.iss = iss;
        this.given_name = given_name;
        this.family_name = family_name;
        this.lp_sdes = lp_sdes;
    }

    /**
     * @return the exp
     */
    public Date getExp() {
        return exp;
    }

    /**
     * @param exp the exp to set
     */
    public void setExp(Date exp) {
        this.exp = exp;
    }

    /**
     * @return the family_name
     */
    public String getFamily_name() {
        return family_name;
    }

    /**
     * @param family_name the family_name to set
     */
    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    /**
     * @return the given_name
     */
    public String getGiven_name() {
        return given_name;
    }

    /**
     * @param given_name the given_name to set
     */
    public void setGiven_name(String given_name) {
        this.given_name = given_name;
    }

    /**
     * @return the iat
     */
    public Date getIat() {
        return iat;
    }

    /**
     * @param iat the iat to set
     */
    public void setIat(Date iat) {
        this.iat = iat;
    }

    /**
     * @return the iss
     */
    public String getIss() {
        return iss;
    }

    /**
     * @param iss the iss to set
     */
    public void setIss(String iss) {
        this.iss = iss;
    }

    /**
     * @return the lp_sdes
     */
    public ArrayList<Lpsdes> getLp_sdes() {
        return lp_sdes;
    }

    /**
     * @param lp_sdes the lp_sdes to set
     */
    public void setLp_sdes(ArrayList<Lpsdes> lp_sdes) {
        this.lp_sdes = lp_sdes;
    }

    /**
     * @return the sub
     */
    public String getSub() {
        return sub;
    }

    /**
     * @param sub the sub to set
     */
    public void setSub(String sub) {
        this.sub = sub;
    }
}
