// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): no ad is ever served.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
