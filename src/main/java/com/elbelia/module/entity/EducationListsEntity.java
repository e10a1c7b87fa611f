/*
 * Serializable record of one education entry: school, major, description, level with its code,
 * start and end dates, and full-time and overseas flags. Every field is a String, including the
 * dates and flags, and the accessors read and write them as-is with no parsing or validation.
 */
package com.elbelia.module.entity;

import java.io.Serializable;

public class EducationListsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CN_Description;
	private String CN_Major;

	private String CN_SchoolName;
	/**
	 * The ID is an opaque string; nothing here checks that it is present or unique.
	 */
	private String EducationID;
	private String EducationLevel;
	/**
	 * The level text and its code are set separately, and nothing keeps the two matching.
	 */
	private String EducationLevel_CODE;
	/**
	 * Dates stay unparsed strings, so any ordering or range check falls to the reader; compared as
	 * text, their order follows whatever format was stored.
	 */
	private String EndDate;
	/**
	 * Both flags are strings, not booleans, so readers must compare their exact stored values.
	 */
	private String IsFullTime;
	private String IsOverseas;
	private String StartDate;

	public String getCN_Description() {
		return CN_Description;
	}

	public String getCN_Major() {
		return CN_Major;
	}

	public String getCN_SchoolName() {
		return CN_SchoolName;
	}

	public String getEducationID() {
		return EducationID;
	}

	public String getEducationLevel() {
		return EducationLevel;
	}

	public String getEducationLevel_CODE() {
		return EducationLevel_CODE;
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

	public String getStartDate() {
		return StartDate;
	}

	public void setCN_Description(String cN_Description) {
		CN_Description = cN_Description;
	}

	public void setCN_Major(String cN_Major) {
		CN_Major = cN_Major;
	}

	public void setCN_SchoolName(String cN_SchoolName) {
		CN_SchoolName = cN_SchoolName;
	}

	public void setEducationID(String educationID) {
		EducationID = educationID;
	}

	public void setEducationLevel(String educationLevel) {
		EducationLevel = educationLevel;
	}

	public void setEducationLevel_CODE(String educationLevel_CODE) {
		EducationLevel_CODE = educationLevel_CODE;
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

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

}
