/*
 * Holds one nearby job posting: two int IDs, six descriptive strings, a coordinate pair as doubles
 * and seven more strings with the distance, codes and salary bounds. All fifteen values go through
 * one constructor and can be changed through setters. Only Lng and Lat are numeric, so the
 * distance and the salary figures must be parsed by whoever needs them as numbers.
 */
package com.elbelia.bean;

/*
 *  求职订阅界面->附近订阅的ListView的item的封装类
 */
public class NearJobItem {
	
	/**
	 * These are the only int fields, and they are the first two constructor arguments, CompanyID
	 * before JobPostID.
	 */
	private int CompanyID,JobPostID;
	/**
	 * ProvidedSalary is stored next to the separate MinProvidedSalary and MaxProvidedSalary
	 * fields. Nothing derives one from the others, so all three must be set consistently by the
	 * caller.
	 */
	private String CompanyName,JobName,ProvidedSalary,Address;
	/**
	 * The order is longitude first, then latitude, in both the fields and the constructor. Passing
	 * a coordinate pair in the common lat, lng order compiles but swaps the values silently.
	 */
	private double Lng,Lat;
	/**
	 * Distance is kept as a string as received, not computed from Lng and Lat. Changing the
	 * coordinates through setLng or setLat does not update it.
	 */
	private String Distance,JobFunction_CODE1,Industry_CODE,MinYearsOfExperience,EducationRequirement_CODE,MinProvidedSalary,MaxProvidedSalary;
	/**
	 * The parameter order is companyID, jobPostID, four strings, lng, lat, then seven strings
	 * ending with the min and max salary. Apart from the ints and doubles, neighbouring arguments
	 * share a type, so a shift compiles without error.
	 */
	public NearJobItem(int companyID, int jobPostID, String companyName,
			String jobName, String providedSalary, String address, double lng,
			double lat, String distance, String jobFunctionCode1,
			String industryCode, String minYearsOfExperience,
			String educationRequirementCode, String minProvidedSalary,
			String maxProvidedSalary) {
		super();
		CompanyID = companyID;
		JobPostID = jobPostID;
		CompanyName = companyName;
		JobName = jobName;
		ProvidedSalary = providedSalary;
		Address = address;
		// Both doubles are always assigned here, so a constructed item never keeps the 0.0 default
		// unless 0.0 is passed.
		Lng = lng;
		Lat = lat;
		Distance = distance;
		JobFunction_CODE1 = jobFunctionCode1;
		Industry_CODE = industryCode;
		MinYearsOfExperience = minYearsOfExperience;
		EducationRequirement_CODE = educationRequirementCode;
		MinProvidedSalary = minProvidedSalary;
		MaxProvidedSalary = maxProvidedSalary;
	}
	public String getAddress() {
		return Address;
	}
	public int getCompanyID() {
		return CompanyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getDistance() {
		return Distance;
	}
	public String getEducationRequirement_CODE() {
		return EducationRequirement_CODE;
	}
	public String getIndustry_CODE() {
		return Industry_CODE;
	}
	public String getJobFunction_CODE1() {
		return JobFunction_CODE1;
	}
	public String getJobName() {
		return JobName;
	}
	public int getJobPostID() {
		return JobPostID;
	}
	public double getLat() {
		return Lat;
	}
	public double getLng() {
		return Lng;
	}
	public String getMaxProvidedSalary() {
		return MaxProvidedSalary;
	}
	public String getMinProvidedSalary() {
		return MinProvidedSalary;
	}
	public String getMinYearsOfExperience() {
		return MinYearsOfExperience;
	}
	public String getProvidedSalary() {
		return ProvidedSalary;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public void setEducationRequirement_CODE(String educationRequirementCode) {
		EducationRequirement_CODE = educationRequirementCode;
	}
	public void setIndustry_CODE(String industryCode) {
		Industry_CODE = industryCode;
	}
	public void setJobFunction_CODE1(String jobFunctionCode1) {
		JobFunction_CODE1 = jobFunctionCode1;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setJobPostID(int jobPostID) {
		JobPostID = jobPostID;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
	public void setMaxProvidedSalary(String maxProvidedSalary) {
		MaxProvidedSalary = maxProvidedSalary;
	}
	public void setMinProvidedSalary(String minProvidedSalary) {
		MinProvidedSalary = minProvidedSalary;
	}
	public void setMinYearsOfExperience(String minYearsOfExperience) {
		MinYearsOfExperience = minYearsOfExperience;
	}
	public void setProvidedSalary(String providedSalary) {
		ProvidedSalary = providedSalary;
	}


}
