/*
 * Handles Firebase in-app message clicks: only when the clicked message's campaign id equals one
 * fixed id, ignoring case, does it open the share chooser through Common.shareApp on the activity
 * field, which must be set first.
 */
package ahmad.smart.app.i100;

import android.app.Activity;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class MyInAppMsgClickListener implements FirebaseInAppMessagingClickListener {


    public Activity activity;

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        String campaign= inAppMessage.getCampaignMetadata().getCampaignId();

        if( campaign.equalsIgnoreCase("15324944689430265856")){
            Common common = new Common();
            common.shareApp(activity);



        }

    }
}
