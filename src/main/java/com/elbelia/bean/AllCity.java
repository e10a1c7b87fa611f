/*
 * Holds one city list entry as three strings: firstCode, firstCn and chines, all set by the single
 * constructor.
 */
package com.elbelia.bean;

//城市列表
public class AllCity {

	private String firstCode = "";
	private String firstCn = "";
	private String chines = "";
	
	
	public AllCity(String firstCode, String firstCn,String chines) {
		super();
		this.firstCode = firstCode;
		this.firstCn = firstCn;
		// The third argument goes through setChines instead of a direct assignment; that setter
		// only stores the value, so the result is the same.
		this.setChines(chines);
	}


	public String getChines() {
		return chines;
	}


	public String getFirstCn() {
		return firstCn;
	}


	public String getFirstCode() {
		return firstCode;
	}


	public void setChines(String chines) {
		this.chines = chines;
	}


	public void setFirstCn(String firstCn) {
		this.firstCn = firstCn;
	}


	public void setFirstCode(String firstCode) {
		this.firstCode = firstCode;
	}
	
	
}
