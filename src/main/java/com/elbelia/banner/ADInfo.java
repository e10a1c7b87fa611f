/*
 * Holds one banner advertisement as five strings: an id, an image URL, text content, a type and a
 * page URL. All five are set together by the constructor, and each can be replaced later through
 * its setter.
 */
package com.elbelia.banner;

public class ADInfo {

	private String id = "";
	private String imgurl = "";
	private String content = "";
	private String type = "";
	private String htmlurl = "";
	
	/**
	 * Every field is assigned from its argument, so the initial field values are always replaced
	 * on construction, by null too if null is passed.
	 */
	public ADInfo(String id, String imgurl, String content, String type,
			String htmlurl) {
		super();
		this.id = id;
		this.imgurl = imgurl;
		this.content = content;
		this.type = type;
		this.htmlurl = htmlurl;
	}

	public String getContent() {
		return content;
	}

	public String getHtmlurl() {
		return htmlurl;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
}
