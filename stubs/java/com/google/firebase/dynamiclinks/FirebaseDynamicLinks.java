/*
 * Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links,
 * which no registry here serves and whose service is gone). It resolves a dynamic link from the
 * intent that opened the app, on the device, without a server: a link of the form
 * https://DOMAIN.page.link/?link=DEEP_LINK&... gives DEEP_LINK; any other intent gives no link
 * (a successful task with a null result, as the real library does).
 */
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

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String host = data.getHost();
        String link = data.getQueryParameter("link");
        if (host != null && host.endsWith(".page.link") && link != null && !link.isEmpty()) {
            return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link)));
        }
        return Tasks.forResult(null);
    }
}
