/*
 * Holds one entry with two text values, zhiwei and xinzi, a logo, a company ID kept as a string
 * and an int posting ID. The entry is built in one constructor and is editable through setters.
 */
package com.elbelia.bean;

/*
 * 我要求职->首页->底部->更多 中，五个模块的bean类
 */
public class IndustryHot {
	private String zhiwei,xinzi,logo,CompanyID;
	private int JobPostID;
	/**
	 * zhiwei, xinzi and logo share their parameter names exactly, so they need the this. prefix.
	 * CompanyID and JobPostID differ in case from their parameters and are assigned directly.
	 */
	public IndustryHot(String zhiwei, String xinzi, String logo,
			String companyID, int jobPostID) {
		super();
		this.zhiwei = zhiwei;
		this.xinzi = xinzi;
		this.logo = logo;
		CompanyID = companyID;
		JobPostID = jobPostID;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public int getJobPostID() {
		return JobPostID;
	}
	public String getLogo() {
		return logo;
	}
	public String getXinzi() {
		return xinzi;
	}
	public String getZhiwei() {
		return zhiwei;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public void setJobPostID(int jobPostID) {
		JobPostID = jobPostID;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setXinzi(String xinzi) {
		this.xinzi = xinzi;
	}
	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}
	
}
