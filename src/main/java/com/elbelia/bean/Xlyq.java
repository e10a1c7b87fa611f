package com.elbelia.bean;

/**
 * An education choice of the job filter: its label and the code sent.
 */
public class Xlyq {
	private String name;
	private String code;
	public Xlyq(String name,String code){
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
