/*
 * A Robolectric test that opens UserActicity on its binding page and follows a download from its
 * WebView through DownloadManager to the activity started for the finished file. It uses
 * Robolectric shadows to read the web view's last URL and download listener, the queued download
 * requests and the started activities.
 */
package com.galneza.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galneza.network.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    @Test
    public void bindingPageAndDownloadOpens() {
        // A null third argument to getCreateIntent still gives a URL where page=binding is the
        // first query parameter.
        UserActicity a = Robolectric.buildActivity(UserActicity.class,
                UserActicity.getCreateIntent(RuntimeEnvironment.getApplication(), "binding", null)).setup().get();
        WebView web = (WebView) GameHost.find(a.getWindow().getDecorView(), "web_view", true);
        // The loaded URL must begin with RequestParamsBuilder's URL at index 3, followed by
        // page=binding and at least one more parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(RequestParamsBuilder.getInstance().getUrl(3) + "?page=binding&"));

        // An APK offered to the web view's download listener becomes request 0 in DownloadManager,
        // which the next lines read back.
        shadowOf(web).getDownloadListener().onDownloadStart("http://api.sdk.example/g.apk", "", "", "application/vnd.android.package-archive", 1);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        assertEquals("http://api.sdk.example/g.apk", shadowOf(r).getUri().toString());
        // Marks the request as finished and broadcasts completion for id 0; idling the main looper
        // lets the receiver run before the started activity is read.
        shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The VIEW intent's data is the URI that DownloadManager reports for download 0.
        assertEquals(dm.getUriForDownloadedFile(0), view.getData());
    }
}
