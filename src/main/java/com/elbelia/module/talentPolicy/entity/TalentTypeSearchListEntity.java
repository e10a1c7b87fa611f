/*
 * Holds one page of search results: total count, page index and size, highlight text and the list
 * of matching policies.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索返回结果的详情
 */
public class TalentTypeSearchListEntity implements Serializable{
	/**
	 * 显示的条目数
	 */
	private String TotalCount;
	/**
	 * 页面索引
	 */
	private String PageIndex;
	/**
	 * 页面尺寸
	 */
	private String  PageSize;
	/**
	 * 匹配关键字
	 */
	private String HightlightResults;
	
	public String getHightlightResults() {
		return HightlightResults;
	}

	/**
	 * Page index, page size and total count are strings, so paging arithmetic needs parsing first,
	 * and a non-numeric value fails in the caller's parse, not here.
	 */
	public String getPageIndex() {
		return PageIndex;
	}

	public String getPageSize() {
		return PageSize;
	}

	/**
	 *政策详情集合
	 */
	private List<TalentTypeSearchItemEntity> PocilyDetailInfoList;

	/**
	 * Returns null when the list was never set, a case separate from an empty page that callers
	 * handle too.
	 */
	public List<TalentTypeSearchItemEntity> getPocilyDetailInfoList() {
		return PocilyDetailInfoList;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setHightlightResults(String hightlightResults) {
		HightlightResults = hightlightResults;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public void setPocilyDetailInfoList(
			List<TalentTypeSearchItemEntity> pocilyDetailInfoList) {
		PocilyDetailInfoList = pocilyDetailInfoList;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

}
