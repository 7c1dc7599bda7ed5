/*
 * Request body type for the booking cancel call; it declares no fields.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity;

public final class CancelBooking {
}
