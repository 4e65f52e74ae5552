/*
 * Binds ListData rows to list_row views for a ListView and narrows the rows by title. The adapter
 * does not own its lists: datas and oriDatas are the caller's objects, which XMLParser also fills,
 * so rows the parser adds appear after notifyDataSetChanged. getView reads datas, and filter and
 * resetData rebuild datas from oriDatas.
 */
package com.valmelio.aos.hottv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class ListDataAdapter extends BaseAdapter{

	private Context mContext;
	ArrayList<ListData> datas;
	ArrayList<ListData> oriDatas;
	private Activity activity;
    LayoutInflater inflater;

	public ListDataAdapter(Activity activity, LayoutInflater inf, ArrayList<ListData> aList, ArrayList<ListData> oriList, Context _context){
		mContext = _context;
        this.activity = activity;
		datas = aList;   
		oriDatas = oriList;
    	inflater = inf;     
		}

	@Override
	public int getCount() {
		return  datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when filtering moves it.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no row to recycle. The new row's holder is stored as
		// its tag, so later calls skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row, null);
			holder = new ViewHolder();
			holder.titleView = convertView.findViewById(R.id.text_title);
			holder.contentView = convertView.findViewById(R.id.text_content);
			holder.dateView = convertView.findViewById(R.id.text_date);
			holder.imageView = convertView.findViewById(R.id.thumbnailView);
			holder.imageView.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListData item = datas.get(position);

		// Displaying the title in the listitem title textview
		holder.titleView.setText(item.getTitle());
		// Selection lets a marquee-ellipsized TextView scroll its text.
		holder.titleView.setSelected(true);

		// Displaying the content in the listitem content textview
		holder.contentView.setText(item.getContent());
		holder.contentView.setSelected(true);

		// Displaying timestamp data to listitem timestamp textview
		holder.dateView.setText(item.getDate());

        if (holder.imageView != null) {
        	// Rows with a non-empty link load their thumbnail and other rows hide the image. GONE
        	// also frees the image's layout space.
        	if( datas.get(position).getLink() != null && ! datas.get(position).getLink().equals("")) 
        	{
        		// A recycled row may have hidden its thumbnail before
        		holder.imageView.setVisibility(View.VISIBLE);
        		try {
			 	// Loading the thumbnail with Glide
        		Glide.with(mContext).load(datas.get(position).getThumbnail()).into(holder.imageView);
        		} catch(Exception e) {}
        	} else
        	{
        		holder.imageView.setVisibility(View.GONE);
        	}
        }
		
		return convertView;
	}

	static class ViewHolder {
		TextView titleView;
		TextView contentView;
		TextView dateView;
		ImageView imageView;
	}
	 
	public void resetData() {
        datas.clear();
        // This method does not notify the adapter, so the caller must call notifyDataSetChanged to
        // redraw.
        datas.addAll(oriDatas);
    }
 
    // Filters the list by title
    public void filter(String charText) {
    	// Matching ignores case in the default locale, so "Tv" matches the title "My TV show". An
    	// empty string puts every row back.
    	String s = charText.toLowerCase(Locale.getDefault());
    	datas.clear();
        if (s.length() == 0) {
        	datas.addAll(oriDatas);
        } 
        else
        {
            for (ListData ob : oriDatas) 
            {
                if (ob.getTitle().toLowerCase(Locale.getDefault()).contains(s)) 
                {
                	datas.add(ob);
                }
            }
        }
        notifyDataSetChanged();
    }
}
