/*
 * Pairs a job function display string with its code string. The constructor sets both, and the
 * setters replace either one on its own, with no check that the two still belong together.
 */
package com.elbelia.bean;

public class XinChouSelectLeft {
	private String JobFunction;
	private String JobFunctioncode;
	public XinChouSelectLeft(String JobFunction,String JobFunctioncode){
		this.JobFunction=JobFunction;
		this.JobFunctioncode=JobFunctioncode;
	}
	public String getJobFunction() {
		return JobFunction;
	}
	public String getJobFunctioncode() {
		return JobFunctioncode;
	}
	public void setJobFunction(String jobFunction) {
		JobFunction = jobFunction;
	}
	public void setJobFunctioncode(String jobFunctioncode) {
		JobFunctioncode = jobFunctioncode;
	}
	
	
}
