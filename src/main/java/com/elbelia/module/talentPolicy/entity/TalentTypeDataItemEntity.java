/*
 * Holds one row of the policy list, as PolicyTypeDataAdapter binds it: type label, name, source,
 * date string and read count. It also holds two flags, each with an address string, for online
 * enrollment and eligibility query. The two flags choose which of the row's two buttons are shown
 * or disabled, and isClicked greys the row.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;

/**
 * 数据列表类型区单个数据实体
 */
public class TalentTypeDataItemEntity implements Serializable {
	/**
	 * 是否被点击
	 */
	private boolean isClicked;
	/**
	 * 模块类型编号,业务需要
	 */
	private int SummaryID;
	/**
	 * 模块类型
	 */
	private String type;
	/**
	 * 政策ID
	 */
	private int DetailID;
	/**
	 * 政策名称
	 */
	private String PolicyName;
	/**
	 * 发布单位
	 */
	private String PolicySource;
	/**
	 * 查看数
	 */
	private int ReadCount;
	/**
	 * 发布时间
	 */
	private String DateTimeStr;
	/**
	 * 是否显示在线申报的状态
	 */
	private boolean OnlineEnrollmentStatus;
	/**
	 * 是否显示申报进度的查询状态
	 */
	private boolean EligibleQueryStatus;
	/**
	 * 在线申报路径
	 */
	private String OnlineEnrollment;
	/**
	 * 申报进度查询地址
	 */
	private String EligibleQuery;

	public int getSummaryID() {
		return SummaryID;
	}

	public void setSummaryID(int summaryID) {
		SummaryID = summaryID;
	}

	/**
	 * Starts false and changes only through setClicked; the adapter reads it on every bind, so a
	 * caller sets it and refreshes the list for the grey to stay.
	 */
	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	/**
	 * Kept as an unparsed string; the adapter passes it to DateUtils.format and shows empty text
	 * when that returns null.
	 */
	public String getDateTimeStr() {
		return DateTimeStr;
	}

	public int getDetailID() {
		return DetailID;
	}

	public String getEligibleQuery() {
		return EligibleQuery;
	}

	public String getOnlineEnrollment() {
		return OnlineEnrollment;
	}

	public String getPolicyName() {
		return PolicyName;
	}

	public String getPolicySource() {
		return PolicySource;
	}

	public int getReadCount() {
		return ReadCount;
	}

	public String getType() {
		return type;
	}

	/**
	 * The adapter reads this together with isOnlineEnrollmentStatus: only when both are false is
	 * the button bar hidden.
	 */
	public boolean isEligibleQueryStatus() {
		return EligibleQueryStatus;
	}

	public boolean isOnlineEnrollmentStatus() {
		return OnlineEnrollmentStatus;
	}

	public void setDateTimeStr(String dateTimeStr) {
		DateTimeStr = dateTimeStr;
	}

	public void setDetailID(int detailID) {
		DetailID = detailID;
	}

	public void setEligibleQuery(String eligibleQuery) {
		EligibleQuery = eligibleQuery;
	}

	public void setEligibleQueryStatus(boolean eligibleQueryStatus) {
		EligibleQueryStatus = eligibleQueryStatus;
	}

	public void setOnlineEnrollment(String onlineEnrollment) {
		OnlineEnrollment = onlineEnrollment;
	}

	public void setOnlineEnrollmentStatus(boolean onlineEnrollmentStatus) {
		OnlineEnrollmentStatus = onlineEnrollmentStatus;
	}

	public void setPolicyName(String policyName) {
		PolicyName = policyName;
	}

	public void setPolicySource(String policySource) {
		PolicySource = policySource;
	}

	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}

	public void setType(String type) {
		this.type = type;
	}

}
