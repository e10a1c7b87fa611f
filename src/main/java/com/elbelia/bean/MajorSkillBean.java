package com.elbelia.bean;

import java.util.List;

/**
 * The reply of the major skill list; Gson fills the fields by their JSON names.
 */
public class MajorSkillBean {
	private int errcode;
	private String errmsg;
	private List<MajorSkillItem> data;

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public List<MajorSkillItem> getData() {
		return data;
	}
}
