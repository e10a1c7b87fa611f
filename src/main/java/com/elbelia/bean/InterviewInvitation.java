/*
 * Holds the details of one interview invitation in nine strings and two int IDs, all given in one
 * constructor. The class implements Serializable, so instances can pass through standard Java
 * object serialization. Every field is a String or an int, so default serialization covers the
 * whole object.
 */
package com.elbelia.bean;

import java.io.Serializable;

/*
 * 面试邀请函的封装类
 */
public class InterviewInvitation implements Serializable {

	/**
	 * InterviewTime is kept as text. No date parsing or validation takes place here, so whatever
	 * format arrives is stored and returned unchanged.
	 */
	private String JobName,CompanyName,InterviewTime,InterviewPlace,MonthlySalary,LinkMan,ContactNumber,EmailAddress,Remark;
	/**
	 * The two IDs are the only non-string fields, and in the constructor they are the final two
	 * arguments, CompanyID before JobPostID.
	 */
	private int CompanyID,JobPostID;
	/**
	 * The nine strings come first, in declaration order, followed by companyID and then jobPostID.
	 * Both IDs are int, so swapping them compiles without error.
	 */
	public InterviewInvitation(String jobName, String companyName,
			String interviewTime, String interviewPlace,
			String monthlySalary, String linkMan, String contactNumber,
			String emailAddress, String remark, int companyID, int jobPostID) {
		// The implicit superclass is Object, so this call does no extra work; Serializable adds no
		// constructor requirement here.
		super();
		JobName = jobName;
		CompanyName = companyName;
		InterviewTime = interviewTime;
		InterviewPlace = interviewPlace;
		MonthlySalary = monthlySalary;
		LinkMan = linkMan;
		ContactNumber = contactNumber;
		EmailAddress = emailAddress;
		Remark = remark;
		CompanyID = companyID;
		// No getter or setter validates or normalises values; contactNumber and emailAddress are
		// stored exactly as passed.
		JobPostID = jobPostID;
	}
	public int getCompanyID() {
		return CompanyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getContactNumber() {
		return ContactNumber;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public String getInterviewPlace() {
		return InterviewPlace;
	}
	public String getInterviewTime() {
		return InterviewTime;
	}
	public String getJobName() {
		return JobName;
	}
	public int getJobPostID() {
		return JobPostID;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public String getMonthlySalary() {
		return MonthlySalary;
	}
	public String getRemark() {
		return Remark;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public void setInterviewPlace(String interviewPlace) {
		InterviewPlace = interviewPlace;
	}
	public void setInterviewTime(String interviewTime) {
		InterviewTime = interviewTime;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostID(int jobPostID) {
		JobPostID = jobPostID;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public void setMonthlySalary(String monthlySalary) {
		MonthlySalary = monthlySalary;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}

}
