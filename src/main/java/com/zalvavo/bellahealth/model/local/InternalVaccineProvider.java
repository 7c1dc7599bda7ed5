/*
 * Holds a vaccine provider's data. Gson maps id, name, dose count and waiting interval from the
 * JSON keys named in the annotations. The type, selected and clickable fields have no annotation,
 * so Gson would match them by field name. Each constructor sets a different subset of fields, and
 * the rest keep their declared defaults: empty name and type, zero numbers, not selected,
 * clickable.
 */
package com.zalvavo.bellahealth.model.local;

import com.google.gson.annotations.SerializedName;

public final class InternalVaccineProvider {


	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name = "";

	@SerializedName("number_of_doses")
	private int numberOfDoses;

	@SerializedName("waiting_period_interval")
	private int waitingPeriodInterval;

	private String type = "";
	private boolean isSelected;
	/**
	 * True by default, and no constructor changes it; only setClickable does.
	 */
	private boolean clickable = true;

	public InternalVaccineProvider(final String name,
								   final int numberOfDoses, final boolean isSelected) {
		setName(name);
		this.numberOfDoses = numberOfDoses;
		this.isSelected = isSelected;
	}

	/**
	 * An entry carrying only a type: id and counts stay 0, name stays empty, and it is unselected.
	 */
	public InternalVaccineProvider(String type) {
		setType(type);
	}


	/**
	 * Sets the four JSON-mapped fields; type stays empty, selection false and clickable true.
	 */
	public InternalVaccineProvider(int id, final String name,
								   final int numberOfDoses,
								   int waitingPeriodInterval) {
		
		this.id = id;
		setName(name);
		this.numberOfDoses = numberOfDoses;
		this.waitingPeriodInterval = waitingPeriodInterval;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getNumberOfDoses() {
		return numberOfDoses;
	}

	public final void setNumberOfDoses(int numberOfDoses) {
		this.numberOfDoses = numberOfDoses;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final boolean isSelected() {
		return this.isSelected;
	}

	public final void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public final boolean getClickable() {
		return this.clickable;
	}

	public final void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public final int getWaitingPeriodInterval() {
		return waitingPeriodInterval;
	}

	public final void setWaitingPeriodInterval(int waitingPeriodInterval) {
		this.waitingPeriodInterval = waitingPeriodInterval;
	}
}
