/*
 * Carries one job listing row: ten string values plus a boolean click flag. Every value is given
 * in a single constructor and can be changed through setters afterwards. Even JobPostID and
 * EmployedCount are strings, so numeric handling is left to the caller.
 */
package com.elbelia.bean;

public class IndexLvEntity {
	private String JobPostID,JobName,WorkExperience,EmployedCount,PostTime,CompanyName,Logo,SalaryRange,Location,CN_EducationLevel;
	/**
	 * The only boolean field, and the only one whose accessor uses the is-prefix (isClicked)
	 * instead of a get-prefix. setClicked can flip it after construction without touching the
	 * listing data.
	 */
	private boolean isClicked;
	/**
	 * The ten strings come first, in the same order as the field declaration from JobPostID to
	 * CN_EducationLevel, and the flag comes last. Because all ten share the String type, a
	 * misordered argument compiles without error and lands in the wrong field.
	 */
	public IndexLvEntity(String jobPostID, String jobName,
			String workExperience, String employedCount, String postTime,
			String companyName, String logo, String salaryRange,
			String location, String cnEducationLevel, boolean isClicked) {
		super();
		JobPostID = jobPostID;
		JobName = jobName;
		WorkExperience = workExperience;
		EmployedCount = employedCount;
		PostTime = postTime;
		CompanyName = companyName;
		Logo = logo;
		SalaryRange = salaryRange;
		Location = location;
		CN_EducationLevel = cnEducationLevel;
		// The this. prefix is required here because the parameter has exactly the field's name.
		// The other assignments need no prefix because field and parameter differ in the case of
		// the first letter.
		this.isClicked = isClicked;
	}
	public String getCN_EducationLevel() {
		return CN_EducationLevel;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getEmployedCount() {
		return EmployedCount;
	}
	public String getJobName() {
		return JobName;
	}
	public String getJobPostID() {
		return JobPostID;
	}
	public String getLocation() {
		return Location;
	}
	public String getLogo() {
		return Logo;
	}
	public String getPostTime() {
		return PostTime;
	}
	public String getSalaryRange() {
		return SalaryRange;
	}
	public String getWorkExperience() {
		return WorkExperience;
	}
	public boolean isClicked() {
		return isClicked;
	}
	public void setCN_EducationLevel(String cnEducationLevel) {
		CN_EducationLevel = cnEducationLevel;
	}
	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setEmployedCount(String employedCount) {
		EmployedCount = employedCount;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostID(String jobPostID) {
		JobPostID = jobPostID;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public void setPostTime(String postTime) {
		PostTime = postTime;
	}
	public void setSalaryRange(String salaryRange) {
		SalaryRange = salaryRange;
	}
	public void setWorkExperience(String workExperience) {
		WorkExperience = workExperience;
	}

}
