/*
 * Creates Google Mobile Ads objects for an activity: one request, a banner placed in a container
 * view, and an interstitial. Both creators read the unit id from a string resource and start
 * loading at once with the given request, so the request is built first.
 */
package common.ads.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the banner and interstitial ads of the list and detail screens.
 */
public class AdHelper {

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Adds a banner with the given unit id to the container view and loads it.
     */
    public static AdView createBanner(Activity activity, int containerId, int adUnitIdResId, AdRequest adRequest) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(adUnitIdResId));
        ((ViewGroup) activity.findViewById(containerId)).addView(adView);
        adView.loadAd(adRequest);
        return adView;
    }

    public static InterstitialAd createInterstitial(Activity activity, int adUnitIdResId, AdRequest adRequest) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(adUnitIdResId));
        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }
}
