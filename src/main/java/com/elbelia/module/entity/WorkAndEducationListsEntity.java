/*
 * Serializable record of one work-experience entry, with job-seeker and experience IDs, company,
 * title, description, function and industry (each with a code), salary, dates, and full-time and
 * overseas flags. Fields are stored exactly as set, with no parsing or checks. It has the fields
 * of WorkListsEntity plus IsFullTime and JobSeekerID, and it stores KeepSalaryConfidential as an
 * int where WorkListsEntity uses a String, so values moved between the two need converting.
 */
package com.elbelia.module.entity;

import java.io.Serializable;

public class WorkAndEducationListsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CN_Company;
	private String CN_Description;
	private String CN_Title;
	/**
	 * The dates stay unparsed strings; readers must apply any format or range rules themselves.
	 */
	private String EndDate;
	private String IsFullTime;
	private String IsOverseas;
	/**
	 * The function and industry names are stored beside their codes and set separately, so the two
	 * can disagree.
	 */
	private String JobFunction;
	private String JobFunction_CODE;
	private String JobIndustry;
	private String JobIndustry_CODE;
	/**
	 * The job-seeker ID ties the entry to its owner; it is kept as an opaque string.
	 */
	private String JobSeekerID;

	/**
	 * As an int this flag reads 0 until set, so an entry that never had it set looks the same as
	 * one with a stored 0.
	 */
	private int KeepSalaryConfidential;
	/**
	 * Salary is text, so numeric use needs parsing by the reader.
	 */
	private String Salary;
	private String StartDate;

	/**
	 * The entry's own ID, separate from JobSeekerID.
	 */
	private String WorkExperienceID;

	public String getCN_Company() {
		return CN_Company;
	}

	public String getCN_Description() {
		return CN_Description;
	}

	public String getCN_Title() {
		return CN_Title;
	}

	public String getEndDate() {
		return EndDate;
	}

	public String getIsFullTime() {
		return IsFullTime;
	}

	public String getIsOverseas() {
		return IsOverseas;
	}

	public String getJobFunction() {
		return JobFunction;
	}

	public String getJobFunction_CODE() {
		return JobFunction_CODE;
	}

	public String getJobIndustry() {
		return JobIndustry;
	}

	public String getJobIndustry_CODE() {
		return JobIndustry_CODE;
	}

	public String getJobSeekerID() {
		return JobSeekerID;
	}

	public int getKeepSalaryConfidential() {
		return KeepSalaryConfidential;
	}

	public String getSalary() {
		return Salary;
	}

	public String getStartDate() {
		return StartDate;
	}

	public String getWorkExperienceID() {
		return WorkExperienceID;
	}

	public void setCN_Company(String cN_Company) {
		CN_Company = cN_Company;
	}

	public void setCN_Description(String cN_Description) {
		CN_Description = cN_Description;
	}

	public void setCN_Title(String cN_Title) {
		CN_Title = cN_Title;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setIsFullTime(String isFullTime) {
		IsFullTime = isFullTime;
	}

	public void setIsOverseas(String isOverseas) {
		IsOverseas = isOverseas;
	}

	public void setJobFunction(String jobFunction) {
		JobFunction = jobFunction;
	}

	public void setJobFunction_CODE(String jobFunction_CODE) {
		JobFunction_CODE = jobFunction_CODE;
	}

	public void setJobIndustry(String jobIndustry) {
		JobIndustry = jobIndustry;
	}

	public void setJobIndustry_CODE(String jobIndustry_CODE) {
		JobIndustry_CODE = jobIndustry_CODE;
	}

	public void setJobSeekerID(String jobSeekerID) {
		JobSeekerID = jobSeekerID;
	}

	/**
	 * Stores the given int unchanged; no range is enforced.
	 */
	public void setKeepSalaryConfidential(int keepSalaryConfidential) {
		KeepSalaryConfidential = keepSalaryConfidential;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setWorkExperienceID(String workExperienceID) {
		WorkExperienceID = workExperienceID;
	}

}
