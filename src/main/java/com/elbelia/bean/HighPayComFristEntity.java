/*
 * Wraps one response that carries a list of HighPayComSecondEntity records. Alongside the list it
 * keeps an error code, an error message, a success flag, a count and an extra string. There is no
 * value constructor, so every field starts at the Java default (0, null or false) until a setter
 * fills it.
 */
package com.elbelia.bean;

import com.elbelia.app.BaseSerializable;

import java.util.List;

@SuppressWarnings("serial")
public class HighPayComFristEntity extends BaseSerializable{
	/**
	 * number is stored on its own and is never derived from the size of data, so the two can
	 * disagree.
	 */
	private int errcode,number;
	private String errmsg,otherdata;
	private boolean succeded;
	/**
	 * Stays null until setData is called, so code reading getData before that must handle null.
	 */
	private List<HighPayComSecondEntity> data;
	public List<HighPayComSecondEntity> getData() {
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
	public void setData(List<HighPayComSecondEntity> data) {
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
