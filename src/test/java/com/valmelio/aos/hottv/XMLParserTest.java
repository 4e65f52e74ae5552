/*
 * Checks how the parser splits a feed. It serves one file holding a record of eleven fields and
 * one of ten, then expects a single row in both lists, with field 4 dropped and the other ten
 * fields in order.
 */
package com.valmelio.aos.hottv;

import static org.junit.Assert.assertEquals;

import android.os.Handler;

import contentserver.ContentServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsRecordsOfMoreThanTenFieldsWithoutFieldFour() throws Exception {
		Path feed = folder.getRoot().toPath().resolve("allapp/android/tv/tv.html");
		Files.createDirectories(feed.getParent());
		// Between the '&' marks lie two records: "0`…`10" has 11 fields and is kept, while "a`…`j"
		// has only 10 and is dropped.
		Files.write(feed, "<html><body>&0`1`2`3`4`5`6`7`8`9`10&a`b`c`d`e`f`g`h`i`j&</body></html>".getBytes());
		ServerSocket server = ContentServer.start(folder.getRoot().toPath());
		ArrayList<ListData> data = new ArrayList<ListData>();
		ArrayList<ListData> oriData = new ArrayList<ListData>();
		new XMLParser(null, new Handler(), data, oriData, 1).open();
		Launcher.joinParsers();
		assertEquals(0, data.size() + oriData.size()); // rows join the lists on the UI thread only
		Launcher.awaitFeeds();
		server.close();

		assertEquals(1, data.size());
		assertEquals(1, oriData.size());
		for (ListData row : Arrays.asList(data.get(0), oriData.get(0))) {
			// Field 5 becomes the title and field 10 the date, since field 4 is skipped.
			assertEquals(Arrays.asList("0", "1", "2", "3", "5", "6", "7", "8", "9", "10"),
					Arrays.asList(row.getId(), row.getType(), row.getUseOn(), row.getVerId(), row.getTitle(),
							row.getContent(), row.getLink(), row.getVideoId(), row.getThumbnail(), row.getDate()));
		}
	}
}
