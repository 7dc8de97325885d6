/*
 * ActiveAndroid model stored in table goconsole_applications, holding one application's settings:
 * its identity, store and social links, user-facing messages, feature switches and ad network unit
 * strings. Plain getters and setters expose each column. The notification receiver reads the
 * version, update message and console id from it. The ...Values methods turn a semicolon-separated
 * unit string into an array. When the stored string is null or empty they ask a fresh DataRD for a
 * fallback string instead, and return null if that is empty too.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.DataRD;

import java.util.Date;

@Table(name = "goconsole_applications")
public class Application extends Model {

	/**
	 * Has no default, unlike most string columns, so it stays null until set or loaded. Callers
	 * that unbox it with intValue() need it to be set.
	 */
	@Column(name = "id_goconsole")
	private Long idGoconsole;

	@Column(name = "name")
	private String name = "";

	@Column(name = "description")
	private String description = "";

	@Column(name = "version")
	private String version = "";

	@Column(name = "api_key")
	private String api_key = "";

	@Column(name = "active_synch")
	private boolean active_synch;

	/**
	 * Stored in the column named robot, although the field and its accessors are called check.
	 * Hand-written queries must use robot.
	 */
	@Column(name = "robot")
	private boolean check;

	@Column(name = "ads_active")
	private boolean ads_active;

	@Column(name = "activited_ads")
	private String activited_ads = "";

	@Column(name = "play_user")
	private String play_user = "";

	@Column(name = "website")
	private String website = "";

	@Column(name = "facebook")
	private String facebook = "";

	@Column(name = "packagename")
	private String packagename = "";

	@Column(name = "link_store")
	private String link_store = "";

	@Column(name = "current")
	private boolean current;

	@Column(name = "rate_message")
	private String rate_message;

	/**
	 * rate_message and update_message have no default and may be null. The update notification
	 * code treats null and empty alike and uses a string resource instead.
	 */
	@Column(name = "update_message")
	private String update_message;

	@Column(name = "apps_ads_active")
	private boolean apps_ads_active;

	/**
	 * Ad unit fields may hold several ids separated by ';'. The matching ...Values method splits
	 * them and substitutes a DataRD fallback when the field is null or empty.
	 */
	@Column(name = "admob_banner")
	private String admobBanner;

	@Column(name = "admob_interstitial")
	private String admobInterstitial;

	@Column(name = "admob_native")
	private String admobNative;

	/**
	 * The column name is admob_newarded, so hand-written queries must use it rather than the field
	 * name admobRewarded.
	 */
	@Column(name = "admob_newarded")
	private String admobRewarded;

	/**
	 * The column name is startapp_nccount, which differs from the field name startappAccount.
	 */
	@Column(name = "startapp_nccount")
	private String startappAccount;

	@Column(name = "unity_app")
	private String unityApp;

	@Column(name = "google_analytics")
	private String googleAnalytics;

	@Column(name = "active_service")
	private boolean activeService;

	@Column(name = "facebook_banner")
	private String facebookBanner;

	@Column(name = "facebook_interstitial")
	private String facebookInterstitial;

	@Column(name = "protect_admob")
	private boolean protectAdmob;

	@Column(name = "override_app")
	private boolean overrideApp;

	@Column(name = "active_rewords")
	private boolean activeRewords;
	
	@Column(name = "share_hash")
	private int shareHash;
	
	
	@Column(name = "image")
	private String image = "";

	@Column(name = "updated")
	private Date updated;

	/**
	 * @return the idGoconsole
	 */
	public Long getIdGoconsole() {
		return idGoconsole;
	}

	/**
	 * @param idGoconsole
	 *            the idGoconsole to set
	 */
	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public boolean getActive_synch() {
		return active_synch;
	}

	public String getLink_store() {
		return link_store;
	}

	public void setLink_store(String link_store) {
		this.link_store = link_store;
	}

	public void setActive_synch(boolean active_synch) {
		this.active_synch = active_synch;
	}

	public boolean getAds_active() {
		return ads_active;
	}

	public void setAds_active(boolean ads_active) {
		this.ads_active = ads_active;
	}

	public String getActivited_ads() {
		return activited_ads;
	}

	public void setActivited_ads(String activited_ads) {
		this.activited_ads = activited_ads;
	}

	public String getPlay_user() {
		return play_user;
	}

	public void setPlay_user(String play_user) {
		this.play_user = play_user;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	@Override
	public String toString() {

		// Lists only the identity, sync, ad-switch and link fields. Ad unit ids, messages, image
		// and dates are left out.
		return "Application : " + " -- packagename : " + this.packagename + " -- name : " + this.name + " -- version : " + this.version
				+ " -- api_key : " + this.api_key + " -- active_synch : " + this.active_synch + " -- ads_active : " + this.ads_active + " -- activited_ads : "
				+ this.activited_ads + " -- play_user : " + this.play_user + " -- website : " + this.website + " -- facebook : " + this.facebook;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public String getRate_message() {
		return rate_message;
	}

	public void setRate_message(String rate_message) {
		this.rate_message = rate_message;
	}

	public String getUpdate_message() {
		return update_message;
	}

	public void setUpdate_message(String update_message) {
		this.update_message = update_message;
	}

	public boolean isApps_ads_active() {
		return apps_ads_active;
	}

	public void setApps_ads_active(boolean apps_ads_active) {
		this.apps_ads_active = apps_ads_active;
	}

	public String getAdmobBanner() {
		return admobBanner;
	}

	public void setAdmobBanner(String admobBanner) {
		this.admobBanner = admobBanner;
	}

	public String getAdmobInterstitial() {
		return admobInterstitial;
	}

	public void setAdmobInterstitial(String admobInterstitial) {
		this.admobInterstitial = admobInterstitial;
	}

	public String getAdmobNative() {
		return admobNative;
	}

	public void setAdmobNative(String admobNative) {
		this.admobNative = admobNative;
	}

	public String getAdmobRewarded() {
		return admobRewarded;
	}

	public void setAdmobRewarded(String admobRewarded) {
		this.admobRewarded = admobRewarded;
	}

	public String getStartappAccount() {
		return startappAccount;
	}

	public void setStartappAccount(String startappAccount) {
		this.startappAccount = startappAccount;
	}

	public String getUnityApp() {
		return unityApp;
	}

	public void setUnityApp(String unityApp) {
		this.unityApp = unityApp;
	}

	public String getGoogleAnalytics() {
		return googleAnalytics;
	}

	public void setGoogleAnalytics(String googleAnalytics) {
		this.googleAnalytics = googleAnalytics;
	}

	/**
	 * Returns the Facebook banner units split on ';', so "a;b" gives [a, b]. When the field is
	 * null or empty, the units come from DataRD.fbBnRD(false) instead. If that is also null or
	 * empty the result is null, so callers must check for null.
	 */
	public String[] facebookBannerValues() {
		String[] mylist = null;
		// Checks null before equals so a column that was never set does not throw. Only the exact
		// empty string counts as empty, so a value made of spaces is split as it is.
		if (this.facebookBanner != null && !this.facebookBanner.equals("")) {
			// String.split drops trailing empty parts. "a;b;" yields two entries, ";" alone yields
			// an empty array rather than null, and "a;;b" keeps an empty middle entry.
			mylist = this.facebookBanner.split(";");
		} else {
			// A new DataRD is built on every call that needs the fallback; nothing is cached on
			// this object.
			DataRD d = new DataRD();
			String dt = d.fbBnRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern as facebookBannerValues, with DataRD.fbInRD(false) as the fallback source.
	 */
	public String[] facebookInterstitialValues() {
		String[] mylist = null;
		if (this.facebookInterstitial != null && !this.facebookInterstitial.equals("")) {
			mylist = this.facebookInterstitial.split(";");
		} else {

			DataRD d = new DataRD();
			String dt = d.fbInRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern, with DataRD.ggBnRD(false) as the fallback source.
	 */
	public String[] admobBannerValues() {

		String[] mylist = null;
		if (this.admobBanner != null && !this.admobBanner.equals("")) {
			mylist = this.admobBanner.split(";");
		} else {
			DataRD d = new DataRD();
			String dt = d.ggBnRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern, with DataRD.ggInRD(false) as the fallback source.
	 */
	public String[] admobInterstitialValues() {
		String[] mylist = null;
		if (this.admobInterstitial != null && !this.admobInterstitial.equals("")) {
			mylist = this.admobInterstitial.split(";");
		} else {
			DataRD d = new DataRD();
			String dt = d.ggInRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Falls back to DataRD.ggBnnRD(false), not ggBnRD, so native units do not share the banner
	 * fallback call.
	 */
	public String[] admobNativeValues() {
		String[] mylist = null;
		if (this.admobNative != null && !this.admobNative.equals("")) {
			mylist = this.admobNative.split(";");
		} else {
			DataRD d = new DataRD();
			String dt = d.ggBnnRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern, with DataRD.ggRvRD(false) as the fallback source.
	 */
	public String[] admobRewardedValues() {
		String[] mylist = null;
		if (this.admobRewarded != null && !this.admobRewarded.equals("")) {
			mylist = this.admobRewarded.split(";");
		} else {
			DataRD d = new DataRD();
			String dt = d.ggRvRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern, with DataRD.saAciRD(false) as the fallback source.
	 */
	public String[] startappValues() {
		String[] mylist = null;

		if (this.startappAccount != null && !this.startappAccount.equals("")) {

			mylist = this.startappAccount.split(";");

		} else {

			DataRD d = new DataRD();
			String dt = d.saAciRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	/**
	 * Same pattern, with DataRD.uyRD(false) as the fallback source.
	 */
	public String[] unityAppValues() {
		String[] mylist = null;

		if (this.unityApp != null && !this.unityApp.equals("")) {
			mylist = this.unityApp.split(";");
		} else {

			DataRD d = new DataRD();
			String dt = d.uyRD(false);
			if (dt != null && !dt.equals("")) {
				mylist = dt.split(";");
			}

		}
		return mylist;
	}

	public boolean isActiveService() {
		return activeService;
	}

	public void setActiveService(boolean activeService) {
		this.activeService = activeService;
	}

	public String getFacebookBanner() {
		return facebookBanner;
	}

	public void setFacebookBanner(String facebookBanner) {
		this.facebookBanner = facebookBanner;
	}

	public String getFacebookInterstitial() {
		return facebookInterstitial;
	}

	public void setFacebookInterstitial(String facebookInterstitial) {
		this.facebookInterstitial = facebookInterstitial;
	}

	public boolean isProtectAdmob() {
		return protectAdmob;
	}

	public void setProtectAdmob(boolean protectAdmob) {
		this.protectAdmob = protectAdmob;
	}

	public boolean isOverrideApp() {
		return overrideApp;
	}

	public void setOverrideApp(boolean overrideApp) {
		this.overrideApp = overrideApp;
	}

	public boolean isActiveRewords() {
		return activeRewords;
	}

	public void setActiveRewords(boolean activeRewords) {
		this.activeRewords = activeRewords;
	}

	public int getShareHash() {
		return shareHash;
	}

	public void setShareHash(int shareHash) {
		this.shareHash = shareHash;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
