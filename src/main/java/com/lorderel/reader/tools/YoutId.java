/*
 * Persists one video entry per row of table yout_ids_videos through ActiveAndroid, which maps each
 * annotated field to the column named in its annotation. The stored data is an id, a title, a
 * favorite flag, and time and image strings. The setters only change the object in memory.
 */
package com.lorderel.reader.tools;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "yout_ids_videos")
public class YoutId extends Model {
	@Column(name = "youtId")
	private String youtId;
	@Column(name = "title")
	private String title;
	@Column(name = "favori")
	private boolean favori;
	@Column(name = "time")
	private String time;
	@Column(name = "image")
	private String image;

	/**
	 * ActiveAndroid calls this no-argument constructor when it builds objects from loaded rows.
	 */
	public YoutId() {
		super();
	}

	/**
	 * Fills every column at once. Nothing is written to the table until save() is called on the
	 * object.
	 */
	public YoutId(String youtId, String title, boolean favori, String time,
			String image) {
		super();
		this.youtId = youtId;
		this.title = title;
		this.favori = favori;
		this.time = time;
		this.image = image;
	}

	public String getYoutId() {
		return youtId;
	}

	public void setYoutId(String youtId) {
		this.youtId = youtId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFavori() {
		return favori;
	}

	public void setFavori(boolean favori) {
		this.favori = favori;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
