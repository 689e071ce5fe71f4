/*
 * Stand-in for Firebase In-App Messaging, which is not served here: it keeps the click listeners,
 * and clickMessage plays the service's part when a user clicks a message's action.
 */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {

    private static FirebaseInAppMessaging instance;
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void clickMessage(InAppMessage message, Action action) {
        for (FirebaseInAppMessagingClickListener listener : new ArrayList<>(clickListeners)) {
            listener.messageClicked(message, action);
        }
    }
}
