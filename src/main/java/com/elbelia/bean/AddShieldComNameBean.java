/*
 * A value object with three strings, CODE, Pinyin and Value, filled by the constructor and each
 * readable and writable through its own getter and setter.
 */
package com.elbelia.bean;

//增加屏蔽公司后返回的实体类
public class AddShieldComNameBean {
	private String CODE;
	private String Pinyin;
	private String Value;
	//带参构造
	public AddShieldComNameBean(String cODE, String pinyin, String value) {
		super();
		CODE = cODE;
		Pinyin = pinyin;
		Value = value;
	}
	//set_get
	public String getCODE() {
		return CODE;
	}
	public String getPinyin() {
		return Pinyin;
	}
	public String getValue() {
		return Value;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public void setPinyin(String pinyin) {
		Pinyin = pinyin;
	}
	public void setValue(String value) {
		Value = value;
	}
	
	
	
}
