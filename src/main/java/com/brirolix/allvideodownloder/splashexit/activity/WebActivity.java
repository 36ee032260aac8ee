/*
 * Opens one WebView and loads the address held in AdUnitIds.privacyLink when the screen is
 * created. The field is read only in onCreate, so a later change shows on the next launch.
 */
package com.brirolix.allvideodownloder.splashexit.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolix.allvideodownloder.R;

import config.AdUnitIds;

/**
 * Shows the privacy page, AdUnitIds.privacyLink, which the main screen opens only when online
 * with a link.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_web);
        WebView webView = findViewById(R.id.webView);
        // Links on the page open here rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AdUnitIds.privacyLink);
    }
}
