package com.elbelia.activity.xinchou.model;

import java.io.Serializable;

/**
 * One bar of the salary histogram: its order, its salary range and the share of salaries in it.
 */
public class HistogramEntry implements Serializable {
	private int seq;
	private String title;
	private float value;

	public HistogramEntry(int seq, String title, float value) {
		this.seq = seq;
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
