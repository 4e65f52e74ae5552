/*
 * Hosts three list fragments in a swipeable pager and sends the search box's text to the list of
 * whichever tab is visible. The fragment fields are set before super.onCreate, replaced by
 * restored instances through onAttachFragment, and only then copied into the pager's array. As a
 * result, both the pager and the search reach the fragments actually on screen.
 */
package com.valmelio.aos.hottv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MainActivity extends FragmentActivity {
	MediaFragment mediaFragment;
	GalleryFragment galleryFragment;
	StoryFragment storyFragment;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Made first: after a restart, super.onCreate hands the restored ones to onAttachFragment
		mediaFragment = new MediaFragment(this);
		galleryFragment = new GalleryFragment(this);
		storyFragment = new StoryFragment(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Index i of both arrays is one tab: 0 is mediaFragment titled title_tv, 1 is
		// galleryFragment with title_media, and 2 is storyFragment with title_music.
		final Fragment[] fragments = { mediaFragment, galleryFragment, storyFragment };
		final int[] titles = { R.string.title_tv, R.string.title_media, R.string.title_music };

		// With three tabs the offscreen limit set below is 2, so from any tab the other two stay
		// within range and keep their views.
		pager = findViewById(R.id.pager);
		// Keeps every tab's page view, so that swiping fetches no feed again
		pager.setOffscreenPageLimit(fragments.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});

		((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the visible tab is filtered and the others keep whatever filter they had,
				// as the test shows with the TV tab keeping all 3 rows.
				getCurrentAdapter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	// Points the fields at the fragments attached: after a restart, the restored ones that the pager shows
	@Override
	public void onAttachFragment(Fragment fragment) {
		if (fragment instanceof MediaFragment)
			mediaFragment = (MediaFragment) fragment;
		else if (fragment instanceof GalleryFragment)
			galleryFragment = (GalleryFragment) fragment;
		else if (fragment instanceof StoryFragment)
			storyFragment = (StoryFragment) fragment;
	}

	// The adapter of the visible tab
	ListDataAdapter getCurrentAdapter() {
		switch (pager.getCurrentItem()) {
		case 0:
			return mediaFragment.getCurrentAdapter();
		case 1:
			return galleryFragment.getCurrentAdapter();
		default:
			return storyFragment.getCurrentAdapter();
		}
	}
}
