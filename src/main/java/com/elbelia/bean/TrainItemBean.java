package com.elbelia.bean;

import java.util.List;

/**
 * The reply of the training list; Gson fills the fields by their JSON names.
 */
public class TrainItemBean {
	private int errcode;
	private String errmsg;
	private List<TrainListItem> data;

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public List<TrainListItem> getData() {
		return data;
	}
}
