/*
 * Holds an image URL with two int dimensions, set in the constructor and changeable through
 * setters.
 */
package com.elbelia.bean;

public class ImagePicItemBean {
	private String Url;
	private int Weight;
	private int Height;
	/**
	 * Nothing here checks that the dimensions are positive or that the URL is non-null.
	 */
	public ImagePicItemBean(String url, int weight, int height) {
		super();
		Url = url;
		Weight = weight;
		Height = height;
	}
	public int getHeight() {
		return Height;
	}
	public String getUrl() {
		return Url;
	}
	public int getWeight() {
		return Weight;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setWeight(int weight) {
		Weight = weight;
	}

}
