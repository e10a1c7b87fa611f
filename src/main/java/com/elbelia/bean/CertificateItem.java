/*
 * Holds one certificate record as six strings: id, code, Chinese name, time obtained, type code
 * and Chinese type name.
 */
package com.elbelia.bean;

public class CertificateItem {
	private String CertificateID;
	private String CertificateCode;
	private String CN_CertificateName;
	private String GetTime;
	private String CertificateType;
	private String CN_CertificateType;
	
	//构造函数
	
	public CertificateItem() {
		// Leaves all six fields null until setters fill them.
		super();
	}
	/**
	 * Arguments run id, code, Chinese name, time, type, Chinese type; since all are Strings,
	 * swapping two still compiles, so order must be checked by hand.
	 */
	public CertificateItem(String certificateID, String certificateCode,
			String cN_CertificateName, String getTime,String certificateType,String cN_CertificateType) {
		super();
		CertificateID = certificateID;
		CertificateCode = certificateCode;
		CN_CertificateName = cN_CertificateName;
		GetTime = getTime;
		CertificateType=certificateType;
		CN_CertificateType=cN_CertificateType;
	}
	public String getCN_CertificateName() {
		return CN_CertificateName;
	}
	public String getCN_CertificateType() {
		return CN_CertificateType;
	}
	public String getCertificateCode() {
		return CertificateCode;
	}
	public String getCertificateID() {
		return CertificateID;
	}
	public String getCertificateType() {
		return CertificateType;
	}
	/**
	 * Returns the GetTime string unparsed; the doubled "Get" comes from the field's name.
	 */
	public String getGetTime() {
		return GetTime;
	}
	public void setCN_CertificateName(String cN_CertificateName) {
		CN_CertificateName = cN_CertificateName;
	}
	public void setCN_CertificateType(String cN_CertificateType) {
		CN_CertificateType = cN_CertificateType;
	}
	public void setCertificateCode(String certificateCode) {
		CertificateCode = certificateCode;
	}
	public void setCertificateID(String certificateID) {
		CertificateID = certificateID;
	}
	public void setCertificateType(String certificateType) {
		CertificateType = certificateType;
	}
	public void setGetTime(String getTime) {
		GetTime = getTime;
	}
	
	
}
