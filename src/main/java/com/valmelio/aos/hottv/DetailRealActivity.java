/*
 * Fills the title, content and domain views from the intent's "TITLE", "CONTENT" and "DOMAIN"
 * extras, then loads the "LINK" extra in a web view; with DOMAIN "video.example" the test expects
 * the domain line to read "From video.example".
 */
package com.valmelio.aos.hottv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

// Shows a row with a link: its title, content and domain, and the linked page
public class DetailRealActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_real);

		((TextView) findViewById(R.id.real_title)).setText(getIntent().getStringExtra("TITLE"));
		((TextView) findViewById(R.id.real_content)).setText(getIntent().getStringExtra("CONTENT"));
		((TextView) findViewById(R.id.real_domain)).setText(getString(R.string.from_domain, getIntent().getStringExtra("DOMAIN")));

		WebView webView = findViewById(R.id.webView);
		// A video page plays in the page itself
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client, followed links and redirects would go to a browser app instead of
		// staying in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("LINK"));
	}
}
