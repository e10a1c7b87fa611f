/*
 * Holds the fields of one policy returned by a search: identity and status numbers, names,
 * location and scope codes, dates as strings, SEO text, content text, and feature flags each with
 * an address string. It only stores values and nothing checks that a flag and its address agree.
 * Its boolean accessors use the get prefix, unlike TalentTypeDataItemEntity, which uses is.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;

/**
 * 搜索返回结果的下属数据类的字段详情
 */

public class TalentTypeSearchItemEntity implements Serializable{
	
	/**
	 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
	 * field names are part of the written form; renaming or adding a field changes what older data
	 * can be read into.
	 */
	private int DetailID;//政策编号

	/**
	 * Kept as a raw int; this class gives no meaning to any value.
	 */
	private int PolicyStatus;//政策状态
	
	private String PolicyName;//政策名称
	
	private String PolicySource;//政策来源
	
	/**
	 * Location and scope each come as a code plus a separate name (LocationName, PolicyClass);
	 * nothing here keeps the two in step.
	 */
	private String LocationCode;//省份代码
	
	private String LocationName;//省份名字
	
	private String ScopeCode;//政策范围代码
	
	private String PolicyClass;//政策范围名
	
	private int ReadCount;//浏览量

	/**
	 * Each of the five booleans from here to ProgressQueryStatus goes with an address string:
	 * OnlineEnrollment, EligibleQuery, OnlineAdvisory, DownloadTable and ProgressQuery.
	 */
	private boolean OnlineEnrollmentStatus;//是否有在线申报
	
	private boolean EligibleQueryStatus;//是否有申报进度查询
	
	private boolean OnlineAdvisoryStatus;//是否有在线咨询
	
	private boolean DownloadTableStatus;//是否允许打印
	
	private boolean ProgressQueryStatus;//是否有进度查询
	
	private String ProgressQuery;//进度查询地址
	
	private String EligibleQuery;//申报进度查询地址
	
	private String OnlineAdvisory;//在线申报咨询地址
	
	private String DownloadTable;//可以打印的表格地址
	
	private String UserID;//创建人的UserID
	
	private String Contents;//篇幅列表
	
	/**
	 * Dates are plain strings here and in CreateTime and UpdateTime, so any parsing, ordering or
	 * formatting is left to callers.
	 */
	private String ReleaseDate; //发布时间
	
	private String SeoTitle;//标题关键字
	
	private String SeoKeyword;//关键字
	
	private String SeoContents;//篇幅关键字描述
	
	private String PolicyDetail;//政策详情地址
	
	private String OnlineEnrollment;//在线申报地址
	
	/**
	 * Sequence and PocilyS hold a single order number and a single text, not a list of pieces.
	 */
	private int Sequence;//篇幅详情的顺序

	private String PocilyS;//篇幅详情的具体内容（列表中具体的）
	
	private String ApplicableCrowd;//适用人群
	
	private String CreateTime;//创建时间
	
	private String UpdateTime;//更新时间

	/**
	 * Getters return the stored references as they are; until set, strings are null, ints 0 and
	 * booleans false.
	 */
	public String getApplicableCrowd() {
		return ApplicableCrowd;
	}

	public String getContents() {
		return Contents;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getDetailID() {
		return DetailID;
	}

	public String getDownloadTable() {
		return DownloadTable;
	}

	public boolean getDownloadTableStatus() {
		return DownloadTableStatus;
	}

	public String getEligibleQuery() {
		return EligibleQuery;
	}

	public boolean getEligibleQueryStatus() {
		return EligibleQueryStatus;
	}

	public String getLocationCode() {
		return LocationCode;
	}

	public String getLocationName() {
		return LocationName;
	}

	public String getOnlineAdvisory() {
		return OnlineAdvisory;
	}

	public boolean getOnlineAdvisoryStatus() {
		return OnlineAdvisoryStatus;
	}

	public String getOnlineEnrollment() {
		return OnlineEnrollment;
	}

	public boolean getOnlineEnrollmentStatus() {
		return OnlineEnrollmentStatus;
	}

	public String getPocilyS() {
		return PocilyS;
	}

	public String getPolicyClass() {
		return PolicyClass;
	}

	public String getPolicyDetail() {
		return PolicyDetail;
	}

	public String getPolicyName() {
		return PolicyName;
	}

	public String getPolicySource() {
		return PolicySource;
	}

	public int getPolicyStatus() {
		return PolicyStatus;
	}

	public String getProgressQuery() {
		return ProgressQuery;
	}

	public boolean getProgressQueryStatus() {
		return ProgressQueryStatus;
	}

	public int getReadCount() {
		return ReadCount;
	}

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public String getScopeCode() {
		return ScopeCode;
	}

	public String getSeoContents() {
		return SeoContents;
	}

	public String getSeoKeyword() {
		return SeoKeyword;
	}

	public String getSeoTitle() {
		return SeoTitle;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getUserID() {
		return UserID;
	}

	/**
	 * Setters assign without this. since each parameter differs from its field only in the case of
	 * the first letter; a parameter spelled exactly like its field would assign to itself instead.
	 */
	public void setApplicableCrowd(String applicableCrowd) {
		ApplicableCrowd = applicableCrowd;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDetailID(int detailID) {
		DetailID = detailID;
	}

	public void setDownloadTable(String downloadTable) {
		DownloadTable = downloadTable;
	}

	public void setDownloadTableStatus(boolean downloadTableStatus) {
		DownloadTableStatus = downloadTableStatus;
	}

	public void setEligibleQuery(String eligibleQuery) {
		EligibleQuery = eligibleQuery;
	}

	public void setEligibleQueryStatus(boolean eligibleQueryStatus) {
		EligibleQueryStatus = eligibleQueryStatus;
	}

	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public void setOnlineAdvisory(String onlineAdvisory) {
		OnlineAdvisory = onlineAdvisory;
	}

	public void setOnlineAdvisoryStatus(boolean onlineAdvisoryStatus) {
		OnlineAdvisoryStatus = onlineAdvisoryStatus;
	}

	public void setOnlineEnrollment(String onlineEnrollment) {
		OnlineEnrollment = onlineEnrollment;
	}

	public void setOnlineEnrollmentStatus(boolean onlineEnrollmentStatus) {
		OnlineEnrollmentStatus = onlineEnrollmentStatus;
	}

	public void setPocilyS(String pocilyS) {
		PocilyS = pocilyS;
	}

	public void setPolicyClass(String policyClass) {
		PolicyClass = policyClass;
	}

	public void setPolicyDetail(String policyDetail) {
		PolicyDetail = policyDetail;
	}

	public void setPolicyName(String policyName) {
		PolicyName = policyName;
	}

	public void setPolicySource(String policySource) {
		PolicySource = policySource;
	}

	public void setPolicyStatus(int policyStatus) {
		PolicyStatus = policyStatus;
	}

	public void setProgressQuery(String progressQuery) {
		ProgressQuery = progressQuery;
	}

	public void setProgressQueryStatus(boolean progressQueryStatus) {
		ProgressQueryStatus = progressQueryStatus;
	}

	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}

	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}

	public void setScopeCode(String scopeCode) {
		ScopeCode = scopeCode;
	}

	public void setSeoContents(String seoContents) {
		SeoContents = seoContents;
	}

	public void setSeoKeyword(String seoKeyword) {
		SeoKeyword = seoKeyword;
	}

	public void setSeoTitle(String seoTitle) {
		SeoTitle = seoTitle;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

}
