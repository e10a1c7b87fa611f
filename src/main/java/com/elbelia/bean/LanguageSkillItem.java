package com.elbelia.bean;

import java.util.List;

/**
 * The reply of the language skill list; Gson fills the fields by their JSON names.
 */
public class LanguageSkillItem {
	private int errcode;
	private List<LanguageSikllItemHolder> data;

	public int getErrcode() {
		return errcode;
	}

	public List<LanguageSikllItemHolder> getData() {
		return data;
	}
}
