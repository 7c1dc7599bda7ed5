/*
 * Four vaccination states; UserVaccineResponse starts at NONE until set.
 */
package com.zalvavo.bellahealth.data.firebase.entity;

public enum VaccineStatus {
    NONE,
    PENDING,
    IN_PROGRESS,
    FULLY_VACCINATED
}
