/*
 * Holds one banner's two strings, BannerSrc and BannerImg, with plain accessors.
 */
package com.elbelia.module.talentPolicy.entity;

import java.io.Serializable;

/**
 * 人才type界面中的Banner实体
 * 
 */
public class TalentTypeBannerEntity implements Serializable {
	/**
	 * banner地址
	 */
	private String BannerSrc;
	/**
	 * banner图片地址
	 */
	private String BannerImg;

	public String getBannerImg() {
		return BannerImg;
	}

	public String getBannerSrc() {
		return BannerSrc;
	}

	public void setBannerImg(String bannerImg) {
		// No this. is needed because the parameter differs from the field only in the case of its
		// first letter.
		BannerImg = bannerImg;
	}

	public void setBannerSrc(String bannerSrc) {
		BannerSrc = bannerSrc;
	}

}
