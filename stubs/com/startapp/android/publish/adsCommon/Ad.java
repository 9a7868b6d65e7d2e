// Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here.
package com.startapp.android.publish.adsCommon;

public class Ad {

    /** This stand-in gives no reason. */
    public String getErrorMessage() {
        return null;
    }
}
