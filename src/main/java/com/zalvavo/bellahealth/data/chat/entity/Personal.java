/*
 * Holds a first and last name, serialized under the lowercase JSON keys firstname and lastname.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Personal {

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        firstname = str;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        lastname = str;
    }


    /**
     * Both names are required. A null argument throws before either field is set, and the setters
     * apply the same check.
     */
    public Personal(String firstName, String lastName) {
        Intrinsics.checkNotNullParameter(firstName, "firstname");
        Intrinsics.checkNotNullParameter(lastName, "lastname");
        firstname = firstName;
        lastname = lastName;
    }
}
