/*
 * Four test outcomes, each bound to a one-letter code. That code is both its JSON name under Gson
 * and the string getValue returns.
 */
package com.zalvavo.bellahealth.model.remote;

import com.google.gson.annotations.SerializedName;

public enum ResultCode {

	@SerializedName("P")
	POSITIVE("P"),

	@SerializedName("N")
	NEGATIVE("N"),

	@SerializedName("I")
	UNDETERMINE("I"),

	@SerializedName("X")
	NON_COMPLICANT_SAMPLE("X");

	private final String value;

	public String getValue() {
		return this.value;
	}

	ResultCode(String value) {
		this.value = value;
	}
}
