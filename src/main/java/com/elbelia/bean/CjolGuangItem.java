/*
 * Holds one job listing as five strings: JobName, CompanyID, salary, CompanyLogo and JobPostID,
 * all set by the constructor.
 */
package com.elbelia.bean;

public class CjolGuangItem {
	private String JobName;
	private String CompanyID;
	private String salary;
	/**
	 * The logo is stored as a string, not as image data.
	 */
	private String CompanyLogo;
	private String JobPostID;
	/**
	 * Argument order is job name, company id, salary, logo, job post id; all are Strings, so the
	 * compiler cannot catch a swap.
	 */
	public CjolGuangItem(String jobName, String companyID, String salary,
			String companyLogo, String jobPostID) {
		super();
		JobName = jobName;
		CompanyID = companyID;
		this.salary = salary;
		CompanyLogo = companyLogo;
		JobPostID = jobPostID;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public String getCompanyLogo() {
		return CompanyLogo;
	}
	public String getJobName() {
		return JobName;
	}
	public String getJobPostID() {
		return JobPostID;
	}
	public String getSalary() {
		return salary;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public void setCompanyLogo(String companyLogo) {
		CompanyLogo = companyLogo;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostID(String jobPostID) {
		JobPostID = jobPostID;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	
}
