package com.elbelia.bean;

/**
 * A hot city of the city list: its name and code.
 */
public class HotCity {
	private String name;
	private String code;
	public HotCity(String name,String code){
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
