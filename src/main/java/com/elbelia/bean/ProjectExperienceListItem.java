/*
 * Models one entry in a project-experience list: an id, a date range, descriptive text and one
 * boolean flag. It is filled either all at once by the ten-argument constructor, or field by field
 * through setters after the no-argument constructor.
 */
package com.elbelia.bean;

/**
 * 项目经验列表项
 * */
public class ProjectExperienceListItem {

	/**
	 * The entry's id is text and is stored as given; nothing here enforces uniqueness or non-null.
	 */
	private String projectExperienceID;
	private String startDate;
	private String endDate;
	private String projectName;
	/**
	 * isIt is the only primitive field, so it defaults to false after the no-argument constructor,
	 * while every String field starts as null.
	 */
	private boolean isIt;
	private String softwareEnvironment;
	private String hardwareEnvironment;
	private String developmentTool;
	private String projectDuty;
	private String description;
	
	/**
	 * Leaves all fields at their Java defaults, so callers must set whatever they later read; a
	 * getter on an unset String returns null.
	 */
	public ProjectExperienceListItem() {
	}
	
	/**
	 * Arguments are assigned by position in field order. Nine of them are Strings, so swapping two
	 * of them compiles silently.
	 */
	public ProjectExperienceListItem(String projectExperienceID,
			String startDate, String endDate, String projectName, boolean isIt,
			String softwareEnvironment, String hardwareEnvironment,
			String developmentTool, String projectDuty, String description) {
		this.projectExperienceID = projectExperienceID;
		this.startDate = startDate;
		this.endDate = endDate;
		this.projectName = projectName;
		this.isIt = isIt;
		this.softwareEnvironment = softwareEnvironment;
		this.hardwareEnvironment = hardwareEnvironment;
		this.developmentTool = developmentTool;
		this.projectDuty = projectDuty;
		this.description = description;
	}





	public String getDescription() {
		return description;
	}
	public String getDevelopmentTool() {
		return developmentTool;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getHardwareEnvironment() {
		return hardwareEnvironment;
	}
	public String getProjectDuty() {
		return projectDuty;
	}
	public String getProjectExperienceID() {
		return projectExperienceID;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getSoftwareEnvironment() {
		return softwareEnvironment;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Because the accessors are isIt and setIt, bean introspection names this property "it".
	 */
	public boolean isIt() {
		return isIt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDevelopmentTool(String developmentTool) {
		this.developmentTool = developmentTool;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHardwareEnvironment(String hardwareEnvironment) {
		this.hardwareEnvironment = hardwareEnvironment;
	}

	public void setIt(boolean isIt) {
		this.isIt = isIt;
	}

	public void setProjectDuty(String projectDuty) {
		this.projectDuty = projectDuty;
	}

	public void setProjectExperienceID(String projectExperienceID) {
		this.projectExperienceID = projectExperienceID;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSoftwareEnvironment(String softwareEnvironment) {
		this.softwareEnvironment = softwareEnvironment;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	
}
