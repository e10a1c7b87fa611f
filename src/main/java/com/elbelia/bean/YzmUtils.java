/*
 * Holds a mobile phone string and a token string together. The constructor sets both, and the
 * accessors read or replace each one without validating either.
 */
package com.elbelia.bean;

public class YzmUtils {
	private String mobilephone;
	private String token;
	public YzmUtils(String mobilephone,String token){
		this.mobilephone=mobilephone;
		this.token=token;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public String getToken() {
		return token;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setToken(String token) {
		this.token = token;
	}
	

}
