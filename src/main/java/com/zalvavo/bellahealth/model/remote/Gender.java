/*
 * Two genders, each bound to the one-letter code that Gson uses in JSON and getValue returns.
 */
package com.zalvavo.bellahealth.model.remote;

import com.google.gson.annotations.SerializedName;

public enum Gender {

	@SerializedName("m")
	MALE("m"),

	@SerializedName("f")
	FEMALE("f");

	private final String value;

	public String getValue() {
		return this.value;
	}

	Gender(String value) {
		this.value = value;
	}
}
