// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData: the deep link that the
// FirebaseDynamicLinks stand-in found in the intent that opened the app.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
