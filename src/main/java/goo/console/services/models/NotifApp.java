/*
 * Maps a row of goconsole_notifications through ActiveAndroid. displayed and clicked start false.
 * DbManager.replaceNotifications carries only these two flags over from the stored row with the
 * same idGoconsole, and takes title, body, type and link from the received copy.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A notification pushed by the console, shown by the alarm receiver.
 */
@Table(name = "goconsole_notifications")
public class NotifApp extends Model {

	/**
	 * DbManager.findNotification matches on this id to find the stored copy during a refresh.
	 */
	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L;

	@Column(name = "title")
	private String title = "";

	@Column(name = "body")
	private String body = "";

	/**
	 * A free-form string; nothing here checks which values it takes.
	 */
	@Column(name = "type")
	private String type = "";

	@Column(name = "link")
	private String link = "";

	@Column(name = "displayed")
	private boolean displayed;

	@Column(name = "clicked")
	private boolean clicked;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

}
