/*
 * Groups helpers used by the home screen: sharing the store link through a chooser, Play in-app
 * review, and formatting millisecond durations as clock strings. The review methods must run in
 * order: initReview creates the static manager and fills the static reviewInfo in the background,
 * and rateApp acts only once that info exists. The three formatters share one scheme: hours
 * unpadded, minutes and seconds padded to two digits. They differ in what zero returns and in
 * whether hundredths are added.
 */
package ahmad.smart.app.i100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class Common {
    /**
     * Store link placed in the shared text, between the description line and the closing tagline.
     */
    String appUrl = "https://play.google.com/store/apps/details?id=ahmad.smart.app.i100";

    /**
     * Static, so the manager and info that initReview sets on one Common instance are seen by
     * rateApp on any other instance.
     */
    public static ReviewManager manager;
    public static ReviewInfo reviewInfo;
    /**
     * Builds a plain-text ACTION_SEND intent with an Arabic subject and a four-line message, shows
     * it through a chooser, then flags the share in preferences; it returns 1 in every case.
     */
    public int shareApp(Activity context) {
        try {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "تحميل تطبيق تربية الأطفال .. ");
            String shareMessage = "تطبيق تربية الأطفال " + "\n";
            shareMessage = shareMessage + "الوصفة السحرية لتربية أطفال سعداء واثقين بأنفسهم." + "\n";
            shareMessage = shareMessage + appUrl + "\n";
            shareMessage = shareMessage + "مائة قاعدة لتربية أطفال سعداء";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareIntent.setType("text/plain");

            context.startActivity(Intent.createChooser(shareIntent, "اختار التطبيق الذي تود المشاركة معه :"));

        } catch (Exception e) {

            e.toString();
        }


        // Reached whether or not the chooser started, because the catch swallows any exception;
        // getPreferences opens the private file of the passed activity's class, so the key lands
        // in the same file as MainActivity's settings only when called with MainActivity.
        SharedPreferences.Editor editor = context.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("is_sharei100", 1);
        editor.commit();

        return 1;
    }

    /**
     * Does nothing until initReview's request has succeeded and set reviewInfo; the listeners
     * attached to the launch take no action on any outcome.
     */
    public void rateApp(Activity context) {
        if(reviewInfo !=null) {
            Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
            flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Nothing to do once the review flow has finished.
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {

                        }
                    });
        }
    }


    /**
     * Formats elapsed milliseconds as [h:]mm:ss, with hours unpadded and shown only when nonzero;
     * for example 3,725,000 ms gives 3725 s, 62 min, 1 h and 5 s, so the result is 1:02:05, while
     * 65,000 ms gives 01:05.
     */
    public String getTimeString(long ms) {
        if (ms == 0) {
            return "00:00:00";
        }
        long seconds = ms / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;

        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours);
            text.append(':');
        }
        // The test uses total minutes before the modulo, so exactly one hour (3,600,000 ms) still
        // takes this branch, reduces 60 to 0 and prints 1:00:00.
        if (minutes > 0) {
            minutes = minutes % 60;
            if (minutes >= 10) {
                text.append(minutes);
            } else {
                text.append(0);
                text.append(minutes);
            }
        } else {
            text.append('0');
            text.append('0');
        }
        text.append(':');
        if (seconds > 0) {
            if (seconds >= 10) {
                text.append(seconds);
            } else {
                text.append(0);
                text.append(seconds);
            }
        } else {
            text.append('0');
            text.append('0');
        }
        return text.toString();

    }

    /**
     * Same layout as getTimeString plus a fourth field of hundredths; 3,725,340 ms gives
     * 1:02:05:34.
     */
    public String getTimeStringMs(long ms) {
        if (ms == 0) {
            return "00:00:00";
        }
        // Keeps the sub-second remainder in hundredths and drops the last digit: 340 ms becomes
        // 34, and 5 ms becomes 0, which prints as 00.
        long millis = (ms % 1000) / 10;
        long seconds = ms / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;

        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours);
            text.append(':');
        }
        if (minutes > 0) {
            minutes = minutes % 60;
            if (minutes >= 10) {
                text.append(minutes);
            } else {
                text.append(0);
                text.append(minutes);
            }
        } else {
            text.append('0');
            text.append('0');
        }
        text.append(':');
        if (seconds > 0) {
            if (seconds >= 10) {
                text.append(seconds);
            } else {
                text.append(0);
                text.append(seconds);
            }
        } else {
            text.append('0');
            text.append('0');
        }

        text.append(':');
        if (millis > 0) {
            if (millis >= 10) {
                text.append(millis);
            } else {
                text.append(0);
                text.append(millis);
            }
        } else {
            text.append('0');
            text.append('0');
        }
        return text.toString();

    }

    /**
     * Same output as getTimeString except that zero returns 00:00; 65,000 ms gives 01:05 and
     * 3,725,000 ms gives 1:02:05.
     */
    public String msToHourMinSec(long ms) {
        if (ms == 0) {
            return "00:00";
        }

        long seconds = ms / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;

        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours);
            text.append(':');
        }
        if (minutes > 0) {
            minutes = minutes % 60;
            if (minutes >= 10) {
                text.append(minutes);
            } else {
                text.append(0);
                text.append(minutes);
            }
        } else {
            text.append('0');
            text.append('0');
        }
        text.append(':');
        if (seconds > 0) {
            if (seconds >= 10) {
                text.append(seconds);
            } else {
                text.append(0);
                text.append(seconds);
            }
        } else {
            text.append('0');
            text.append('0');
        }

        return text.toString();

    }

    /**
     * Must run before rateApp can do anything: it creates the shared manager and asks for a review
     * flow in the background.
     */
    public void initReview(Activity context){
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // On failure reviewInfo keeps its earlier value, null on first use, so rateApp
                // stays a no-op.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                     reviewInfo = task.getResult();
                }
            }
        });
    }
}
