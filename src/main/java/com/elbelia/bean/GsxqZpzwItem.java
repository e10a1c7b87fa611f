/*
 * Holds eight strings for one item: JobPostId plus zhiwei, xinzi, dizhi, dizhi1, nianxian, xueli
 * and time. All eight are set by the single constructor and can be replaced through setters.
 */
package com.elbelia.bean;

public class GsxqZpzwItem {
	private String JobPostId;
	private String zhiwei;
	private String xinzi;
	private String dizhi;
	private String dizhi1;
	private String nianxian;
	private String xueli;
	private String time;
	/**
	 * Parameters share the fields' names, so every assignment needs this. to reach the field
	 * instead of reassigning the parameter.
	 */
	public GsxqZpzwItem(String JobPostId, String zhiwei, String xinzi,
			String dizhi, String dizhi1, String nianxian, String xueli,
			String time) {
		super();
		this.JobPostId = JobPostId;
		this.zhiwei = zhiwei;
		this.xinzi = xinzi;
		this.dizhi = dizhi;
		this.dizhi1 = dizhi1;
		this.nianxian = nianxian;
		this.xueli = xueli;
		this.time = time;
	}
	public String getDizhi() {
		return dizhi;
	}
	public String getDizhi1() {
		return dizhi1;
	}
	public String getJobPostId() {
		return JobPostId;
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
	public void setJobPostId(String jobPostId) {
		// The parameter here is jobPostId in lower case, so the bare JobPostId on the left already
		// refers to the field.
		JobPostId = jobPostId;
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
