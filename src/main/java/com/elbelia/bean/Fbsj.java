package com.elbelia.bean;

/**
 * A posting-time choice of the job filter: its label and the day count sent.
 */
public class Fbsj {
	private String name;
	private String code;
	public Fbsj(String name,String code){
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
