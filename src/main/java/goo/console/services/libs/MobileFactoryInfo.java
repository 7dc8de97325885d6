package goo.console.services.libs;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Information about the device, read from the system services.
 */
public class MobileFactoryInfo {

	private Context context;

	public MobileFactoryInfo(Context context) {
		this.context = context;
	}

	/**
	 * @return the ISO country code of the current network, "" when unknown
	 */
	public String getNetworkCountry() {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkCountryIso();
	}

}
