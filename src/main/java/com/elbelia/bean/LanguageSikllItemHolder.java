/*
 * Holds one foreign-language row in six string fields. There is no constructor taking values, so
 * every field is null until its setter runs, and an instance is meant to be filled step by step
 * before it is read.
 */
package com.elbelia.bean;

/*
 * 我的求职->基本信息->外语的ListView的item的封装类
 * listen_and_speak----听说
 * read_and_write   -----读写
 */
public class LanguageSikllItemHolder {
	/**
	 * The ID and code fields are strings too. Lookups or comparisons against numeric IDs elsewhere
	 * need an explicit conversion.
	 */
	private String CN_ForeignLanguage,ForeignLanguageCode,ForeignLanguageID,JobSeekerID,ListenAndSpeak,ReadAndWrite;
	public String getCN_ForeignLanguage() {
		return CN_ForeignLanguage;
	}
	public String getForeignLanguageCode() {
		return ForeignLanguageCode;
	}
	public String getForeignLanguageID() {
		return ForeignLanguageID;
	}
	public String getJobSeekerID() {
		return JobSeekerID;
	}
	public String getListenAndSpeak() {
		return ListenAndSpeak;
	}
	public String getReadAndWrite() {
		return ReadAndWrite;
	}
	/**
	 * Setters do no validation, so null or empty values pass straight through to the getters.
	 */
	public void setCN_ForeignLanguage(String cnForeignLanguage) {
		CN_ForeignLanguage = cnForeignLanguage;
	}
	public void setForeignLanguageCode(String foreignLanguageCode) {
		ForeignLanguageCode = foreignLanguageCode;
	}
	public void setForeignLanguageID(String foreignLanguageID) {
		ForeignLanguageID = foreignLanguageID;
	}
	public void setJobSeekerID(String jobSeekerID) {
		JobSeekerID = jobSeekerID;
	}
	public void setListenAndSpeak(String listenAndSpeak) {
		ListenAndSpeak = listenAndSpeak;
	}
	public void setReadAndWrite(String readAndWrite) {
		ReadAndWrite = readAndWrite;
	}

}
