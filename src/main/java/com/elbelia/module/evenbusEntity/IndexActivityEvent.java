/*
 * Carries a resume score, a self-introduction flag and a message string. The strings start as null
 * and the flag as false until the setters run; no serialVersionUID is declared.
 */
package com.elbelia.module.evenbusEntity;

import java.io.Serializable;

public class IndexActivityEvent implements Serializable{
	/**
	 * The score is kept as text, so any numeric use needs parsing.
	 */
	private String resumeScore;
	private boolean isSelfIntroduce;
	private String toMsg;
	public String getResumeScore() {
		return resumeScore;
	}
	public String getToMsg() {
		return toMsg;
	}
	
	public boolean isSelfIntroduce() {
		return isSelfIntroduce;
	}
	
	public void setResumeScore(String resumeScore) {
		this.resumeScore = resumeScore;
	}
	
	public void setSelfIntroduce(boolean isSelfIntroduce) {
		this.isSelfIntroduce = isSelfIntroduce;
	}
	public void setToMsg(String toMsg) {
		this.toMsg = toMsg;
	}
}
