/*
 * Holds a single string key–value pair, both set in the constructor and replaceable through
 * setters.
 */
package com.elbelia.bean;

public class KeyShieldBean {

	private String Key,Value;
	public KeyShieldBean(String key, String value) {
		super();
		Key = key;
		Value = value;
	}
	public String getKey() {
		return Key;
	}
	public String getValue() {
		return Value;
	}
	public void setKey(String key) {
		Key = key;
	}
	public void setValue(String value) {
		Value = value;
	}

	
}
