/*
 * Holds one left-hand category, leftCode and leftCn, together with the list of DtyxRightItem
 * entries that belong under it.
 */
package com.elbelia.bean;

import java.util.List;

public class DtyxLeftItem {
	private String leftCode;
	private String leftCn;
	private List<DtyxRightItem> rightItems;
	
	
	public DtyxLeftItem(String leftCode, String leftCn,
			List<DtyxRightItem> rightItems) {
		super();
		this.leftCode = leftCode;
		this.leftCn = leftCn;
		// The list reference is stored as given, so later changes the caller makes to that list
		// appear here, and getRightItems hands back that same list.
		this.rightItems = rightItems;
	}
	public String getLeftCn() {
		return leftCn;
	}
	public String getLeftCode() {
		return leftCode;
	}
	public List<DtyxRightItem> getRightItems() {
		return rightItems;
	}
	public void setLeftCn(String leftCn) {
		this.leftCn = leftCn;
	}
	public void setLeftCode(String leftCode) {
		this.leftCode = leftCode;
	}
	public void setRightItems(List<DtyxRightItem> rightItems) {
		this.rightItems = rightItems;
	}
	
}
