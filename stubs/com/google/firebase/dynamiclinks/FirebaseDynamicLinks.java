// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Dynamic Links has no service
// to reach here, and its ktx part is not served). Written from the app's calls: links are built
// locally in the long form <domainUriPrefix>/?link=<deep link>&apn=<package>&ibi=<bundle id>, and an
// intent that opened such a link gives back its deep link; any other intent gives null, as when
// the app was not opened from a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The deep link carried by the intent's data uri, or a null result when there is none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Only the data uri's link parameter is read, so a short link gives a null result here.
        // Firebase resolves a short link through its service.
        Uri data = intent != null ? intent.getData() : null;
        String link = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(link != null ? new PendingDynamicLinkData(Uri.parse(link)) : null);
    }
}
