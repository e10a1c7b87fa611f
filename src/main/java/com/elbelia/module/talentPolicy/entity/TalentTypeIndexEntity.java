/*
 * Holds one type entry: its code string, a display flag and a title, all three set in the only
 * constructor and replaceable later through setters.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;

/*********************************************
 * 类型区数据实体
 */
public class TalentTypeIndexEntity implements Serializable {
	/**
	 * 类型的编号
	 */
	private String talentType;
	/**
	 * 是否显示
	 */
	private boolean isDisplay;
	/**
	 * 类型名称
	 */
	private String talentTypeTitle;
	
	/**
	 * With no no-argument constructor, every instance starts from these three values, though the
	 * strings may be null.
	 */
	public TalentTypeIndexEntity(String talentType,boolean isDisplay,String talentTypeTitle){
		this.talentType = talentType;
		this.isDisplay = isDisplay;
		this.talentTypeTitle = talentTypeTitle;
	}

	public String getTalentType() {
		return talentType;
	}

	public String getTalentTypeTitle() {
		return talentTypeTitle;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setTalentType(String talentType) {
		this.talentType = talentType;
	}

	public void setTalentTypeTitle(String talentTypeTitle) {
		this.talentTypeTitle = talentTypeTitle;
	}

}
