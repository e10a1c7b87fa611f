/*
 * Holds, as static strings computed when the class is first loaded, the local cache and log
 * directory paths and the full URLs of the server's web API actions. Each URL is
 * CjolApplication.apiUrl followed by a controller and action path (Resume, Dict, Policy, Account,
 * FAQ, Company, JobPost). Because apiUrl is not a compile-time constant, its value at class load
 * is fixed into every field here, and a later change to apiUrl does not reach them. Callers read
 * the fields directly; the class has no methods.
 */
package com.elbelia.app;

import android.os.Environment;

public final class ApiUrls {

	/**
	 * Read once from the platform at class load; both directories below are built from it by plain
	 * string joining, so each ends with a slash.
	 */
	public static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * For example, with external storage at /storage/emulated/0 this gives
	 * /storage/emulated/0/AppCache/.
	 */
	public final static String cacheDir = externalStorageDir + "/AppCache/";
	/**
	 * The log directory sits inside the cache directory.
	 */
	public final static String logDir = externalStorageDir + "/AppCache/log/";
	/**
	 * Privacy has a get and set pair here, and a second set action appears further down as
	 * setResumePrivacyV2Url.
	 */
	public static final String getResumePrivacyUrl = CjolApplication.apiUrl + "Resume/GetResumePrivacy";
	public static final String setResumePrivacyUrl = CjolApplication.apiUrl + "Resume/SetResumePrivacy";
	public static final String getDelegateTdUrl = CjolApplication.apiUrl + "Resume/GetDelegateTd";
	public static final String setDelegateTdUrl = CjolApplication.apiUrl + "Resume/SetDelegateTd";
	public static final String getUserBasicInfoUrl = CjolApplication.apiUrl + "Resume/GetUserBasicInfoByJobSeekerID";
	public static final String saveUserBasicInfoUrl = CjolApplication.apiUrl + "Resume/SaveUserBasicInfoByJobSeekerID";
	public static final String getResumeIntensionUrl = CjolApplication.apiUrl + "Resume/GetUserResumeIntension";
	public static final String saveResumeIntensionUrl = CjolApplication.apiUrl + "Resume/SaveUserResumeIntension";

	/**
	 * Work experience uses five actions: list, delete, get one, add and update.
	 */
	public static final String workExpListUrl = CjolApplication.apiUrl + "Resume/WorkExpList";
	public static final String delWorkInfoUrl = CjolApplication.apiUrl + "Resume/DelWorkInfo";
	public static final String getWorkInfoUrl = CjolApplication.apiUrl + "Resume/GetWorkInfo";
	public static final String addWorkInfoUrl = CjolApplication.apiUrl + "Resume/AddWorkInfo";
	public static final String updateWorkInfoUrl = CjolApplication.apiUrl + "Resume/UpdateWorkInfo";

	/**
	 * Lookup lists come from the Dict controller: locations here, then industries and job
	 * functions after the blank line.
	 */
	public static final String locationListUrl = CjolApplication.apiUrl + "Dict/GetLocationList";


	public static final String industryListUrl = CjolApplication.apiUrl + "Dict/GetIndustryList";
	public static final String jobFunctionListUrl = CjolApplication.apiUrl + "Dict/GetJobFunctionList";
	public static final String resumePreviewInfoUrl = CjolApplication.apiUrl + "Resume/GetResumePreviewInfo";
	/**
	 * Education uses the same five actions as work experience: list, add, update, delete and get
	 * one.
	 */
	public final static String eduExpListUrl = CjolApplication.apiUrl + "Resume/EduExplist";
	public final static String addEducationUrl = CjolApplication.apiUrl + "Resume/AddEducation";
	public final static String updateEducationUrl = CjolApplication.apiUrl + "Resume/UpdateEducation";
	public final static String delEducationUrl = CjolApplication.apiUrl + "Resume/DelEducation";
	public final static String getEducationInfoUrl = CjolApplication.apiUrl + "Resume/GetEducationInfo";
	/**
	 * Policy content has three actions: a list, a search result and the SEO contents of a detail
	 * page.
	 */
	public final static String policyGetListUrl = CjolApplication.apiUrl + "Policy/GetPolicyGetList";
	public final static String policySearchResultUrl = CjolApplication.apiUrl + "Policy/GetPolicySearchResult";
	public final static String policyDetailSeoContentsUrl = CjolApplication.apiUrl + "Policy/GetPolicyDetailSeoContents";
	/**
	 * Uses apiUrl plus Account/, the same base string that CjolApplication.accountApiUrl holds.
	 */
	public final static String registerThirdAccountUrl = CjolApplication.apiUrl + "Account/RegisterForThirdAccount";
	public final static String resumeStateUrl = CjolApplication.apiUrl + "Resume/GetResumeState";
	public final static String addIntroductionUrl = CjolApplication.apiUrl + "Resume/AddIntroduction";
	public final static String faqUrl = CjolApplication.apiUrl + "FAQ/GetFAQ";
	/**
	 * Company blocking covers listing, adding and deleting shielded companies, company name
	 * suggestions, and saving and deleting blocking keywords.
	 */
	public final static String blockingListUrl = CjolApplication.apiUrl + "Company/GetBlockingList";
	public final static String addShieldCompanyUrl = CjolApplication.apiUrl + "Company/AddShieldCompany";
	public final static String delShieldCompanyUrl = CjolApplication.apiUrl + "Company/DelShieldCompany";
	public final static String suggestCompanyNameUrl = CjolApplication.apiUrl + "Company/GetSuggestCompanyName";
	public final static String saveBlockingKeywordUrl = CjolApplication.apiUrl + "Company/SaveBlockingKeyword";
	public final static String companyPhotoUrl = CjolApplication.apiUrl + "Company/GetCompanyPhoto";
	public final static String companyDetailUrl = CjolApplication.apiUrl + "Company/GetCompanyDetail";
	public final static String jobPostDetailUrl = CjolApplication.apiUrl + "JobPost/GetJobPostDetail";
	public final static String setResumePrivacyV2Url = CjolApplication.apiUrl + "Resume/SetResumePrivacyV2";
	public final static String deleteBlockingKeywordUrl = CjolApplication.apiUrl + "Company/DeleteBlockingKeyword";
	/**
	 * CN skill names and CN self assessment each have a set and get pair.
	 */
	public final static String setCnSkillNameUrl = CjolApplication.apiUrl + "Resume/SetCNSkillNameString";
	public final static String getCnSkillNameUrl = CjolApplication.apiUrl + "Resume/GetCNSkillNameString";
	public final static String setCnSelfAssessmentUrl = CjolApplication.apiUrl + "Resume/SetCNSelfAssessment";
	public final static String getCnSelfAssessmentUrl = CjolApplication.apiUrl + "Resume/GetCNSelfAssessment";

	/**
	 * Certificates have list, delete, update and add actions, with no single-item get.
	 */
	public final static String myCertificateListUrl = CjolApplication.apiUrl + "Resume/GetMyCertificateList";
	public final static String delCertificateUrl = CjolApplication.apiUrl + "Resume/DelCertificateInfo";
	public final static String updateCertificateUrl = CjolApplication.apiUrl + "Resume/UpdateCertificateInfo";
	public final static String addCertificateUrl = CjolApplication.apiUrl + "Resume/AddCertificateInfo";
	/**
	 * Foreign languages have list, delete, add and update actions.
	 */
	public final static String foreignLanguageListUrl = CjolApplication.apiUrl + "Resume/GetForeignLanguageList";
	public final static String delLanguageUrl = CjolApplication.apiUrl + "Resume/DelLanguageInfo";
	public final static String addLanguageUrl = CjolApplication.apiUrl + "Resume/AddLanguageInfo";
	public final static String updateLanguageUrl = CjolApplication.apiUrl + "Resume/UpdateLanguageInfo";

}
