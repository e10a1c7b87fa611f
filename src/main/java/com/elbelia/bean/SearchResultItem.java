/*
 * Holds one job search result row: job and company details as text, the job and company ids as
 * ints, and four boolean flags. The constructor sets all eighteen fields, and each field has its
 * own getter and setter, so a row can be changed in place after it is built.
 */
package com.elbelia.bean;

public class SearchResultItem {

	/**
	 * These two flags share one declaration, and both take their starting values from constructor
	 * arguments.
	 */
	private boolean IsApplied,isChecked;
	private int id;//职位对应的职位Id
	private String JobName;
	private int CompanyId;
	private String CompanyName;
	private String Salary;
	private String Location;//上班地址
	private String BusinessArea;
	private String Experience;
	private String Education;
	private String PostTime;//发布时间
	/**
	 * JobPostNum is kept as text, so any numeric handling is up to the caller.
	 */
	private String JobPostNum;
	
	
	/**
	 * The three company fields below belong to each result separately; two rows with the same
	 * CompanyId each hold their own values.
	 */
	private String EmployeeCount;
	private String CNCompanyType;
	private String CompanyLocation;
	
	/**
	 * isClicked and isVip change only through the constructor or their setters; nothing here
	 * derives them from other fields.
	 */
	private boolean isClicked;
	private boolean isVip;
	/**
	 * Parameters map by position. IsApplied and isChecked come first and isClicked and isVip come
	 * last, so the four booleans can be swapped without a compile error. For example, new
	 * SearchResultItem(false, true, ...) marks the row as checked but not applied.
	 */
	public SearchResultItem(boolean IsApplied,boolean isChecked,int id, String JobName,
			int CompanyId, String CompanyName, String Salary,
			String Location,String BusinessArea, String experience,
			String education, String postTime, String JobPostNum,
			String EmployeeCount, String CNCompanyType,
			String CompanyLocation, boolean isClicked,boolean isVip) {
		this.IsApplied = IsApplied;
		this.isChecked = isChecked;
		this.id = id;
		this.JobName = JobName;
		this.CompanyId = CompanyId;
		this.CompanyName = CompanyName;
		this.Salary = Salary;
		this.Location = Location;
		this.BusinessArea = BusinessArea;
		// These three assignments need no "this." because the parameter names differ from the
		// fields only in case, for example experience versus Experience.
		Experience = experience;
		Education = education;
		PostTime = postTime;
		this.JobPostNum = JobPostNum;
		
		this.EmployeeCount = EmployeeCount;
		this.CNCompanyType = CNCompanyType;
		this.CompanyLocation = CompanyLocation;
		
		this.isClicked = isClicked;
		this.isVip=isVip;
	}
	public String getBusinessArea() {
		return BusinessArea;
	}
	public String getCNCompanyType() {
		return CNCompanyType;
	}
	public int getCompanyId() {
		return CompanyId;
	}
	public String getCompanyLocation() {
		return CompanyLocation;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getEducation() {
		return Education;
	}
	public String getEmployeeCount() {
		return EmployeeCount;
	}
	public String getExperience() {
		return Experience;
	}
	public int getId() {
		return id;
	}
	public String getJobName() {
		return JobName;
	}
	public String getJobPostNum() {
		return JobPostNum;
	}
	public String getLocation() {
		return Location;
	}
	public String getPostTime() {
		return PostTime;
	}
	public String getSalary() {
		return Salary;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public boolean isClicked() {
		return isClicked;
	}
	/**
	 * With the getter isIsApplied and setter setIsApplied, bean introspection names this property
	 * "isApplied", while isChecked and setChecked map to "checked".
	 */
	public boolean isIsApplied() {
		return IsApplied;
	}
	public boolean isVip() {
		return isVip;
	}
	public void setBusinessArea(String businessArea) {
		BusinessArea = businessArea;
	}
	public void setCNCompanyType(String cNCompanyType) {
		CNCompanyType = cNCompanyType;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}
	public void setCompanyLocation(String companyLocation) {
		CompanyLocation = companyLocation;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public void setEmployeeCount(String employeeCount) {
		EmployeeCount = employeeCount;
	}
	public void setExperience(String experience) {
		Experience = experience;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsApplied(boolean isApplied) {
		IsApplied = isApplied;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostNum(String jobPostNum) {
		JobPostNum = jobPostNum;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public void setPostTime(String postTime) {
		PostTime = postTime;
	}
	public void setSalary(String salary) {
		Salary = salary;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	
	
}
