/*
 * Holds a position's details in nine string fields with getters only. There is no constructor
 * taking values and there are no setters, so within this class every field stays null and each
 * getter returns null unless something outside this code fills the fields.
 */
package com.elbelia.bean;

public class PositionDetailItem {
	/**
	 * All values, including EmployedCount and WorkExperience, are strings, so numeric use needs a
	 * parse by the caller.
	 */
	private String CN_EducationLevel,CompanyName,EmployedCount,JobLocation,JobName,JobType,
	Logo,MonthlySalary,WorkExperience;
//WorkExperience  ---全年限   EducationLevel  ---学历要求   MonthlySalary  ---职位薪资范围（月薪） JobLocation ---城市   JobType---职位类型   EmployedCount ---招聘人数  JobName  ---职位名称 CompanyName ---公司名称
	public String getCN_EducationLevel() {
		return CN_EducationLevel;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getEmployedCount() {
		return EmployedCount;
	}
	public String getJobLocation() {
		return JobLocation;
	}
	public String getJobName() {
		return JobName;
	}
	public String getJobType() {
		return JobType;
	}
	public String getLogo() {
		return Logo;
	}
	public String getMonthlySalary() {
		return MonthlySalary;
	}
	public String getWorkExperience() {
		return WorkExperience;
	}
}
