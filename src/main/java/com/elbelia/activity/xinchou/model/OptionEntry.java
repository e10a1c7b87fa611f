package com.elbelia.activity.xinchou.model;

import java.io.Serializable;

/**
 * One point of a salary line: the code and name of a work-year or education group and its
 * average salary.
 */
public class OptionEntry implements Serializable {
	private int code;
	private String title;
	private float value;

	public OptionEntry(int code, String title, float value) {
		this.code = code;
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public float getValue() {
		return value;
	}
}
