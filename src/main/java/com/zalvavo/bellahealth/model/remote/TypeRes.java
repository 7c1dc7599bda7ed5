/*
 * Residence kinds, each bound to a one-letter code used as its Gson JSON name and returned by
 * getValue. UNKNOWN is simply the code U, not a fallback for codes that match no constant.
 */
package com.zalvavo.bellahealth.model.remote;

import com.google.gson.annotations.SerializedName;

public enum TypeRes {

	@SerializedName("I")
	PRIVATE_ACCOMODATION("I"),

	@SerializedName("H")
	HOSPITAL_STAY("H"),

	@SerializedName("E")
	NURSING_HOME("E"),

	@SerializedName("C")
	PRISON_ENV("C"),

	@SerializedName("A")
	OTHER_ACCOMODATION("A"),
	
	@SerializedName("U")
	UNKNOWN("U");

	private final String value;

	public String getValue() {
		return this.value;
	}

	TypeRes(String value) {
		this.value = value;
	}
}
