package com.elbelia.bean;

import java.util.List;

/**
 * The reply of the certificate names of one certificate type; Gson fills the fields by their JSON names.
 */
public class CertificateNameItem {
	private int errcode;
	private List<CertificateNameSecond> data;

	public int getErrcode() {
		return errcode;
	}

	public List<CertificateNameSecond> getData() {
		return data;
	}
}
