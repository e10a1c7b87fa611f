/*
 * Holds one message row: five int fields, three of them unread or pending counts, and seven
 * strings describing the message and the related company and posting. Everything arrives in one
 * constructor whose argument order mixes the ints and strings differently from the field
 * declarations. Setters can then change any value.
 */
package com.elbelia.bean;

public class NewMessageItem {

		/**
		 * The counters are plain ints with no range check, so negative values are stored as given.
		 */
		private int JobPostInviteNum,UnreadInterviewNum,UnreadViewCompanyNum,
		CompanyId,InterviewNotificationID;

		/**
		 * DateDiff is stored next to MsgDate instead of being computed from it, so the two can
		 * drift apart when only one is updated.
		 */
		private String MsgType,MsgDate,Title,
		CompanyName,JobpostName,
		DateDiff,
		SalaryRange;

		/**
		 * The order is three counts, msgType, msgDate, title, companyId, companyName, jobpostName,
		 * dateDiff, salaryRange, then interviewNotificationID last. companyId sits between strings
		 * and the notification ID is separated from the other ints, so matching the declaration
		 * order at a call site gives type errors rather than silent swaps.
		 */
		public NewMessageItem(int jobPostInviteNum, int unreadInterviewNum,
				int unreadViewCompanyNum, String msgType, String msgDate,
				String title, int companyId, String companyName,
				String jobpostName, String dateDiff, String salaryRange,
				int interviewNotificationID) {
			super();
			JobPostInviteNum = jobPostInviteNum;
			UnreadInterviewNum = unreadInterviewNum;
			UnreadViewCompanyNum = unreadViewCompanyNum;
			MsgType = msgType;
			MsgDate = msgDate;
			Title = title;
			CompanyId = companyId;
			CompanyName = companyName;
			JobpostName = jobpostName;
			DateDiff = dateDiff;
			SalaryRange = salaryRange;
			InterviewNotificationID = interviewNotificationID;
		}

		public int getCompanyId() {
			return CompanyId;
		}

		public String getCompanyName() {
			return CompanyName;
		}

		public String getDateDiff() {
			return DateDiff;
		}

		public int getInterviewNotificationID() {
			return InterviewNotificationID;
		}

		public int getJobPostInviteNum() {
			return JobPostInviteNum;
		}

		public String getJobpostName() {
			return JobpostName;
		}

		public String getMsgDate() {
			return MsgDate;
		}

		public String getMsgType() {
			return MsgType;
		}

		public String getSalaryRange() {
			return SalaryRange;
		}

		public String getTitle() {
			return Title;
		}

		public int getUnreadInterviewNum() {
			return UnreadInterviewNum;
		}

		public int getUnreadViewCompanyNum() {
			return UnreadViewCompanyNum;
		}

		public void setCompanyId(int companyId) {
			CompanyId = companyId;
		}

		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}

		public void setDateDiff(String dateDiff) {
			DateDiff = dateDiff;
		}

		public void setInterviewNotificationID(int interviewNotificationID) {
			InterviewNotificationID = interviewNotificationID;
		}

		public void setJobPostInviteNum(int jobPostInviteNum) {
			JobPostInviteNum = jobPostInviteNum;
		}

		public void setJobpostName(String jobpostName) {
			JobpostName = jobpostName;
		}

		public void setMsgDate(String msgDate) {
			MsgDate = msgDate;
		}

		public void setMsgType(String msgType) {
			MsgType = msgType;
		}

		public void setSalaryRange(String salaryRange) {
			SalaryRange = salaryRange;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public void setUnreadInterviewNum(int unreadInterviewNum) {
			UnreadInterviewNum = unreadInterviewNum;
		}

		public void setUnreadViewCompanyNum(int unreadViewCompanyNum) {
			UnreadViewCompanyNum = unreadViewCompanyNum;
		}

		
		

}
