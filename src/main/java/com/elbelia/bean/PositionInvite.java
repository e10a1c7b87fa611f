/*
 * Holds one invite record as nine plain values, set together by the constructor and then read or
 * replaced one at a time through matching getters and setters, with no validation or conversion.
 */
package com.elbelia.bean;

public class PositionInvite {
	private String JobPostName;
	private String CompanyName;
	/**
	 * CreateTime and MonthlySalary are kept as text, so whatever format the caller supplies is
	 * stored unparsed, and no ordering or arithmetic is done on them here.
	 */
	private String CreateTime;
	/**
	 * The ids are primitive ints, so an absent id cannot be null and has to be carried as some int
	 * value the caller picks.
	 */
	private int CompanyId;
	private int JobPostId;
	private int DepartmentID;
	private String MonthlySalary;
	private int ResumeBankID;
	private int ClassificationID;
	/**
	 * Arguments are assigned by position in field order. Five of them are ints, so swapping two
	 * ids compiles without error: passing a JobPostId where CompanyId is expected stores it as the
	 * company id.
	 */
	public PositionInvite(String JobPostName,String CompanyName,String CreateTime,int CompanyId,int JobPostId,int DepartmentID,String MonthlySalary,int ResumeBankID,int ClassificationID){
		this.JobPostName=JobPostName;
		this.CompanyName=CompanyName;
		this.CreateTime=CreateTime;
		this.CompanyId=CompanyId;
		this.JobPostId=JobPostId;
		this.DepartmentID=DepartmentID;
		this.MonthlySalary=MonthlySalary;
		this.ResumeBankID=ResumeBankID;
		this.ClassificationID=ClassificationID;
	}
	public int getClassificationID() {
		return ClassificationID;
	}
	public int getCompanyId() {
		return CompanyId;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public int getDepartmentID() {
		return DepartmentID;
	}
	public int getJobPostId() {
		return JobPostId;
	}
	public String getJobPostName() {
		return JobPostName;
	}
	public String getMonthlySalary() {
		return MonthlySalary;
	}
	public int getResumeBankID() {
		return ResumeBankID;
	}
	/**
	 * Each setter overwrites its field directly, leaving the other eight unchanged.
	 */
	public void setClassificationID(int classificationID) {
		ClassificationID = classificationID;
	}
	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}
	public void setJobPostId(int jobPostId) {
		JobPostId = jobPostId;
	}
	public void setJobPostName(String jobPostName) {
		JobPostName = jobPostName;
	}
	public void setMonthlySalary(String monthlySalary) {
		MonthlySalary = monthlySalary;
	}
	public void setResumeBankID(int resumeBankID) {
		ResumeBankID = resumeBankID;
	}
	

}
