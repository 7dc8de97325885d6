package goo.console.services.libs;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import goo.console.services.models.ActionApp;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.Mailform;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Setting;

import java.util.List;

/**
 * Reads and writes the data received from the console. Lists are never null and are ordered by
 * row id, so the first element stays the same from call to call.
 */
public class DbManager {

	public DbManager(Context context) {
		// Runs on every DbManager that is created, not only the first one.
		ActiveAndroid.initialize(context);
	}

	/**
	 * @return the application marked current, or null before the first synchronisation
	 */
	public Application currentApp() {
		// If several rows are marked current, the one with the lowest row id wins.
		return new Select().from(Application.class).where("current = ?", true).orderBy("Id ASC").executeSingle();
	}

	/**
	 * @param idGoconsole the console id of the application
	 * @return the application, or null
	 */
	public Application findApplication(Long idGoconsole) {
		return new Select().from(Application.class).where("id_goconsole = ?", idGoconsole).executeSingle();
	}

	/**
	 * @return the applications to promote, every one but the current one
	 */
	public List<Application> findApplications() {
		return new Select().from(Application.class).where("current = ?", false).orderBy("Id ASC").execute();
	}

	public Ad findAd(long idGoconsole) {
		return new Select().from(Ad.class).where("id_goconsole = ?", idGoconsole).executeSingle();
	}

	/**
	 * @param type interstitial, banner_text or banner_image
	 * @return the ads of that type
	 */
	public List<Ad> findAds(String type) {
		return new Select().from(Ad.class).where("type = ?", type).orderBy("Id ASC").execute();
	}

	/**
	 * @param type the type to leave out
	 * @return the ads of any other type
	 */
	public List<Ad> findAdsBis(String type) {
		return new Select().from(Ad.class).where("type != ?", type).orderBy("Id ASC").execute();
	}

	public List<New> findNews() {
		return new Select().from(New.class).orderBy("Id ASC").execute();
	}

	public Mailform findMailform(Long idGoconsole) {
		return new Select().from(Mailform.class).where("id_goconsole = ?", idGoconsole).executeSingle();
	}

	/**
	 * @return a random mail form not used yet, or null when every one has been used
	 */
	public Mailform findRandomMailform() {
		// Ordered by RANDOM(), so two calls may return different forms.
		return new Select().from(Mailform.class).where("used = ?", false).orderBy("RANDOM()").executeSingle();
	}

	public List<ActionApp> findActions() {
		return new Select().from(ActionApp.class).orderBy("Id ASC").execute();
	}

	/**
	 * @param notificationId the notification id recorded when the notification was shown
	 * @return the action, or null
	 */
	public ActionApp findAction(long notificationId) {
		return new Select().from(ActionApp.class).where("notification_id = ?", notificationId).executeSingle();
	}

	public List<NotifApp> findNotifications() {
		return new Select().from(NotifApp.class).orderBy("Id ASC").execute();
	}

	public NotifApp findNotification(long idGoconsole) {
		return new Select().from(NotifApp.class).where("id_goconsole = ?", idGoconsole).executeSingle();
	}

	/**
	 * @param key the setting key
	 * @return the setting, or null
	 */
	public Setting findSetting(String key) {
		return new Select().from(Setting.class).where("setting_key = ?", key).executeSingle();
	}

	/**
	 * @param key the setting key
	 * @return its value, "" when absent
	 */
	public String findOpenSetting(String key) {
		Setting setting = findSetting(key);
		// A missing setting and an empty value both give "".
		return setting != null ? setting.getValue() : "";
	}

	/**
	 * Replaces the stored applications by the ones received.
	 */
	public void replaceApplications(List<Application> applications) {
		// Everything is deleted first, so an empty list leaves no applications stored.
		new Delete().from(Application.class).execute();
		for (Application application : applications) {
			application.save();
		}
	}

	/**
	 * Replaces the stored settings by the ones received.
	 */
	public void replaceSettings(List<Setting> settings) {
		new Delete().from(Setting.class).execute();
		for (Setting setting : settings) {
			setting.save();
		}
	}

	/**
	 * Replaces the stored ads; an ad that comes back keeps its displayed flag.
	 */
	public void replaceAds(List<Ad> ads) {
		// Flags are copied while the old rows still exist. Once the table is cleared below there
		// is nothing to copy from. Ads not received again are dropped along with their flags.
		for (Ad ad : ads) {
			Ad stored = findAd(ad.getIdGoconsole());
			if (stored != null) {
				ad.setDisplayed(stored.getDisplayed());
			}
		}
		new Delete().from(Ad.class).execute();
		for (Ad ad : ads) {
			ad.save();
		}
	}

	/**
	 * Replaces the stored news by the ones received.
	 */
	public void replaceNews(List<New> news) {
		new Delete().from(New.class).execute();
		for (New item : news) {
			item.save();
		}
	}

	/**
	 * Replaces the stored mail forms; a form that comes back keeps its used flag.
	 */
	public void replaceMailforms(List<Mailform> mailforms) {
		// The used flag is read before the delete, for the same reason as in replaceAds. It is
		// kept only for ids received again.
		for (Mailform mailform : mailforms) {
			Mailform stored = findMailform(mailform.getIdGoconsole());
			if (stored != null) {
				mailform.setUsed(stored.isUsed());
			}
		}
		new Delete().from(Mailform.class).execute();
		for (Mailform mailform : mailforms) {
			mailform.save();
		}
	}

	/**
	 * Replaces the stored notifications; one that comes back keeps its displayed and clicked
	 * flags.
	 */
	public void replaceNotifications(List<NotifApp> notifications) {
		// Both flags are copied before the delete, so a notification already shown or clicked is
		// not treated as new after a sync.
		for (NotifApp notification : notifications) {
			NotifApp stored = findNotification(notification.getIdGoconsole());
			if (stored != null) {
				notification.setDisplayed(stored.isDisplayed());
				notification.setClicked(stored.isClicked());
			}
		}
		new Delete().from(NotifApp.class).execute();
		for (NotifApp notification : notifications) {
			notification.save();
		}
	}

}
