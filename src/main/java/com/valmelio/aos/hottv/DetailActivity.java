/*
 * Displays the title and contents that the starting intent carries under the extras "TITLE" and
 * "CONTENTS", without any web view.
 */
package com.valmelio.aos.hottv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// Shows a row without a link: its title and all its contents
public class DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		((TextView) findViewById(R.id.detail_title)).setText(getIntent().getStringExtra("TITLE"));
		((TextView) findViewById(R.id.detail_contents)).setText(getIntent().getStringExtra("CONTENTS"));
	}
}
