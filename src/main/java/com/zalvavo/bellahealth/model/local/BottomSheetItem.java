/*
 * A plain, serializable holder for one selectable item. It stores an integer id and label, an icon
 * that is -1 until set, an enabled flag, an optional label string, a resource id, a checked flag
 * and a type string. Each constructor sets id and label plus a different subset of the rest, and
 * the setters change anything afterwards.
 */
package com.zalvavo.bellahealth.model.local;

import java.io.Serializable;

public final class BottomSheetItem implements Serializable {

	private int id;
	/**
	 * -1 means no icon; only the three-int constructor sets a real value.
	 */
	private int icon = -1;
	private int label = -1;
	private boolean enabled = true;
	private String labelStr;
	/**
	 * No constructor sets this or isChecked, so they stay 0 and false until their setters run.
	 */
	private int resourceId;
	private boolean isChecked;
	/**
	 * Starts empty rather than null, so getType returns null only after setType(null).
	 */
	private String type = "";

	public BottomSheetItem(int possibleResult, int bottomSheetResultStringId,
						   int icon) {
		super();
		this.id = possibleResult;
		this.icon = icon;
		this.label = bottomSheetResultStringId;
	}


	/**
	 * The only constructor that fills labelStr; with every other one it stays null.
	 */
	public BottomSheetItem(int possibleResult, int bottomSheetResultStringId,
						   boolean enabled, String labelStr) {
		super();
		this.id = possibleResult;
		this.label = bottomSheetResultStringId;
		this.enabled = enabled;
		this.labelStr = labelStr;
	}

	/**
	 * An item with only an id and a label; it has no icon and is enabled.
	 */
	public BottomSheetItem(int possibleResult, int bottomSheetResultStringId) {
		super();
		this.id = possibleResult;
		this.label = bottomSheetResultStringId;
	}

	/**
	 * Like the two-argument form, this leaves icon at -1; only enabled differs.
	 */
	public BottomSheetItem(int possibleResult, int bottomSheetResultStringId, boolean enabled) {
		super();
		this.id = possibleResult;
		this.label = bottomSheetResultStringId;
		this.enabled = enabled;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getLabel() {
		return label;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public int getId() {
		return id;
	}

	public void setId(int possibleResult) {
		this.id = possibleResult;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLabelStr() {
		return labelStr;
	}

	public void setLabelStr(String labelStr) {
		this.labelStr = labelStr;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
