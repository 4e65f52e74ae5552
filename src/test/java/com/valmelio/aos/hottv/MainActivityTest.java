/*
 * Drives MainActivity under Robolectric against a content server that each test gets fresh and
 * closes afterwards. The tests check the rows each tab lists and the empty lists left when the
 * server is gone. They also check which detail screen a tapped row opens and with what extras.
 * Finally, they check how the search narrows only the visible tab, survives a page view being
 * re-created, and reaches the tabs restored after a restart.
 */
package com.valmelio.aos.hottv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import contentserver.ContentServer;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ServerSocket server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start(Paths.get("stubs/content"));
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	/**
	 * Reads through getItemAtPosition, so the result reflects the adapter's current filter rather
	 * than every fetched row.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add(((ListData) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void eachTabListsItsOwnFeed() throws Exception {
		MainActivity activity = Launcher.launch();
		assertEquals("TV", activity.pager.getAdapter().getPageTitle(0));
		assertEquals("Media", activity.pager.getAdapter().getPageTitle(1));
		assertEquals("Music", activity.pager.getAdapter().getPageTitle(2));
		assertEquals(Arrays.asList("Evening News", "Morning news live", "Drama Night"), titles(activity.mediaFragment.listview));
		assertEquals(Arrays.asList("Film Festival Opens", "Interview with the Director"), titles(activity.galleryFragment.listview));
		assertEquals(Arrays.asList("Top Ten Songs", "Concert Tonight", "New Album Review"), titles(activity.storyFragment.listview));

		ListView tv = activity.mediaFragment.listview;
		// A null convert view makes the adapter build each row view afresh; the first TV row shows
		// its thumbnail while the second hides it.
		assertEquals(View.VISIBLE, tv.getAdapter().getView(0, null, tv).findViewById(R.id.thumbnailView).getVisibility());
		assertEquals(View.GONE, tv.getAdapter().getView(1, null, tv).findViewById(R.id.thumbnailView).getVisibility());
	}

	@Test
	public void unreachableServerLeavesListsEmpty() throws Exception {
		server.close(); // the JVM's HTTPS proxy is now a closed port
		MainActivity activity = Launcher.launch();
		assertEquals(0, activity.mediaFragment.listview.getCount());
		assertEquals(0, activity.galleryFragment.listview.getCount());
		assertEquals(0, activity.storyFragment.listview.getCount());
		// Failed fetches neither fill a list nor close the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tappingRowWithLinkOpensDetailReal() throws Exception {
		MainActivity activity = Launcher.launch();
		// Fires the list's item-click listener for position 0 with no row view; Robolectric
		// records the started intent instead of launching it.
		activity.mediaFragment.listview.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailRealActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("video.example", intent.getStringExtra("DOMAIN"));
		assertEquals("http://video.example/watch?v=tv1", intent.getStringExtra("LINK"));
		// The video id equals the link's v parameter, tv1.
		assertEquals("tv1", intent.getStringExtra("VIDEOID"));

		// Building the detail screen from the recorded intent checks that the extras sent match
		// the keys it reads.
		DetailRealActivity detail = Robolectric.buildActivity(DetailRealActivity.class, intent).setup().get();
		assertEquals("Evening News", ((TextView) detail.findViewById(R.id.real_title)).getText().toString());
		assertEquals("The day's headlines at nine", ((TextView) detail.findViewById(R.id.real_content)).getText().toString());
		assertEquals("From video.example", ((TextView) detail.findViewById(R.id.real_domain)).getText().toString());
		WebView webView = detail.findViewById(R.id.webView);
		// The shadow records the URL rather than fetching it.
		assertEquals("http://video.example/watch?v=tv1", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void tappingRowWithoutLinkOpensDetail() throws Exception {
		MainActivity activity = Launcher.launch();
		activity.mediaFragment.listview.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Row 1 of the TV feed has no link, so the plain DetailActivity opens.
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());

		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertEquals("Morning news live", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		assertEquals("Weather and traffic before work", ((TextView) detail.findViewById(R.id.detail_contents)).getText().toString());
	}

	@Test
	public void searchFiltersTheVisibleTabByTitle() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Launcher.awaitFeeds();
		MainActivity activity = controller.get();
		activity.pager.setCurrentItem(1);
		EditText search = activity.findViewById(R.id.search);

		// Upper-case input still matches the mixed-case title, so matching ignores case.
		search.setText("FILM");
		assertEquals(Arrays.asList("Film Festival Opens"), titles(activity.galleryFragment.listview));
		// The TV tab, not being visible, keeps all 3 rows.
		assertEquals(3, activity.mediaFragment.listview.getCount());
		search.setText("");
		assertEquals(2, activity.galleryFragment.listview.getCount());

		search.setText("director");
		// Position 0 now means the first filtered row, so the tap reaches the Director interview,
		// second in the full list.
		activity.galleryFragment.listview.performItemClick(null, 0, 0);
		assertEquals("Interview with the Director", shadowOf(activity).getNextStartedActivity().getStringExtra("TITLE"));

		// A re-created page view fetches its feed again without doubling it; resetData keeps the rows
		activity.getSupportFragmentManager().beginTransaction().detach(activity.galleryFragment).commit();
		// Runs the queued detach now, so the page view is torn down before the attach is
		// committed; the first idle in awaitFeeds then runs the attach, whose new view starts the
		// fetch that the join waits for.
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(activity.galleryFragment).commit();
		Launcher.awaitFeeds();
		activity.getCurrentAdapter().resetData();
		search.setText("");
		// Two rows, not four, once the search is cleared.
		assertEquals(2, activity.galleryFragment.listview.getCount());

		// After a restart the search reaches the restored tabs, which load their thumbnails
		controller.recreate();
		Launcher.awaitFeeds();
		// recreate built a new activity from saved state, so the reference must be fetched again.
		activity = controller.get();
		((EditText) activity.findViewById(R.id.search)).setText("film");
		ListView media = activity.galleryFragment.listview;
		assertEquals(Arrays.asList("Film Festival Opens"), titles(media));
		assertNotNull(media.getAdapter().getView(0, null, media).findViewById(R.id.thumbnailView).getTag());
	}
}
