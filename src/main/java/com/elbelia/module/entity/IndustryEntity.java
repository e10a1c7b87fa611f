/*
 * Serializable record of one industry code-table entry. It holds Chinese and English names, the
 * code and its table name, two pinyin forms and a sort key, all as plain strings set and read
 * through accessors with no checks.
 */
package com.elbelia.module.entity;

import java.io.Serializable;

public class IndustryEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String CN;
	private String Code;
	private String CodeTable;
	private String EN;
	/**
	 * FirstPinyin and PinYin are set independently; nothing derives one from the other.
	 */
	private String FirstPinyin;
	private String PinYin;
	/**
	 * Sort is a String, so if it is compared as text "10" orders before "9".
	 */
	private String Sort;
	
	public String getCN() {
		return CN;
	}
	public String getCode() {
		return Code;
	}
	public String getCodeTable() {
		return CodeTable;
	}
	public String getEN() {
		return EN;
	}
	public String getFirstPinyin() {
		return FirstPinyin;
	}
	public String getPinYin() {
		return PinYin;
	}
	public String getSort() {
		return Sort;
	}
	public void setCN(String cN) {
		CN = cN;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setCodeTable(String codeTable) {
		CodeTable = codeTable;
	}
	public void setEN(String eN) {
		EN = eN;
	}
	public void setFirstPinyin(String firstPinyin) {
		FirstPinyin = firstPinyin;
	}
	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	
	
	
}
