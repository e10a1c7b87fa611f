/*
 * Groups a name and code with a list of ZhiNengRightItem children, giving one parent node of a
 * two-level structure.
 */
package com.elbelia.bean;

import java.util.List;

public class ZhiNengItem {
	private String name;
	private String code;
	/**
	 * The list is assigned by reference, not copied, so later changes the caller makes to it
	 * appear through getRightItems. A null list is stored as given.
	 */
	private List<ZhiNengRightItem> rightItems;
	public ZhiNengItem(String name,String code,List<ZhiNengRightItem> rightItems){
		this.name=name;
		this.code=code;
		this.rightItems=rightItems;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public List<ZhiNengRightItem> getRightItems() {
		return rightItems;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRightItems(List<ZhiNengRightItem> rightItems) {
		this.rightItems = rightItems;
	}

}
