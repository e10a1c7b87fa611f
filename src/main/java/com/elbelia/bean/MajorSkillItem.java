/*
 * Holds one skill row in seven string fields. There is no value constructor, so all fields start
 * null and are filled only through setters. The getters return exactly what was last set.
 */
package com.elbelia.bean;

/*
 * 我的求职->基本信息->专业技能的ListView的item的封装类
 * SkillLevel  ---  熟悉程度
 * SkillIndustryID --- id
 * StrSkillIndustry---技术信息分类的大分类
 * StrSkillLevel --- 会用
 */
public class MajorSkillItem {
	/**
	 * Both SkillLevel and StrSkillLevel are stored and set separately, so nothing here keeps them
	 * consistent. Code that changes one has to update the other itself.
	 */
	private String CN_SkillName,SkillID,SkillIndustryID,SkillLevel,StrSkillIndustry,StrSkillLevel,UseTime;

	public String getCN_SkillName() {
		return CN_SkillName;
	}

	public String getSkillID() {
		return SkillID;
	}

	public String getSkillIndustryID() {
		return SkillIndustryID;
	}

	public String getSkillLevel() {
		return SkillLevel;
	}

	public String getStrSkillIndustry() {
		return StrSkillIndustry;
	}

	public String getStrSkillLevel() {
		return StrSkillLevel;
	}

	/**
	 * UseTime is plain text, with no parsing or unit handling in this class.
	 */
	public String getUseTime() {
		return UseTime;
	}

	public void setCN_SkillName(String cnSkillName) {
		CN_SkillName = cnSkillName;
	}

	public void setSkillID(String skillID) {
		SkillID = skillID;
	}

	public void setSkillIndustryID(String skillIndustryID) {
		SkillIndustryID = skillIndustryID;
	}

	public void setSkillLevel(String skillLevel) {
		SkillLevel = skillLevel;
	}

	public void setStrSkillIndustry(String strSkillIndustry) {
		StrSkillIndustry = strSkillIndustry;
	}

	public void setStrSkillLevel(String strSkillLevel) {
		StrSkillLevel = strSkillLevel;
	}

	public void setUseTime(String useTime) {
		UseTime = useTime;
	}

	
}
