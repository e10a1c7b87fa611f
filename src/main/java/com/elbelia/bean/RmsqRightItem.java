/*
 * Holds one code with its display text, the child entries that RmsqLeftItem keeps in its list. The
 * constructor sets both values and the setters replace them.
 */
package com.elbelia.bean;

public class RmsqRightItem {
	private String rightCode;
	private String rightCn;
	public RmsqRightItem(String rightCode,String rightCn){
		this.rightCode=rightCode;
		this.rightCn=rightCn;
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
