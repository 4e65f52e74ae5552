/*
 * Downloads one page for the chosen feed, cuts its body text into records and fields, and adds the
 * rows to the caller's lists on the main thread. open picks the page from tableType and calls
 * process, which starts a new thread for the network fetch and parsing and returns at once. The
 * caller's handler is called only after both lists are filled, so no rows exist when open returns.
 */
package com.valmelio.aos.hottv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class XMLParser {

	private static final String serverDomain = "https://content.example/allapp/android/"; 
	private Source source;
	private Handler handler;
	private String url;
	private ArrayList<ListData> data;
	private ArrayList<ListData> oriData;
	private int tableType;
	
	public XMLParser(Context context, Handler handler, ArrayList<ListData> data, ArrayList<ListData> oriData, int tableType) {
		
		this.handler = handler;
		this.data = data;
		this.oriData = oriData;
		this.tableType = tableType;
	}
	
	
	public void open() {
		// Types 1, 2 and 3 each pick their own page; any other value falls back to the page that
		// type 1 uses.
		if( tableType == 1 )
			url = serverDomain + "tv/tv.html";
		else if( tableType == 2 )
			url = serverDomain + "media/media.html";
		else if( tableType == 3 )
			url = serverDomain + "music/music.html";
		else
			url = serverDomain + "tv/tv.html";
		Log.i("XMLParser - URL", ":" + url + "tableType:" + tableType);
		try {
			process();
		} catch (IOException e) {
			Log.d("ERROR", "" + e);
			e.printStackTrace();
		}
		
	}
	
	private void process() throws IOException {
		Thread thread = new Thread() {
			
			@Override 
			public void run() {
				try {   
					source = new Source( new URL(url) );
					source.fullSequentialParse();  
					List<Element> elements = source.getAllElements("body");   
					// Records are separated by &, so a body holding "a&b" yields two records; each
					// record is then split on the backquote.
					String[] arrayBody = elements.get(0).toString().split("&");
					String[] arrayElement;
					// The lists back a shown adapter: rows join them on the UI thread, which tells the adapter at once
					final ArrayList<ListData> rows = new ArrayList<ListData>();
					final ArrayList<ListData> oriRows = new ArrayList<ListData>();
					// Fields separated by "`":
					// [0]:id, [1]:type, [2]:use_on, [3]:verid, [4]:unused
					// [5]:title, [6]:content, [7]:link, [8]:videoId, [9]:thumbnail, [10]:date
					for( int i=0 ; i<arrayBody.length ; i++ )
					{
						arrayElement = arrayBody[i].split("`");
						// A record needs at least 11 fields; one whose last index is 9 is skipped
						// rather than read out of range.
						if( arrayElement.length > 10 ) {
							rows.add(new ListData( arrayElement[0], arrayElement[1], arrayElement[2], arrayElement[3],
												   arrayElement[5], arrayElement[6], arrayElement[7], arrayElement[8], arrayElement[9], arrayElement[10])); 
							// A second, separate set of objects, so the two lists share no row
							// instances.
							oriRows.add(new ListData( arrayElement[0], arrayElement[1], arrayElement[2], arrayElement[3],
										   arrayElement[5], arrayElement[6], arrayElement[7], arrayElement[8], arrayElement[9], arrayElement[10])); 
						}
					}
		             // Posting with zero delay still moves the list changes onto the main thread,
		             // where the adapter reads them. dispatchMessage then calls the handler's
		             // handleMessage directly instead of queuing a message.
		             new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                  @Override
		                  public void run() {
		                	data.addAll(rows);
		                	oriData.addAll(oriRows);
		                	handler.dispatchMessage(handler.obtainMessage(0));
		                  }
		             }, 0);
				 } catch (Exception e) {
					 Log.d("ERROR", "" + e);
				 }
		   }
		};
		thread.start();
	}

}
