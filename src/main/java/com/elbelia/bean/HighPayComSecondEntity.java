/*
 * Describes one company record of the kind listed inside HighPayComFristEntity. It holds a long ID
 * plus name, posting count, logo, industry and employee count. All values arrive through the
 * single six-argument constructor, and setters can replace each value afterwards.
 */
package com.elbelia.bean;

import com.elbelia.app.BaseSerializable;

@SuppressWarnings("serial")
public class HighPayComSecondEntity extends BaseSerializable {

	/**
	 * Held as a long, so IDs beyond the int range fit here, unlike the int ID fields of the other
	 * beans in this package.
	 */
	private long CompanyID;
	/**
	 * JobPostNum and EmployeeCount are counts kept as text, so any sorting or arithmetic on them
	 * needs a parse by the caller first.
	 */
	private String CompanyName,JobPostNum,Logo,CompanyIndustry,EmployeeCount;
	
	/**
	 * This is the only constructor, so every instance must be built with all six values and no
	 * no-argument form exists.
	 */
	public HighPayComSecondEntity(long companyID, String companyName,
			String jobPostNum,String logo, String companyIndustry,
			String employeeCount) {
		super();
		CompanyID = companyID;
		CompanyName = companyName;
		JobPostNum = jobPostNum;
		// Logo is taken in fourth, between jobPostNum and companyIndustry, matching the field
		// declaration order.
		Logo=logo;
		CompanyIndustry = companyIndustry;
		EmployeeCount = employeeCount;
	}
	
	public long getCompanyID() {
		return CompanyID;
	}
	public String getCompanyIndustry() {
		return CompanyIndustry;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getEmployeeCount() {
		return EmployeeCount;
	}
	public String getJobPostNum() {
		return JobPostNum;
	}
	public String getLogo() {
		return Logo;
	}
	public void setCompanyID(long companyID) {
		CompanyID = companyID;
	}
	public void setCompanyIndustry(String companyIndustry) {
		CompanyIndustry = companyIndustry;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setEmployeeCount(String employeeCount) {
		EmployeeCount = employeeCount;
	}
	public void setJobPostNum(String jobPostNum) {
		JobPostNum = jobPostNum;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}

	
}
