/*
 * Carries a user's vaccination record: status, dose dates, vaccine name, card URL, total dose
 * count and waiting period. Each field starts with a default (NONE, an empty list, empty strings
 * and -1 for both ints), so no getter returns null until a setter stores one.
 */
package com.zalvavo.bellahealth.data.firebase.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserVaccineResponse {

    private VaccineStatus status = VaccineStatus.NONE;

    /**
     * Declared as List<? extends Date> so setDates accepts a list of any Date subtype. getDates
     * casts it back unchecked, and adding a plain Date through that view into a subtype list would
     * break the list's element type.
     */
    private List<? extends Date> dates = new ArrayList<>();

    private String name = "";

    private String vaccineCardURL = "";
    /**
     * Both ints default to -1 rather than 0, so an unset value can be told apart from a stored
     * zero.
     */
    private int totalNoOfDosage = -1;
    private int waitingPeriod = -1;

    public final List<Date> getDates() {
        return (List<Date>) this.dates;
    }

    public final String getName() {
        return this.name;
    }

    public final VaccineStatus getStatus() {
        return this.status;
    }

    public final int getTotalNoOfDosage() {
        return this.totalNoOfDosage;
    }

    public final String getVaccineCardURL() {
        return this.vaccineCardURL;
    }

    public final int getWaitingPeriod() {
        return this.waitingPeriod;
    }

    public final void setDates(List<? extends Date> dates) {
        this.dates = dates;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setStatus(VaccineStatus status) {
        this.status = status;
    }

    public final void setTotalNoOfDosage(int totalNoOfDosage) {
        this.totalNoOfDosage = totalNoOfDosage;
    }

    public final void setVaccineCardURL(String vaccineCardURL) {
        this.vaccineCardURL = vaccineCardURL;
    }

    public final void setWaitingPeriod(int waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }
}
