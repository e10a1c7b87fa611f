/*
 * Holds a company profile: six display strings for name, industry, employee count, address, type
 * and introduction, plus an Android Bitmap logo. All seven are set by the constructor and can be
 * replaced through setters.
 */
package com.elbelia.bean;

import android.graphics.Bitmap;

public class CompanyDetails {
	private String CompanyName;
	private String CompanyIndustryCn;
	/**
	 * Kept as a string, so any arithmetic on it needs parsing by the caller.
	 */
	private String EmployeeCount;
	private String CompanyAddress;
	private String CompanyTypeCn;
	private String CompanyIntroduction;
	/**
	 * Holds a reference to a decoded Bitmap object, not a path, so the pixel data stays in memory
	 * for as long as this object is reachable.
	 */
	private Bitmap logo;
	
	public CompanyDetails(String companyName, String companyIndustryCn,
			String employeeCount, String companyAddress, String companyTypeCn,
			String companyIntroduction,  Bitmap logo) {
		super();
		CompanyName = companyName;
		CompanyIndustryCn = companyIndustryCn;
		EmployeeCount = employeeCount;
		CompanyAddress = companyAddress;
		CompanyTypeCn = companyTypeCn;
		CompanyIntroduction = companyIntroduction;
		// Stores the caller's Bitmap reference itself; whoever else holds that Bitmap shares it
		// with this object.
		this.logo = logo;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}
	public String getCompanyIndustryCn() {
		return CompanyIndustryCn;
	}
	public String getCompanyIntroduction() {
		return CompanyIntroduction;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getCompanyTypeCn() {
		return CompanyTypeCn;
	}
	public String getEmployeeCount() {
		return EmployeeCount;
	}

	/**
	 * Returns the same Bitmap instance that is stored, so changes made through the result show up
	 * here too.
	 */
	public Bitmap getLogo() {
		return logo;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public void setCompanyIndustryCn(String companyIndustryCn) {
		CompanyIndustryCn = companyIndustryCn;
	}

	public void setCompanyIntroduction(String companyIntroduction) {
		CompanyIntroduction = companyIntroduction;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setCompanyTypeCn(String companyTypeCn) {
		CompanyTypeCn = companyTypeCn;
	}

	public void setEmployeeCount(String employeeCount) {
		EmployeeCount = employeeCount;
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
	}
	
}
