/*
 * Serializable record of one work-experience entry: company, title, description, function and
 * industry with their codes, salary, confidentiality flag, dates, overseas flag and entry ID.
 * Every field is a String, stored and returned unchanged by the accessors. Compared with
 * WorkAndEducationListsEntity it has no IsFullTime or JobSeekerID, and it keeps
 * KeepSalaryConfidential as text rather than an int.
 */
package com.elbelia.module.entity;

import java.io.Serializable;

public class WorkListsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CN_Company;
	private String CN_Description;
	private String CN_Title;
	/**
	 * Start and end dates stay unparsed strings; any format or ordering check is left to the
	 * reader.
	 */
	private String EndDate;
	/**
	 * The overseas flag is text, so readers must compare its exact stored value.
	 */
	private String IsOverseas;
	private String JobFunction;
	private String JobFunction_CODE;
	private String JobIndustry;
	/**
	 * Each name is stored beside its code and set separately, so the two can disagree.
	 */
	private String JobIndustry_CODE;

	/**
	 * Held as a String here, so an unset flag reads null rather than 0, and readers must compare
	 * its text.
	 */
	private String KeepSalaryConfidential;
	private String Salary;
	private String StartDate;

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

	public String getKeepSalaryConfidential() {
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

	/**
	 * Stores the given text unchanged; nothing checks that it is a valid flag value.
	 */
	public void setKeepSalaryConfidential(String keepSalaryConfidential) {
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
