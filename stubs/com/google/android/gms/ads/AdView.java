// Stand-in for Google Mobile Ads, which no registry here serves: the banner is a plain view that
// fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Empty in this stub, unlike Google Mobile Ads, whose loadAd fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
