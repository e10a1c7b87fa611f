/*
 * Pairs an industry display string with its code string. Both are set by the constructor and can
 * be replaced through setters, and nothing links or validates the two.
 */
package com.elbelia.bean;

public class ReZhaoHangYe {
	private String Industry;
	private String Industry_CODE;
	public ReZhaoHangYe(String Industry,String Industry_CODE){
		this.Industry=Industry;
		this.Industry_CODE=Industry_CODE;
	}
	public String getIndustry() {
		return Industry;
	}
	public String getIndustry_CODE() {
		return Industry_CODE;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public void setIndustry_CODE(String industry_CODE) {
		Industry_CODE = industry_CODE;
	}

}
