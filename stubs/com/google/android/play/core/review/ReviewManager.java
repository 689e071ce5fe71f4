/*
 * Stand-in for Play in-app review (the old Play Core, which is not served here): no store is asked
 * and no review card is shown. A request completes with a ReviewInfo, and a launched flow completes
 * and keeps the activity it was launched for.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Activity launchedFor;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFor = activity;
        return new Task<>(null);
    }
}
