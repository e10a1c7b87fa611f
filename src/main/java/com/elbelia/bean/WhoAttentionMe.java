/*
 * Records one company entry with its id, its name, a time string and four boolean flags. The
 * constructor sets all seven fields, and each getter and setter reads or replaces one of them.
 */
package com.elbelia.bean;

public class WhoAttentionMe {
	private int CompanyId;
	private String CompanyName;	
	/**
	 * Sys_UpDatestr keeps the time as text, so sorting entries by it follows string order, not a
	 * parsed date.
	 */
	private String Sys_UpDatestr;
	/**
	 * The four flags are independent: setting one never changes another, and any combination,
	 * including all false, can be stored.
	 */
	private boolean IS_See;
	private boolean IS_Download;
	private boolean IS_Forwarded;
	private boolean IS_Export;
	/**
	 * The four boolean parameters come last and in field order. Since they share a type, passing
	 * them in another order compiles but stores the wrong flags; for example, ending with true,
	 * false, false, false sets only IS_See.
	 */
	public WhoAttentionMe(int CompanyId,String CompanyName,String Sys_UpDatestr,boolean IS_See,boolean IS_Download,boolean IS_Forwarded,boolean IS_Export){
		this.CompanyId=CompanyId;
		this.CompanyName=CompanyName;
		this.Sys_UpDatestr=Sys_UpDatestr;
		this.IS_See=IS_See;
		this.IS_Download=IS_Download;
		this.IS_Forwarded=IS_Forwarded;
		this.IS_Export=IS_Export;
	}
	public int getCompanyId() {
		return CompanyId;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getSys_UpDatestr() {
		return Sys_UpDatestr;
	}
	public boolean isIS_Download() {
		return IS_Download;
	}
	public boolean isIS_Export() {
		return IS_Export;
	}
	public boolean isIS_Forwarded() {
		return IS_Forwarded;
	}
	public boolean isIS_See() {
		return IS_See;
	}
	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setIS_Download(boolean iS_Download) {
		IS_Download = iS_Download;
	}
	public void setIS_Export(boolean iS_Export) {
		IS_Export = iS_Export;
	}
	public void setIS_Forwarded(boolean iS_Forwarded) {
		IS_Forwarded = iS_Forwarded;
	}
	public void setIS_See(boolean iS_See) {
		IS_See = iS_See;
	}
	public void setSys_UpDatestr(String sys_UpDatestr) {
		Sys_UpDatestr = sys_UpDatestr;
	}
	
	

}
