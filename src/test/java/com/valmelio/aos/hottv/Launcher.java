/*
 * Runs the app against the local content server without a device, selecting each tab and printing
 * its rows' title, content and date. Its launch and wait helpers are shared with the other tests,
 * because feeds are fetched on background threads and reach the lists only through the main
 * looper.
 */
package com.valmelio.aos.hottv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric, its host here, with the content stand-in, and prints each tab's rows.
// No test: run it with the README's start command.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ContentServer.start(Paths.get("stubs/content"));
		MainActivity activity = launch();
		for (int tab = 0; tab < activity.pager.getAdapter().getCount(); tab++) {
			// Selecting first matters, because getCurrentAdapter follows the pager's current item.
			activity.pager.setCurrentItem(tab);
			System.out.println("== " + activity.pager.getAdapter().getPageTitle(tab));
			ListDataAdapter adapter = activity.getCurrentAdapter();
			for (int row = 0; row < adapter.getCount(); row++) {
				ListData data = (ListData) adapter.getItem(row);
				System.out.println(data.getTitle() + " | " + data.getContent() + " | " + data.getDate());
			}
		}
	}

	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitFeeds();
		return activity;
	}

	// Waits for the parsers' threads, then hands their rows to the lists
	static void awaitFeeds() throws InterruptedException {
		// The first idle runs pending main-thread work that starts the parser threads; the second
		// runs what they posted back, which adds the rows.
		shadowOf(Looper.getMainLooper()).idle();
		joinParsers();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void joinParsers() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches only threads whose class is declared inside XMLParser; joining one that has
			// already ended returns at once.
			if (thread.getClass().getEnclosingClass() == XMLParser.class) {
				thread.join();
			}
		}
	}
}
