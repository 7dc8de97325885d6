/*
 * After the device boots, re-arms the OnAlarmReceiver background alarm using the sync time stored
 * under setting KEY_SYNC_TIME. When that value is zero or negative, it uses
 * Computer.ALARM_INTERVALLE instead. The chosen value is passed as both timing arguments.
 */
package goo.console.services.notifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import goo.console.services.libs.Computer;
import goo.console.services.libs.GoConsoleServices;
import goo.console.services.libs.Utils;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		GoConsoleServices goConsoleServices = new GoConsoleServices(context);

		// recuperation du timing de reveil
		int time = Integer.parseInt(goConsoleServices.getDbManager().findSetting("KEY_SYNC_TIME").getValue());

		Utils.logx("%s%s%s%s- boot receive Time " + time);

		// A non-numeric setting makes parseInt throw before any alarm is set.
		if (time > 0) {
			Utils.beginBackgroundAlarm(context, OnAlarmReceiver.class, time, time);
		} else {
			Utils.beginBackgroundAlarm(context, OnAlarmReceiver.class, Computer.ALARM_INTERVALLE, Computer.ALARM_INTERVALLE);
		}

	}

}
