/*
 * Holds one training-experience entry as seven String fields. It has no constructor of its own, so
 * every field starts as null and is filled only through its setters.
 */
package com.elbelia.bean;

public class TrainListItem {
	/**
	 * Dates are stored as strings and are never compared or parsed here, so an end date earlier
	 * than the start date is accepted.
	 */
	private String StrEndDate;
	private String StrStartDate;
	/**
	 * The id is text, not an int, and nothing checks it for null or uniqueness.
	 */
	private String TrainExperienceID;
	private String CN_Certificate;
	private String CN_Description;
	private String CN_TrainInstitution;
	private String CN_TrainingCourse;
	/**
	 * The implicit default constructor is the only way to create an instance, so any getter called
	 * before its setter returns null.
	 */
	public String getCN_Certificate() {
		return CN_Certificate;
	}
	public String getCN_Description() {
		return CN_Description;
	}
	public String getCN_TrainInstitution() {
		return CN_TrainInstitution;
	}
	public String getCN_TrainingCourse() {
		return CN_TrainingCourse;
	}
	public String getStrEndDate() {
		return StrEndDate;
	}
	public String getStrStartDate() {
		return StrStartDate;
	}
	public String getTrainExperienceID() {
		return TrainExperienceID;
	}
	public void setCN_Certificate(String cN_Certificate) {
		CN_Certificate = cN_Certificate;
	}
	public void setCN_Description(String cN_Description) {
		CN_Description = cN_Description;
	}
	public void setCN_TrainInstitution(String cN_TrainInstitution) {
		CN_TrainInstitution = cN_TrainInstitution;
	}
	public void setCN_TrainingCourse(String cN_TrainingCourse) {
		CN_TrainingCourse = cN_TrainingCourse;
	}
	public void setStrEndDate(String strEndDate) {
		StrEndDate = strEndDate;
	}
	public void setStrStartDate(String strStartDate) {
		StrStartDate = strStartDate;
	}
	public void setTrainExperienceID(String trainExperienceID) {
		TrainExperienceID = trainExperienceID;
	}
	

}
