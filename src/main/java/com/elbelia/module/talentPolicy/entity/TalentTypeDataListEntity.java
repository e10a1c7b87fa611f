/*
 * Holds the payload of a list response: a list of banner entities and a list of data rows.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 列表类型区的数据列表集合
 * 
 */
public class TalentTypeDataListEntity implements Serializable {
	/**
	 * banner集合
	 */
	private List<TalentTypeBannerEntity> Banner;
	/**
	 * 数据列表集合
	 */
	private List<TalentTypeDataItemEntity> DataList;
	public List<TalentTypeBannerEntity> getBanner() {
		return Banner;
	}
	/**
	 * Returns the stored List as is, or null if it was never set; PolicyTypeDataAdapter takes an
	 * ArrayList, so a List from here must already be one or be copied.
	 */
	public List<TalentTypeDataItemEntity> getDataList() {
		return DataList;
	}
	public void setBanner(List<TalentTypeBannerEntity> banner) {
		Banner = banner;
	}
	public void setDataList(List<TalentTypeDataItemEntity> dataList) {
		DataList = dataList;
	}

}
