/*
 * Holds a certificate name entry: a CertificateCode plus Chinese and English names. There is only
 * the implicit no-arg constructor, so each field stays null until its setter runs.
 */
package com.elbelia.bean;

public class CertificateNameSecond {
	 private String CN_CertificateName;
     private String CertificateCode;
     private String EN_CertificateName;
	public String getCN_CertificateName() {
		return CN_CertificateName;
	}
	public String getCertificateCode() {
		return CertificateCode;
	}
	public String getEN_CertificateName() {
		return EN_CertificateName;
	}
	public void setCN_CertificateName(String cN_CertificateName) {
		CN_CertificateName = cN_CertificateName;
	}
	public void setCertificateCode(String certificateCode) {
		CertificateCode = certificateCode;
	}
	public void setEN_CertificateName(String eN_CertificateName) {
		EN_CertificateName = eN_CertificateName;
	}
     
     
}
