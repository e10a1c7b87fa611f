/*
 * Pairs a section title with its invitations for the grouped tab. The list is stored by reference
 * rather than copied, and there are no setters.
 */
package com.elbelia.module.interviewInvitation;

import com.elbelia.bean.InterviewInvitation;

import java.util.List;

public class InvitationGroup {
    private String title;
    private List<InterviewInvitation> invitations;
    public InvitationGroup(String title,List<InterviewInvitation> invitations){
        this.title=title;
        this.invitations=invitations;
    }
    public String getTitle() {
        return title;
    }

    public List<InterviewInvitation> getInvitations() {
        return invitations;
    }
}
