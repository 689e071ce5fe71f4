/*
 * Stand-in for the app's ad service: no ad SDK is served here, so it shows no ads.
 */
package ahmad.smart.app.i100.ads;

import android.app.Activity;

public class Ads {

    public Ads(Activity activity) {
    }
}
