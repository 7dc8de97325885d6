package goo.console.services.comps;

/**
 * One page of the app intro: a title, a description and an image resource id.
 */
public class AppIntroElement {

	private String title;
	private String description;
	private int image;

	/**
	 * The image is a resource id, not a link.
	 */
	public AppIntroElement(String title, String description, int image) {
		this.title = title;
		this.description = description;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return the drawable resource id shown on the page
	 */
	public int getImage() {
		return image;
	}
}
