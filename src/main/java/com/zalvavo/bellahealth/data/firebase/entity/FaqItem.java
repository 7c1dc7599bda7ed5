/*
 * Holds one FAQ entry decoded from JSON. Each field is bound to its key through @SerializedName,
 * so renaming a Java field keeps the mapping. It implements Serializable, so Java serialization of
 * a non-null range list also needs RangeItemForFAQ to be serializable. No field has an
 * initializer, so any key missing from the JSON leaves that field null.
 */
package com.zalvavo.bellahealth.data.firebase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class FaqItem implements Serializable {

    /**
     * brand and country are lists, so one entry can list several brands or countries.
     */
    @SerializedName("brand")
    private ArrayList<String> brand;

    @SerializedName("content")
    private String content;

    @SerializedName("country")
    private ArrayList<String> country;

    @SerializedName("question")
    private String question;

    /**
     * Holds a list of RangeItemForFAQ values, and it stays null when the range key is absent.
     */
    @SerializedName("range")
    private ArrayList<RangeItemForFAQ> range;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    public final ArrayList<String> getBrand() {
        return this.brand;
    }

    public final String getContent() {
        return this.content;
    }

    public final ArrayList<String> getCountry() {
        return this.country;
    }

    public final String getQuestion() {
        return this.question;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this entry.
     */
    public final ArrayList<RangeItemForFAQ> getRange() {
        return this.range;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setBrand(ArrayList<String> brand) {
        this.brand = brand;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCountry(ArrayList<String> country) {
        this.country = country;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setRange(ArrayList<RangeItemForFAQ> range) {
        this.range = range;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
