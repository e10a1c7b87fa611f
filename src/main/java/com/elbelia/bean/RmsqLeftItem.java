/*
 * Groups a left-hand code and display text with a list of RmsqRightItem entries, giving one parent
 * node of a two-level structure.
 */
package com.elbelia.bean;

import java.util.List;

public class RmsqLeftItem {
	private String leftCode;
	private String leftCn;
	/**
	 * The list reference is assigned directly, not copied, so later changes the caller makes to
	 * that list show through getItems, and the reverse also holds.
	 */
	private List<RmsqRightItem> items;
	public RmsqLeftItem(String leftCode,String leftCn,List<RmsqRightItem> items){
		this.leftCode=leftCode;
		this.leftCn=leftCn;
		this.items=items;
	}
	public List<RmsqRightItem> getItems() {
		return items;
	}
	public String getLeftCn() {
		return leftCn;
	}
	public String getLeftCode() {
		return leftCode;
	}
	public void setItems(List<RmsqRightItem> items) {
		this.items = items;
	}
	public void setLeftCn(String leftCn) {
		this.leftCn = leftCn;
	}
	public void setLeftCode(String leftCode) {
		this.leftCode = leftCode;
	}

}
