/*
 * Maps a row of goconsole_mailforms, linked to the console by id_goconsole. used starts false.
 * DbManager.findRandomMailform only picks rows where used is false, and replaceMailforms copies
 * the flag across a refresh, so a form that was used is not offered again.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A subscription form received from the console; used once the user has subscribed through it.
 */
@Table(name = "goconsole_mailforms")
public class Mailform extends Model {

	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L;

	@Column(name = "title")
	private String title = "";

	@Column(name = "body")
	private String body = "";

	@Column(name = "used")
	private boolean used;

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	@Override
	public String toString() {
		// Shows the id, title and used flag, but not the body.
		return "Mailform : " + " -- id : " + this.idGoconsole + " -- title : " + this.title + " -- used : " + this.used;
	}

}
