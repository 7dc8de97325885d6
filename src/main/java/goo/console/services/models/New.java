/*
 * Maps a row of goconsole_news. Each field defaults to "" or 0, so getters return non-null values
 * until a setter stores null. It has no flag to keep, so DbManager.replaceNews simply deletes and
 * re-saves the list.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A news item received from the console.
 */
@Table(name = "goconsole_news")
public class New extends Model {

	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L;

	@Column(name = "title")
	private String title = "";

	@Column(name = "body")
	private String body = "";

	/**
	 * image and link are plain strings; nothing here checks that they are URLs.
	 */
	@Column(name = "image")
	private String image = "";

	@Column(name = "link")
	private String link = "";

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
