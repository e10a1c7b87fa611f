/*
 * Carries one project-experience entry for a job seeker as ten text fields plus one boolean flag.
 * The constructor sets all eleven values, and each getter and setter pair reads or overwrites a
 * single field without validation.
 */
package com.elbelia.bean;

public class ProjectExpeListBean {
	/**
	 * Ids are Strings here, unlike the int ids in PositionInvite, so they are stored exactly as
	 * given, including null or empty.
	 */
	private String JobSeekerID;
	/**
	 * Dates are plain strings, and nothing here parses them or checks that startDate comes before
	 * endDate.
	 */
	private String startDate;
	private String endDate;
	private String projectExperienceID;
	private String CN_ProjectName;
	/**
	 * IsIT is the only non-String field, and as a primitive boolean it cannot be null.
	 */
	private boolean IsIT;
	private String SoftwareEnvironment;
	private String HardwareEnvironment;
	private String DevelopmentTool;
	private String CN_ProjectDuty;
	private String CN_Description;
	/**
	 * The eleven parameters map by position and ten of them share the String type, so a swapped
	 * argument compiles silently. Keep call sites in the declared order.
	 */
	public ProjectExpeListBean(String JobSeekerID,String startDate,String endDate,String projectExperienceID,String CN_ProjectName,boolean IsIT,
			String SoftwareEnvironment,String HardwareEnvironment,String DevelopmentTool,String CN_ProjectDuty,String CN_Description){
		this.JobSeekerID=JobSeekerID;
		this.startDate=startDate;
		this.endDate=endDate;
		this.projectExperienceID=projectExperienceID;
		this.CN_ProjectName=CN_ProjectName;
		this.IsIT=IsIT;
		this.SoftwareEnvironment=SoftwareEnvironment;
		this.HardwareEnvironment=HardwareEnvironment;
		this.DevelopmentTool=DevelopmentTool;
		this.CN_ProjectDuty=CN_ProjectDuty;
		this.CN_Description=CN_Description;
	}
	public String getCN_Description() {
		return CN_Description;
	}
	public String getCN_ProjectDuty() {
		return CN_ProjectDuty;
	}
	public String getCN_ProjectName() {
		return CN_ProjectName;
	}
	public String getDevelopmentTool() {
		return DevelopmentTool;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getHardwareEnvironment() {
		return HardwareEnvironment;
	}
	public String getJobSeekerID() {
		return JobSeekerID;
	}
	public String getProjectExperienceID() {
		return projectExperienceID;
	}
	public String getSoftwareEnvironment() {
		return SoftwareEnvironment;
	}
	public String getStartDate() {
		return startDate;
	}
	/**
	 * Because the accessors are named isIT and setIT, bean introspection sees this property as
	 * "IT" rather than "IsIT".
	 */
	public boolean isIT() {
		return IsIT;
	}
	public void setCN_Description(String cN_Description) {
		CN_Description = cN_Description;
	}
	public void setCN_ProjectDuty(String cN_ProjectDuty) {
		CN_ProjectDuty = cN_ProjectDuty;
	}
	public void setCN_ProjectName(String cN_ProjectName) {
		CN_ProjectName = cN_ProjectName;
	}
	public void setDevelopmentTool(String developmentTool) {
		DevelopmentTool = developmentTool;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setHardwareEnvironment(String hardwareEnvironment) {
		HardwareEnvironment = hardwareEnvironment;
	}
	public void setIT(boolean isIT) {
		IsIT = isIT;
	}
	public void setJobSeekerID(String jobSeekerID) {
		JobSeekerID = jobSeekerID;
	}
	public void setProjectExperienceID(String projectExperienceID) {
		this.projectExperienceID = projectExperienceID;
	}
	public void setSoftwareEnvironment(String softwareEnvironment) {
		SoftwareEnvironment = softwareEnvironment;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	

}
