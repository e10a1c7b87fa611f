package com.elbelia.bean;

/**
 * A years-of-experience choice of the job filter: its label and the code sent.
 */
public class Gzjy {
	private String name;
	private String code;
	public Gzjy(String name,String code){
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
