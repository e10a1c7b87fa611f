/*
 * Serializable holder for one code-table entry with Chinese text, English text and a code. Two
 * lists of the same type hold child entries, so entries can nest into a tree. The getters and
 * setters only read and write fields, with no checks.
 */
package com.elbelia.module.entity;

import java.io.Serializable;
import java.util.List;

public class ChinaAddressEntity implements Serializable{
	/**
	 * The fixed value keeps serialized forms readable only while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String CN;
	private String Code;
	private String EN;
	/**
	 * Both child lists are null until set, and the setters keep the caller's list object rather
	 * than building a new one.
	 */
	private List<ChinaAddressEntity> SecondCodetableList;
	private List<ChinaAddressEntity> ThreeCodetableList;
	
	public String getCN() {
		return CN;
	}
	public String getCode() {
		return Code;
	}
	public String getEN() {
		return EN;
	}
	public List<ChinaAddressEntity> getSecondCodetableList() {
		return SecondCodetableList;
	}
	public List<ChinaAddressEntity> getThreeCodetableList() {
		return ThreeCodetableList;
	}
	public void setCN(String cN) {
		CN = cN;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setEN(String eN) {
		EN = eN;
	}
	public void setSecondCodetableList(List<ChinaAddressEntity> secondCodetableList) {
		SecondCodetableList = secondCodetableList;
	}
	public void setThreeCodetableList(List<ChinaAddressEntity> threeCodetableList) {
		ThreeCodetableList = threeCodetableList;
	}
	
}
