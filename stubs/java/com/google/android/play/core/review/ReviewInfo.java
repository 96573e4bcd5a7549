// Stand-in for the Play In-App Review API (com.google.android.play:review): there is never a review to show.
package com.google.android.play.core.review;

public class ReviewInfo {
}
