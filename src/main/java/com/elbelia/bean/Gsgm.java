package com.elbelia.bean;

/**
 * A company-size tag of the company filter: its label and the head-count range sent.
 */
public class Gsgm {
	private String name;
	private String code;
	public Gsgm(String name,String code){
		this.name=name;
		this.code=code;
	}
	public String getCode() {
		return code;
	}
}
