/*
 * Holds one row with two int IDs, nine strings and an IsApply flag. Everything is supplied in a
 * single constructor and can be overwritten field by field through setters.
 */
package com.elbelia.bean;

/*
 * 我的求职->基本信息->感兴趣的职位->item的封装类
 */
public class InterestJob {

	/**
	 * Both IDs are int, while the related company ID in IndustryHot is a String, so moving values
	 * between these beans needs a conversion.
	 */
	private int JobPostID,CompanyId;
	/**
	 * SYS_Createtime is kept as an unparsed string, so any date comparison or ordering needs
	 * parsing by the caller.
	 */
	private String CompanyName,JobName,MonthlySalary,CN_Location,Business_Area,SYS_Createtime,CN_Name,CN_EducationLevel,Status;
	/**
	 * Starts from whatever the constructor receives. setIsApply is the only way to change it
	 * later.
	 */
	private boolean IsApply;
	/**
	 * Parameter order follows the fields until the end, where isApply comes before status even
	 * though Status is declared among the strings. A call site that treats status as the eleventh
	 * argument fails to compile rather than misplacing the value.
	 */
	public InterestJob(int jobPostID, int companyId, String companyName,
			String jobName, String monthlySalary, String cnLocation,
			String businessArea, String sysCreatetime, String cnName,
			String cnEducationLevel, boolean isApply, String status) {
		super();
		JobPostID = jobPostID;
		CompanyId = companyId;
		CompanyName = companyName;
		JobName = jobName;
		MonthlySalary = monthlySalary;
		CN_Location = cnLocation;
		Business_Area = businessArea;
		SYS_Createtime = sysCreatetime;
		CN_Name = cnName;
		CN_EducationLevel = cnEducationLevel;
		IsApply = isApply;
		Status = status;
	}
	public String getBusiness_Area() {
		return Business_Area;
	}
	public String getCN_EducationLevel() {
		return CN_EducationLevel;
	}
	public String getCN_Location() {
		return CN_Location;
	}
	public String getCN_Name() {
		return CN_Name;
	}
	public int getCompanyId() {
		return CompanyId;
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
	public String getMonthlySalary() {
		return MonthlySalary;
	}
	public String getSYS_Createtime() {
		return SYS_Createtime;
	}
	public String getStatus() {
		return Status;
	}
	/**
	 * The usual is-prefix rule applied to the field name IsApply gives isIsApply. JavaBeans
	 * introspection would therefore expose the property as isApply.
	 */
	public boolean isIsApply() {
		return IsApply;
	}
	public void setBusiness_Area(String businessArea) {
		Business_Area = businessArea;
	}
	public void setCN_EducationLevel(String cnEducationLevel) {
		CN_EducationLevel = cnEducationLevel;
	}
	public void setCN_Location(String cnLocation) {
		CN_Location = cnLocation;
	}
	public void setCN_Name(String cnName) {
		CN_Name = cnName;
	}
	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	/**
	 * Paired with isIsApply above. The setter keeps the field name as written, so the property
	 * name differs between the getter and the setter.
	 */
	public void setIsApply(boolean isApply) {
		IsApply = isApply;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostID(int jobPostID) {
		JobPostID = jobPostID;
	}
	public void setMonthlySalary(String monthlySalary) {
		MonthlySalary = monthlySalary;
	}
	public void setSYS_Createtime(String sysCreatetime) {
		SYS_Createtime = sysCreatetime;
	}
	public void setStatus(String status) {
		Status = status;
	}

	
}
