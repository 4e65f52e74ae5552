/*
 * Lists the type-3 feed and opens a detail screen for a tapped row. onCreateView empties its two
 * lists, gives them with its handler to an XMLParser, and builds a ListDataAdapter over the very
 * same list objects. The parser adds rows on the main thread after fetching on its own thread,
 * then calls the handler, which makes the adapter redraw. Taps read datas, so a position matches
 * what the possibly filtered list shows.
 */
package com.valmelio.aos.hottv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class StoryFragment extends Fragment{

	/**
	 * The adapter shows and filters datas in place; oriDatas holds the complete parsed set that
	 * filter and resetData copy back from.
	 */
	ArrayList<ListData> datas = new ArrayList<ListData>();
	ArrayList<ListData> oriDatas = new ArrayList<ListData>();
	
	ListView listview;
	ListDataAdapter adapter;
	
	private XMLParser parser;
	/**
	 * The parser invokes this directly on the main thread after filling both lists, so the adapter
	 * redraws with the new rows.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listUpdate();
		}
	};
	Context mContext;
	
	public StoryFragment(Context context)
	{
	    mContext = context;
	}
	// For the framework, which re-creates the fragment after a restart
	public StoryFragment()
	{
	}
	@Override
	public void onAttach(Activity activity)
	{
	    super.onAttach(activity);
	    // Sets the context from the attaching activity, covering the case where the framework used
	    // the no-argument constructor.
	    mContext = activity;
	}
	public ListDataAdapter getCurrentAdapter(){
        return adapter;
	}

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_story, null);
        
        try{
	        // Clearing first matters because the lists survive view re-creation, and parsing again
	        // would otherwise append a second copy of every row.
	        datas.clear();
	        oriDatas.clear();
			// open returns before any rows exist. The rows are added from a task on the main
			// looper that runs after this method ends, by which time adapter is set.
			parser = new XMLParser(getActivity(), handler, datas, oriDatas,3);
			parser.open();
	        
			listview = root.findViewById(R.id.listView3);
	
	        // Getting adapter by passing xml result data array 
    		adapter = new ListDataAdapter(getActivity(), getLayoutInflater(savedInstanceState), datas, oriDatas, mContext);
	        listview.setAdapter(adapter);
	        	
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	if( datas.get(position).getLink() != null && ! datas.get(position).getLink().equals("")) 
	            	{
	            		Intent intent = new Intent(getActivity(), DetailRealActivity.class);
	            		intent.putExtra("DOMAIN", datas.get(position).getLink().split("/")[2] );
						intent.putExtra("LINK", datas.get(position).getLink());
						intent.putExtra("VIDEOID", datas.get(position).getVideoId());
						intent.putExtra("TITLE", datas.get(position).getTitle());
						intent.putExtra("CONTENT", datas.get(position).getContent());
	            		startActivity(intent);
	            	} else
	            	{
		    			// 모든 상세내용 보여주기...
		    			Intent intent = new Intent(getActivity(), DetailActivity.class);
		    			intent.putExtra("TITLE", datas.get(position).getTitle());
		    			intent.putExtra("CONTENTS", datas.get(position).getContent());
		    			startActivity(intent);
	            	}
	            }
	        });
        }
        catch(Exception e){}
        
        return root;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	private void listUpdate(){
		adapter.notifyDataSetChanged();
	}
}
