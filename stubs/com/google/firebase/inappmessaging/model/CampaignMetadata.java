/*
 * Stand-in for Firebase In-App Messaging (see FirebaseInAppMessaging).
 */
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {

    private final String campaignId;

    public CampaignMetadata(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
