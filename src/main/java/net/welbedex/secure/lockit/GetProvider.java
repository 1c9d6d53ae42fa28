/*
 * Shows a web page in a WebView, taking the address and window title from the url and title extras
 * of the starting intent. File access and script-opened windows are turned off. While this
 * activity is resumed, MainActivity.allowOnStartAds is set to false.
 */
package net.welbedex.secure.lockit;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class GetProvider extends AppCompatActivity {
    WebView webView;
    MyWebViewClient webViewClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setContentView(R.layout.conf_browse);

        webView = findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);


        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        webView.loadUrl(url);
        setTitle(title);

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.allowOnStartAds = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Only links ending in "ovpn" are loaded by the WebView itself
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation, and nothing else opens the link, so tapping
            // any other link does nothing.
            if (url.endsWith("ovpn")) return false;
            return true;
        }
    }

}
