// Stand-in for the Play In-App Review API (com.google.android.play:review): there is never a review to show.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    /** Completes without success: no review. */
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new IllegalStateException("no review"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Task.forResult(null);
    }
}
