/*
 * Holds one job entry: an int ID, a name and three salary figures. All values are set through the
 * constructor and read or replaced through getters and setters. The salaries stay as the strings
 * they were given, and nothing here checks that the minimum is below the maximum.
 */
package com.elbelia.bean;

@SuppressWarnings("serial")
public class Gzdqy_ZhiWei {
	private String MonthlySalary,MaxProvidedSalary,MinProvidedSalary,JobName;
	private int JobID;
	/**
	 * Arguments go in as ID, name, maximum, minimum, then monthly salary, which is not the field
	 * declaration order. Swapping the two range strings compiles and silently inverts the range.
	 */
	public Gzdqy_ZhiWei(int jobID, String jobName, String maxProvidedSalary,
			String minProvidedSalary, String monthlySalary) {
		super();
		JobID = jobID;
		JobName = jobName;
		MaxProvidedSalary = maxProvidedSalary;
		MinProvidedSalary = minProvidedSalary;
		MonthlySalary = monthlySalary;
	}
	public int getJobID() {
		return JobID;
	}
	public String getJobName() {
		return JobName;
	}
	public String getMaxProvidedSalary() {
		return MaxProvidedSalary;
	}
	public String getMinProvidedSalary() {
		return MinProvidedSalary;
	}
	public String getMonthlySalary() {
		return MonthlySalary;
	}
	public void setJobID(int jobID) {
		JobID = jobID;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public void setMaxProvidedSalary(String maxProvidedSalary) {
		MaxProvidedSalary = maxProvidedSalary;
	}
	public void setMinProvidedSalary(String minProvidedSalary) {
		MinProvidedSalary = minProvidedSalary;
	}
	public void setMonthlySalary(String monthlySalary) {
		MonthlySalary = monthlySalary;
	}

}
