// Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here.
package com.startapp.android.publish.adsCommon;

public class Ad {

    /** No ad of this stand-in fails to load, so there is never a message. */
    public String getErrorMessage() {
        return null;
    }
}
