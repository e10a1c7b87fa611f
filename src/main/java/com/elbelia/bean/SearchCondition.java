/*
 * Collects search filter values as public String fields that callers read and write directly,
 * without accessors.
 */
package com.elbelia.bean;

/**
 * 搜索界面的筛选条件
 * */
public class SearchCondition {

	/**
	 * Each field starts as an empty string rather than null, so a filter that is never assigned
	 * can be read without a null check.
	 */
	public String Keyword="";
	public String Location="";
	public String cityName="";
	public String Function="";
	public String Industry="";
	public String Education="";
	public String YearsOfExperience="";
	public String Salary="";
	public String Gender="";
	public String Age="";
	public String PostingPeriod="";
	public String RecruitmentType="";
	public String BusinessArea="";
	public String MetroCode="";
	public String CompanyType="";
	public String EmployeeCount="";
	public String KeywordType="";
	public String token="";
	public String jobseekerid="";
}
