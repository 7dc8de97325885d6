/*
 * ActiveAndroid model stored in table goconsole_actions, one row per recorded action with two Long
 * columns that default to 0. The notification receiver fills both with a notification's console id
 * and then saves the row.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "goconsole_actions")
public class ActionApp extends Model {

	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L;

	@Column(name = "notification_id")
	private Long notificationId = 0L;

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public Long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

}
