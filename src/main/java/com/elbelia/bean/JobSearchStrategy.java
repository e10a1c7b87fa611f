/*
 * Groups a string key with a list of JobSearchItem entries, set together in the constructor.
 */
package com.elbelia.bean;

import java.util.List;

public class JobSearchStrategy {
	private String Key;
	private List<JobSearchItem> searchItems;//装ArticleId、Title、ArticleUrl、logo的集合
	public JobSearchStrategy(String key, List<JobSearchItem> searchItems) {
		super();
		Key = key;
		// Only the list reference is stored, so later changes the caller makes to that list show
		// up through getSearchItems.
		this.searchItems = searchItems;
	}
	public String getKey() {
		return Key;
	}
	public List<JobSearchItem> getSearchItems() {
		return searchItems;
	}
	public void setKey(String key) {
		Key = key;
	}
	public void setSearchItems(List<JobSearchItem> searchItems) {
		this.searchItems = searchItems;
	}
	

}
