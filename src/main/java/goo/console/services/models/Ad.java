/*
 * Maps one row of goconsole_ads through ActiveAndroid, with each field bound to the column named
 * in its @Column. String fields start as "" and idGoconsole as 0, so getters return non-null
 * values unless a setter stores null. DbManager uses idGoconsole to carry displayed across a
 * refresh of the ads.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A home ad received from the console: an interstitial image or a text or image banner.
 */
@Table(name = "goconsole_ads")
public class Ad extends Model {

	/**
	 * The console's own id, separate from the Id column that Model supplies. DbManager.findAd
	 * looks rows up by it.
	 */
	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L;

	/**
	 * DbManager filters on this value: findAds keeps one type and findAdsBis keeps every other
	 * type.
	 */
	@Column(name = "type")
	private String type = "";

	@Column(name = "title")
	private String title = "";

	@Column(name = "description")
	private String description = "";

	@Column(name = "link")
	private String link = "";

	@Column(name = "image_link")
	private String image_link = "";

	@Column(name = "background_color")
	private String backgroundColor = "";

	@Column(name = "title_color")
	private String titleColor = "";

	@Column(name = "description_color")
	private String descriptionColor = "";

	/**
	 * An int, not a boolean as in the other models. It starts at 0, and replaceAds copies it from
	 * the stored row with the same idGoconsole.
	 */
	@Column(name = "displayed")
	private int displayed;

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImage_link() {
		return image_link;
	}

	public void setImage_link(String image_link) {
		this.image_link = image_link;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getDescriptionColor() {
		return descriptionColor;
	}

	public void setDescriptionColor(String descriptionColor) {
		this.descriptionColor = descriptionColor;
	}

	public int getDisplayed() {
		return displayed;
	}

	public void setDisplayed(int displayed) {
		this.displayed = displayed;
	}

	@Override
	public String toString() {
		// Leaves out the description, image and colours; a null field prints as "null".
		return "Ad : " + " -- id : " + this.idGoconsole + " -- type : " + this.type + " -- title : " + this.title + " -- link : " + this.link;
	}

}
