package com.elbelia.bean;

/**
 * A company-nature tag of the company filter: its label and the code sent.
 */
public class Gsxz {
	private String name;
	private String code;
	public Gsxz(String name,String code){
		this.name=name;
		this.code=code;
	}
	public String getCode() {
		return code;
	}
}
