/*
 * Wraps one field, stored under the JSON key companyBranch. The constructor and the setter both
 * throw on a null branch, so neither path stores null.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerInfo {

    @SerializedName("companyBranch")
    private String companyBranch;

    public final String getCompanyBranch() {
        return companyBranch;
    }

    public final void setCompanyBranch(String companyBranch) {
        Intrinsics.checkNotNullParameter(companyBranch, "<set-?>");
        this.companyBranch = companyBranch;
    }

    public CustomerInfo(String str) {
        Intrinsics.checkNotNullParameter(str, "companyBranch");
        this.companyBranch = str;
    }


}
