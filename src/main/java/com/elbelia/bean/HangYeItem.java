package com.elbelia.bean;

/**
 * An industry of the search filters: its name and the code sent as Industry.
 */
public class HangYeItem {
	private String name;
	private String code;
	public HangYeItem(String name,String code){
		this.name=name;
		this.code=code;
	}
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
}
