/*
 * Holds a company's logo string, name, post time and int id, together with its list of
 * Gzdqy_ZhiWei entries.
 */
package com.elbelia.bean;

import java.util.List;

public class GzdqyUtils {
	private String Logo;
	private String CompanyName;
	private String PostTime;
	private int CompanyId;
	/**
	 * The list is stored and returned by reference, so callers editing it change what this object
	 * reports.
	 */
	private List<Gzdqy_ZhiWei> gzdqy_ZhiWeis;

	public GzdqyUtils(String logo, String companyName, String postTime,
			int companyId, List<Gzdqy_ZhiWei> gzdqy_ZhiWeis) {
		super();
		Logo = logo;
		CompanyName = companyName;
		PostTime = postTime;
		// The only numeric field; the logo and post time stay unparsed strings.
		CompanyId = companyId;
		this.gzdqy_ZhiWeis = gzdqy_ZhiWeis;
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public List<Gzdqy_ZhiWei> getGzdqy_ZhiWeis() {
		return gzdqy_ZhiWeis;
	}
	
	public String getLogo() {
		return Logo;
	}

	public String getPostTime() {
		return PostTime;
	}
	

	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setGzdqy_ZhiWeis(List<Gzdqy_ZhiWei> gzdqy_ZhiWeis) {
		this.gzdqy_ZhiWeis = gzdqy_ZhiWeis;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

}
