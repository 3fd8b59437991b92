/*
 * Opens the address from the "email_url" extra in an in-app WebView with JavaScript turned on.
 */
package com.Mirivo.LAContact.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Mirivo.LAContact.R;

/**
 * Shows the payment page whose address comes in the "email_url" extra.
 */
public class Webview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links and redirects would open in an external browser; with it
        // they load in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("email_url"));
    }
}
