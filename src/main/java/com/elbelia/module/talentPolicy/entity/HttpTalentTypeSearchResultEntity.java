/*
 * Holds one response envelope for a policy search, with the same flag, code, message, extra string
 * and number as the list envelope but a TalentTypeSearchListEntity as data; unlike that envelope
 * it does not implement Serializable.
 */
package com.elbelia.module.talentPolicy.entity;

/**
 * 搜索结果的外层Item类
 */
public class HttpTalentTypeSearchResultEntity {
	
	/**
	 * The other fields are declared after the accessors.
	 */
	private TalentTypeSearchListEntity data;

	public TalentTypeSearchListEntity getData() {
		return data;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getNumber() {
		return number;
	}

	public String getOtherdata() {
		return otherdata;
	}

	public boolean isSucceded() {
		return succeded;
	}

	public void setData(TalentTypeSearchListEntity data) {
		this.data = data;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOtherdata(String otherdata) {
		this.otherdata = otherdata;
	}

	public void setSucceded(boolean succeded) {
		this.succeded = succeded;
	}

	/**
	 * 是否成功
	 */
	private boolean succeded;
	/**
	 * 错误或者成功代码
	 */
	private int errcode;
	/**
	 * 成功信息或错误信息
	 */
	private String errmsg;
	/**
	 * 其他数据
	 */
	private String otherdata;
	/**
	 * 错误检测
	 */
	private int number;

}
