/*
 * Symptom states, each bound to a three-character code that Gson uses in JSON and that getValue
 * returns.
 */
package com.zalvavo.bellahealth.model.remote;

import com.google.gson.annotations.SerializedName;

public enum Symptoms {

	@SerializedName("ASY")
	ASYMPTOMATIC("ASY"),

	@SerializedName("S01")
	ON_BEFORE_SAMPLE_DAY("S01");

	private final String value;

	public String getValue() {
		return this.value;
	}

	Symptoms(String value) {
		this.value = value;
	}
}
