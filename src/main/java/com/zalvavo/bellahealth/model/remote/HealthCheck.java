/*
 * Wraps a single Symptoms value that Gson maps to the "symptoms" key. The no-argument constructor
 * leaves it null.
 */
package com.zalvavo.bellahealth.model.remote;

import com.google.gson.annotations.SerializedName;

public final class HealthCheck {
	@SerializedName("symptoms")
	private Symptoms symptoms;

	public final Symptoms getSymptoms() {
		return this.symptoms;
	}

	public final void setSymptoms(Symptoms symptoms) {
		this.symptoms = symptoms;
	}

	public HealthCheck(Symptoms symptoms) {
		this.symptoms = symptoms;
	}

	public HealthCheck() {
		// The cast selects the Symptoms constructor, so the field starts null.
		this((Symptoms) null);
	}

}
