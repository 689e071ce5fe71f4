/*
 * Stand-in for Firebase In-App Messaging (see FirebaseInAppMessaging): a message's button.
 */
package com.google.firebase.inappmessaging.model;

public class Action {
}
