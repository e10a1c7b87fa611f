package com.elbelia.bean;

/**
 * A job function of a function group: its name and the code sent as Function.
 */
public class ZhiNengRightItem {
	private String name;
	private String code;
	public ZhiNengRightItem(String name,String code){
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
