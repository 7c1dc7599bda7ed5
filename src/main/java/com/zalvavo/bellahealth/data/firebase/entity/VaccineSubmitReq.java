/*
 * Request body for submitting a vaccination record under a brand code. It carries the dose dates
 * as Long values instead of Date objects. Strings and the list default to empty, while
 * waitingPeriod and noOfDose default to 0, unlike the -1 defaults in UserVaccineResponse.
 */
package com.zalvavo.bellahealth.data.firebase.entity;

import java.util.ArrayList;
import java.util.List;

public final class VaccineSubmitReq {

    private String brandCode = "";
    private int waitingPeriod;

    /**
     * getDates returns this same list, so callers can append to it directly; setDates replaces it
     * and will also store null.
     */
    private List<Long> dates = new ArrayList<>();

    private String name = "";

    private String vaccineCardURL = "";
    private int noOfDose;

    public final String getBrandCode() {
        return this.brandCode;
    }

    public final List<Long> getDates() {
        return this.dates;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNoOfDose() {
        return this.noOfDose;
    }

    public final String getVaccineCardURL() {
        return this.vaccineCardURL;
    }

    public final int getWaitingPeriod() {
        return this.waitingPeriod;
    }

    public final void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public final void setDates(List<Long> dates) {
        this.dates = dates;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNoOfDose(int noOfDose) {
        this.noOfDose = noOfDose;
    }

    public final void setVaccineCardURL(String vaccineCardURL) {
        this.vaccineCardURL = vaccineCardURL;
    }

    public final void setWaitingPeriod(int waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }
}
