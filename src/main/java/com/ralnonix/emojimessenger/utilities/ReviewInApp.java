/*
 * Keeps one shared ReviewInApp that holds a Play ReviewManager. initReviewInapp creates the
 * manager from an activity. showRateApp then asks Play for a review flow and launches it on the
 * given activity only when that request succeeds.
 */
package com.ralnonix.emojimessenger.utilities;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks Play for the in-app review on Lollipop and later; Play decides whether anything shows.
 */
public class ReviewInApp {
    private static ReviewInApp instance;
    private ReviewManager reviewManager;

    public static ReviewInApp getInstance() {
        if (instance == null) {
            instance = new ReviewInApp();
        }
        return instance;
    }

    private ReviewInApp() {
    }

    /**
     * Must run before showRateApp, which uses the manager set here; calling it again replaces the
     * manager.
     */
    public void initReviewInapp(Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
    }

    public void showRateApp(final Activity activity) {
        // The request completes asynchronously, and a failed task is dropped silently, so nothing
        // shows and the caller sees no error.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                reviewManager.launchReviewFlow(activity, reviewInfo);
            }
        });
    }
}
