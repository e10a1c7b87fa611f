/*
 * Holds one job listing as nine String fields, all passed to the constructor in field order.
 * Getters and setters read or replace them one at a time, with no validation.
 */
package com.elbelia.bean;

public class SimilarJob {
	private String zhiwei;
	private String xinzi;
	private String gongsi;
	private String dizhi;
	/**
	 * dizhi and dizhi1 are independent fields, so setting one leaves the other unchanged.
	 */
	private String dizhi1;
	private String nianxian;
	private String xueli;
	private String time;
	/**
	 * JobPostID is text here, while PositionInvite holds its job post id as an int, so values
	 * passed between them need an explicit conversion.
	 */
	private String JobPostID;
	/**
	 * All nine parameters are Strings, so swapping any two compiles silently. Keep the declared
	 * order.
	 */
	public SimilarJob(String zhiwei,String xinzi,String gongsi,String dizhi,String dizhi1,String nianxian,String xueli,String time,String JobPostID){
		this.zhiwei=zhiwei;
		this.xinzi=xinzi;
		this.gongsi=gongsi;
		this.dizhi=dizhi;
		this.dizhi1=dizhi1;
		this.nianxian=nianxian;
		this.xueli=xueli;
		this.time=time;
		this.JobPostID=JobPostID;
	}
	public String getDizhi() {
		return dizhi;
	}
	public String getDizhi1() {
		return dizhi1;
	}
	public String getGongsi() {
		return gongsi;
	}
	public String getJobPostID() {
		return JobPostID;
	}
	public String getNianxian() {
		return nianxian;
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
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public void setDizhi1(String dizhi1) {
		this.dizhi1 = dizhi1;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public void setJobPostID(String jobPostID) {
		JobPostID = jobPostID;
	}
	public void setNianxian(String nianxian) {
		this.nianxian = nianxian;
	}
	public void setTime(String time) {
		this.time = time;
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
