/*
 * Holds one response envelope for the policy list: a success flag, a code, a message, an extra
 * string, a number and the payload in data. It is Serializable, as is TalentTypeDataListEntity,
 * the type held in data.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;

/**
 * 列表类型区数据列表集合实体
 */
public class HttpTalentTypeDataListEntity implements Serializable {
	/**
	 * true or false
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
	/**
	 * 数据
	 */
	private TalentTypeDataListEntity data;

	/**
	 * Returns null until setData runs, so callers check it before reading the banners or rows.
	 */
	public TalentTypeDataListEntity getData() {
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

	/**
	 * The field keeps the spelling succeded, so its accessors are isSucceded and setSucceded.
	 */
	public boolean isSucceded() {
		return succeded;
	}

	public void setData(TalentTypeDataListEntity data) {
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

}
