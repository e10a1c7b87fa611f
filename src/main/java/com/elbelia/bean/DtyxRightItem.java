/*
 * Holds a code and a display string, rightCode and rightCn, the kind of entry that DtyxLeftItem
 * holds in its list.
 */
package com.elbelia.bean;

public class DtyxRightItem {
	private String rightCode;
	private String rightCn;
	
	public DtyxRightItem(String rightCode, String rightCn) {
		super();
		this.rightCode = rightCode;
		this.rightCn = rightCn;
	}
	public String getRightCn() {
		return rightCn;
	}
	public String getRightCode() {
		return rightCode;
	}
	public void setRightCn(String rightCn) {
		this.rightCn = rightCn;
	}
	public void setRightCode(String rightCode) {
		this.rightCode = rightCode;
	}
	
}
