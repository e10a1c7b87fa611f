/*
 * Holds a code with its CN text. Both come from the constructor and can be replaced separately.
 */
package com.elbelia.bean;

public class XinChouSelectRight {
	private String Code;
	private String CN;
	public XinChouSelectRight(String Code,String CN){
		this.Code=Code;
		this.CN=CN;
	}
	public String getCN() {
		return CN;
	}
	public String getCode() {
		return Code;
	}
	public void setCN(String cN) {
		CN = cN;
	}
	public void setCode(String code) {
		Code = code;
	}

}
