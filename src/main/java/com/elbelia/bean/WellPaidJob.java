/*
 * Carries one job listing: text details, nianxian and CompanyID as ints, and toudi as a boolean.
 * The constructor sets all twelve fields, and each getter and setter reads or replaces one field.
 */
package com.elbelia.bean;

public class WellPaidJob {
	private String zhiwei;
	private String gongsi;
	private String dizhi1;
	private String dizhi2;
	/**
	 * nianxian is an int here, while SimilarJob keeps its field of the same name as a String, so
	 * values moving between the two need conversion.
	 */
	private int nianxian;
	private String xueli;
	private String xinzi;
	/**
	 * num is held as text, so any counting or sorting on it needs parsing first.
	 */
	private String num;
	/**
	 * toudi is a primitive boolean and cannot be null. It changes only through the constructor or
	 * setToudi.
	 */
	private boolean toudi;
	private String time;
	/**
	 * JobPostID is a String while CompanyID is an int, so the two ids need different handling when
	 * compared or converted.
	 */
	private String JobPostID;
	private int CompanyID;
	/**
	 * Arguments map by position. Nine of the twelve are Strings, so swapping any two of them
	 * compiles silently.
	 */
	public WellPaidJob(String zhiwei,String gongsi,String dizhi1,String dizhi2,int nianxian,String xueli,String xinzi,String num,boolean toudi,
			String time,String JobPostID,int CompanyID){
		this.zhiwei=zhiwei;
		this.gongsi=gongsi;
		this.dizhi1=dizhi1;
		this.dizhi2=dizhi2;
		this.nianxian=nianxian;
		this.xueli=xueli;
		this.xinzi=xinzi;
		this.num=num;
		this.toudi=toudi;
		this.time=time;
		this.JobPostID=JobPostID;
		this.CompanyID=CompanyID;
	}
	public int getCompanyID() {
		return CompanyID;
	}
	public String getDizhi1() {
		return dizhi1;
	}
	public String getDizhi2() {
		return dizhi2;
	}
	public String getGongsi() {
		return gongsi;
	}
	public String getJobPostID() {
		return JobPostID;
	}
	public int getNianxian() {
		return nianxian;
	}
	public String getNum() {
		return num;
	}
	public String getTime() {
		return time;
	}
	public String getXinzi() {
		return xinzi;
	}
	public String getXueli() {
		return xueli;
	}
	public String getZhiwei() {
		return zhiwei;
	}
	public boolean isToudi() {
		return toudi;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public void setDizhi1(String dizhi1) {
		this.dizhi1 = dizhi1;
	}
	public void setDizhi2(String dizhi2) {
		this.dizhi2 = dizhi2;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public void setJobPostID(String jobPostID) {
		JobPostID = jobPostID;
	}
	public void setNianxian(int nianxian) {
		this.nianxian = nianxian;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setToudi(boolean toudi) {
		this.toudi = toudi;
	}
	public void setXinzi(String xinzi) {
		this.xinzi = xinzi;
	}
	public void setXueli(String xueli) {
		this.xueli = xueli;
	}
	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}
	

}
