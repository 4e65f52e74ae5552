/*
 * Holds one parsed feed record as ten strings; XMLParser fills it through the constructor, and the
 * adapter and fragments read it.
 */
package com.valmelio.aos.hottv;

public class ListData {
	 
	String _id, _type, _useOn, _verId, title, content, link, videoId, thumbnail, date;
	
	/**
	 * The arguments follow the record's field order with field 4 left out: XMLParser passes fields
	 * 0 to 3, then fields 5 to 10.
	 */
	public ListData( String _id, String _type, String _useOn, String _verId,
					 String title, String content, String link, String videoId, String thumbnail, String date) {
		this._id = _id;
		this._type = _type;
		this._useOn = _useOn;
		this._verId = _verId;
		this.title = title;
		this.content = content;
		this.link = link;
		this.videoId = videoId;
		this.thumbnail = thumbnail;
		this.date = date;
	}
	
	public void setId( String _id ) {
		this._id = _id;
	}
	
	public void setType( String _type ) {
		this._type = _type;
	}
	
	public void setUseOn( String _useOn ) {
		this._useOn = _useOn;
	}
	
	public void setVerId( String _verId ) {
		this._verId = _verId;
	}
	
	public void setTitle( String title ) {
		this.title = title;
	}

	public void setContent( String content ) {
		this.content = content;
	}
	
	public void setLink( String link ) {
		this.link = link;
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
	public void setThumbnail( String thumbnail ) {
		this.thumbnail = thumbnail;
	}

	public void setDate( String date ) {
		this.date = date;
	}

	public String getId() {
		return _id;
	}

	public String getType() {
		return _type;
	} 

	public String getUseOn() {
		return _useOn;
	} 

	public String getVerId() {
		return _verId;
	} 
	public String getTitle() {
		return title;
	} 

	public String getContent() {
		return content;
	} 

	/**
	 * The fragments and the adapter branch on this value: a null or empty link gives the plain
	 * detail screen and no thumbnail.
	 */
	public String getLink() {
		return link;
	}

	public String getVideoId() { return videoId; }

	public String getThumbnail() {
		return thumbnail;
	} 

	public String getDate() {
		return date;
	}

}
