/*
 * Hosts the user web pages in a WebView with JavaScript enabled. A plain WebViewClient keeps
 * navigation inside the view, and this fragment is the download listener. The page address comes
 * from the activity intent, and the fallback is built from the app id and the current user's uid.
 * Each download is queued with the reported MIME type.
 */
package com.galneza.module.user.fragment;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galneza.config.GameConfig;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.ResourceUtil;

/**
 * The user pages: the activity's "url" extra when it is a URL, else the SDK server's page named by
 * the "page" extra. Downloads go to DownloadManager.
 */
public class UserWebfragment extends Fragment implements DownloadListener {

    public static UserWebfragment newInstance(int type) {
        UserWebfragment fragment = new UserWebfragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "sjfragment_user_web", "layout"), container, false);
        WebView webView = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "web_view", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebView with no WebViewClient hands link clicks to an external browser; this one keeps
        // them in the view.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(this);

        Intent intent = getActivity().getIntent();
        String url = intent.getStringExtra("url");
        // A missing or rejected "url" extra, including null, leads to the server page below.
        if (!DeviceUtil.isUrl(url)) {
            // For example, page "binding" gives base + "?page=binding&appid=<appId>&uid=<uid>". A
            // missing page extra appends "page=null". UserManager must hold user info here.
            url = RequestParamsBuilder.getInstance().getUrl(3) + "?page=" + intent.getStringExtra("page")
                    + "&appid=" + GameConfig.appId + "&uid=" + UserManager.getInstance().getUserInfo().uid;
        }
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request sets only the URL and MIME type; no title or destination is given, so
        // DownloadManager uses its defaults.
        manager.enqueue(new DownloadManager.Request(Uri.parse(url)).setMimeType(mimetype));
    }
}
