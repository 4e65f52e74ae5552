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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mediaFragment = new MediaFragment(this);
		galleryFragment = new GalleryFragment(this);
		storyFragment = new StoryFragment(this);
		final Fragment[] fragments = { mediaFragment, galleryFragment, storyFragment };
		final int[] titles = { R.string.title_tv, R.string.title_media, R.string.title_music };

		pager = (ViewPager) findViewById(R.id.pager);
		// A re-created page view would fetch its feed again and add its rows to oriDatas twice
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
				getCurrentAdapter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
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
