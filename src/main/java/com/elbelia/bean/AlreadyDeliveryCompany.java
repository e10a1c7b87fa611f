/*
 * Holds one job application record: job and company names, a creation time string, source,
 * application and job-post ids, plus two flags, ischecked and IsCheckBoxHide. It implements
 * Serializable, and every field is a String, int or boolean, so the whole object can be
 * serialized.
 */
package com.elbelia.bean;

import java.io.Serializable;

public class AlreadyDeliveryCompany implements Serializable {
	private String JobName;
	private String CompanyName;
	/**
	 * The creation time is kept as a raw string and is never parsed here.
	 */
	private String SYS_Createtime;
	private int SourceID;
	/**
	 * Selection state, writable after construction through setIschecked.
	 */
	private boolean ischecked;
	private int ApplicationID;
	private int JobPostID;
	private boolean IsCheckBoxHide;
	
	public AlreadyDeliveryCompany(String jobName, String companyName,
			String sYS_Createtime, int sourceID, boolean ischecked,
			int applicationID, int jobPostID, boolean IsCheckBoxHide) {
		super();
		JobName = jobName;
		CompanyName = companyName;
		SYS_Createtime = sYS_Createtime;
		SourceID = sourceID;
		this.ischecked = ischecked;
		ApplicationID = applicationID;
		JobPostID = jobPostID;
		this.IsCheckBoxHide = IsCheckBoxHide;
	}

	public int getApplicationID() {
		return ApplicationID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getJobName() {
		return JobName;
	}

	public int getJobPostID() {
		return JobPostID;
	}

	public String getSYS_Createtime() {
		return SYS_Createtime;
	}

	public int getSourceID() {
		return SourceID;
	}

	/**
	 * The getter and setter drop the field's Is prefix, so bean-style property lookup sees a
	 * property named checkBoxHide.
	 */
	public boolean isCheckBoxHide() {
		return IsCheckBoxHide;
	}

	/**
	 * Named with the boolean is-prefix on top of the field name, which gives the property name
	 * ischecked.
	 */
	public boolean isIschecked() {
		return ischecked;
	}

	public void setApplicationID(int applicationID) {
		ApplicationID = applicationID;
	}

	public void setCheckBoxHide(boolean checkBoxHide) {
		IsCheckBoxHide = checkBoxHide;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public void setJobName(String jobName) {
		JobName = jobName;
	}

	public void setJobPostID(int jobPostID) {
		JobPostID = jobPostID;
	}

	public void setSYS_Createtime(String sYS_Createtime) {
		SYS_Createtime = sYS_Createtime;
	}

	public void setSourceID(int sourceID) {
		SourceID = sourceID;
	}

}
