/*
 * Holds one article entry: an int ID, a title, a URL and a logo. It is set through the constructor
 * and editable through setters.
 */
package com.elbelia.bean;

/*
 * 我的求职->基本信息->搜索策略->list中每一项集合
 */
public class JobSearchItem {
	private int ArticleID;
	/**
	 * The field is lowercase logo while the others start with a capital letter.
	 */
	private String Title,ArticleURL,logo;
	public JobSearchItem(int articleID, String title, String articleURL,
			String logo) {
		super();
		ArticleID = articleID;
		Title = title;
		ArticleURL = articleURL;
		// this. is needed only for logo, whose parameter name matches the field exactly.
		this.logo = logo;
	}
	public int getArticleID() {
		return ArticleID;
	}
	public String getArticleURL() {
		return ArticleURL;
	}
	public String getLogo() {
		return logo;
	}
	public String getTitle() {
		return Title;
	}
	public void setArticleID(int articleID) {
		ArticleID = articleID;
	}
	public void setArticleURL(String articleURL) {
		ArticleURL = articleURL;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setTitle(String title) {
		Title = title;
	}

}
