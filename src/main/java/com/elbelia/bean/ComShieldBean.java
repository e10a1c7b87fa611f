/*
 * Holds a blocked-company record: an int ID and the strings JobseekerID, CompanyID and
 * CompanyName, all set by the constructor.
 */
package com.elbelia.bean;

public class ComShieldBean {
    /**
     * The only numeric field; the other identifiers are strings and are compared as text, not
     * numbers.
     */
    private int ID;
    private String JobseekerID;
    private String CompanyID;
    private String CompanyName;
	public ComShieldBean(int iD, String jobseekerID, String companyID,
			String companyName) {
		super();
		ID = iD;
		JobseekerID = jobseekerID;
		CompanyID = companyID;
		CompanyName = companyName;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public int getID() {
		return ID;
	}
	public String getJobseekerID() {
		return JobseekerID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setJobseekerID(String jobseekerID) {
		JobseekerID = jobseekerID;
	}
	
        
}
