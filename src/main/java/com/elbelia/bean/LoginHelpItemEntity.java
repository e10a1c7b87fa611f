package com.elbelia.bean;

/**
 * One FAQ entry: the question's title and its answer.
 */
public class LoginHelpItemEntity {
	private String title;
	private String question;

	public LoginHelpItemEntity(String title, String question) {
		this.title = title;
		this.question = question;
	}

	public String getTitle() {
		return title;
	}

	/** The answer text shown under the title. */
	public String getQuestion() {
		return question;
	}
}
