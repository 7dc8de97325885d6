package goo.console.services.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import goo.console.GoConsole;
import goo.console.services.libs.Computer;
import goo.console.services.libs.ModelInfo;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class handling ads networks: interstitial, banner and rewarded video.
 * 
 * Banner can be typed (native, smart or plain banner).
 */
@SuppressLint("UseSparseArrays")
public class NetworkManager {

	/**
	 * classe to manage all ads
	 */
	private GoConsoleAds ffAds, ggAds;
	private HomeAds homeAds;
	private StartApp startApp;
	private UnityAppAds unityAppAds;
	private AdmobRewardedVideo arVideo;

	/**
	 * list of ads network we can use
	 */
	public static Map<Integer, String> adsNetworkInterstitial;
	public static Map<Integer, String> adsNetworkBanner;
	public static Map<Integer, String> adsNetworkRewarded;
	public static Map<Integer, String> adsNetworkNative;

	/**
	 * Admob list
	 */
	private Map<Integer, AdmobAds> admobAdsMap;
	private Map<Integer, AdmobRewardedVideo> admobRewardMap;

	/**
	 * Facebook array
	 */
	private Map<Integer, FacebookAds> facebookAdsMap;

	// record value sequentialy to get ads in banner or interstitial
	/**
	 * current values used or permit to get the next one
	 */
	private int currentAdmobBanner = 0;
	private int currentNativeBanner = 0;
	/**
	 * The interstitial and rewarded cursors start at 1 because their maps are keyed from 1; the
	 * banner cursors start at 0 because they index id arrays.
	 */
	private int currentRewordVideo = 1;
	private int currentAdmobInterstitial = 1;
	private int currentFacebookBanner = 0;
	private int currentFacebookInterstitial = 1;

	/**
	 * informations related to device and app
	 */
	private ModelInfo modelInfo;

	/**
	 * the go console app
	 */
	private Application application;

	/*
	 * context
	 */
	private Context context;

	/*
	 * activity
	 */
	private Activity activity;

	/**
	 * constructor
	 */
	public NetworkManager(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		modelInfo = new ModelInfo(context);

		this.application = findApplication();
	}

	/**
	 * method to load interstitial from ads Network, if null, make it sequential
	 * 
	 * @param activity
	 *            (needed for all ads network)
	 * @param ad
	 *            (can be one of the listed network)
	 */
	public void interstitial(Activity activity, String ad, int emplacement) {
		// Nothing is loaded unless the current app exists and has ads active; otherwise only an
		// error message is logged.
		if (this.application != null && this.application.getAds_active()) { // ads activated on the app
			Utils.messageInfo("ads active, loading interstitial");
			// A null network means the next one is taken from the shared interstitial rotation; a
			// named network is used as given.
			ad = (ad == null) ? chooseAdsNetworkInterstitial() : ad;
			this.getInterstitial(activity, ad, emplacement);
		} else {
			Utils.messageError("Interstitial : Ads not activated in this app");
		}

	}

	/**
	 * system to get banner from ads informations, get it in a linearlayout
	 * 
	 * @param activity
	 *            (needed for all ads network)
	 * @param type
	 *            (type of the banner)
	 * @param ad
	 *            (network to load)
	 * 
	 */
	public View banner(Activity activity, String type, String ad, int emplacement) {
		// Stays null when ads are inactive; once ads are active, getBanner always returns a view,
		// empty if no network produced one.
		View v = null;
		if (this.application != null && this.application.getAds_active()) {// ads activated on the app
			Utils.messageInfo("ads active, loading banner for " + type);
			ad = (ad == null) ? chooseAdsNetworkBanner() : ad; //getting next system value if no ad network specified
			v = this.getBanner(activity, type, ad, emplacement);
		} else {
			Utils.messageError("Banner : Ads not activated in this app");
		}
		return v;
	}

	
	/**
	 * method to show a rewarded video ad
	 * @param activity
	 * @param ad
	 * @param emplacement
	 */
	public void RewardedVideoAds(Activity activity,GoRewardListener goRewardListener, String ad, int emplacement){
		if (this.application != null && this.application.getAds_active()) {// ads activated on the app
			Utils.messageInfo("ads active, loading Rewarded");
			// A null network picks the next rewarded network from its own rotation.
			ad = (ad == null) ? chooseAdsNetworkRewarded() : ad; //getting next system value if no ad network specified
			this.getRewarded(activity,ad, emplacement,goRewardListener);
		} else {
			Utils.messageError("Rewarded : Ads not activated in this app");
		}

	}

	

	/**
	 * finding the application and instanciating ads network to work with
	 */
	private Application findApplication() {
		// The lookup result is stored before the maps are built because adsNetworkList and
		// isAdsDataOn read this.application.
		this.application = GoConsole.getInstance().getDbManager()
				.currentApp();
		// When no current app exists, the static network maps are left as they were and no network
		// object is created; the public entry points then only log that ads are not activated.
		if (this.application != null){
		// ads network
		adsNetworkInterstitial = new HashMap<Integer, String>();// network data
		adsNetworkBanner = new HashMap<Integer, String>();// network data
		adsNetworkRewarded = new HashMap<Integer, String>();// network data
		adsNetworkNative = new HashMap<Integer, String>();// network data

		// The lists must be filled before instanciate, which creates network objects only for
		// names found in the interstitial list.
		this.adsNetworkList();
		this.instanciate();
		}
		return this.application;
	}

	/**
	 * Method to create and give network result sequentially,allowing the
	 * emplacement to be different from the choice and going sequentially
	 * 
	 * @return network name
	 */
	private String chooseAdsNetworkInterstitial() {

		// The counter lives in Computer, so the rotation position is shared by every
		// NetworkManager instance rather than reset per instance.
		String network = adsNetworkInterstitial
				.get(Computer.CURRENT_ADS_ID);

		// The map keys are 0..size-1 as built by adsNetworkList, so the shared counter walks them
		// in order and returns to 0 after the last; with two networks the picks go 0, 1, 0, 1.
		if (adsNetworkInterstitial.size() - 1 > Computer.CURRENT_ADS_ID) {
			// we're not the last element, let's increment
			Computer.CURRENT_ADS_ID++; // increment
		} else { // reinitiate the index, network will be the next true element

			Computer.CURRENT_ADS_ID = 0;
		}

		return network;
	}
	
	
	// FOR REWARD
	
	/**
	 * Method to create and give network result sequentially,allowing the
	 * emplacement to be different from the choice and going sequentially
	 * 
	 * @return network name
	 */
	private String chooseAdsNetworkRewarded() {

		String network = adsNetworkRewarded
				.get(Computer.CURRENT_ADS_ID_REW);

		// Same rotation as for interstitials, driven by its own shared counter so rewarded picks
		// do not shift the interstitial order.
		if (adsNetworkRewarded.size() - 1 > Computer.CURRENT_ADS_ID_REW) {
			// we're not the last element, let's increment
			Computer.CURRENT_ADS_ID_REW++; // increment
		} else { // reinitiate the index, network will be the next true element

			Computer.CURRENT_ADS_ID_REW = 0;
		}

		return network;
	}

	// FOR BANNER
	private String chooseAdsNetworkBanner() {

		String network = adsNetworkBanner.get(Computer.CURRENT_ADS_ID_BAN);

		// Banner rotation uses its own shared counter, independent of the interstitial and
		// rewarded ones.
		if (adsNetworkBanner.size() - 1 > Computer.CURRENT_ADS_ID_BAN) {
			// we're not the last element, let's increment
			Computer.CURRENT_ADS_ID_BAN++; // increment
		} else { // reinitiate the index, network will be the next true element

			Computer.CURRENT_ADS_ID_BAN = 0;
		}

		return network;
	}

	/**
	 * Listing application network values
	 */
	private void adsNetworkList() {

        String activedAdNetworks = application
                .getActivited_ads();
        // The activated list is a comma-separated string of network names; each name is kept once
        // per ad type whose data check passes, and the keys of each map are dense 0-based indexes
        // in list order.
        String[] networks = activedAdNetworks.split(",");
        int interstitialItemIndex = 0;
        int bannerItemIndex = 0;
        int rewardItemIndex = 0;
        int nativeItemIndex = 0;
        for (String network : networks) {

            if (isAdsDataOn(network, "interstitial")) {
                adsNetworkInterstitial.put(interstitialItemIndex, network);
                Utils.logx("ads active interstitial, adding ad network "
                        + network);
                interstitialItemIndex++;
            }
            if (isAdsDataOn(network, "banner_text")) {
                adsNetworkBanner.put(bannerItemIndex, network);
                Utils.logx("ads active banner, adding ad network " + network);
                bannerItemIndex++;
            }
            if (isAdsDataOn(network, "rewarded")) {
                adsNetworkRewarded.put(rewardItemIndex, network);
                Utils.logx("ads active Rewarded, adding ad network " + network);
                rewardItemIndex++;
            }
            if (isAdsDataOn(network, "native")) {
                adsNetworkNative.put(nativeItemIndex, network);
                Utils.logx("ads active Native, adding ad network " + network);
                nativeItemIndex++;
            }
        }

	}

    /**
     * Remove a particular network ad from the working pipeline (aka list of ads networks enabled)
     * @param network
     */
    public static void removeAdNetwork(String network) {
        if (adsNetworkInterstitial != null && adsNetworkInterstitial.size() > 0) {
            Iterator<Map.Entry<Integer, String>> i = adsNetworkInterstitial
                    .entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, String> item = i.next();
                if (item.getValue().equals(network)) {
                    i.remove();
                }

            }
        }
        if (adsNetworkBanner != null && adsNetworkBanner.size() > 0) {
            Iterator<Map.Entry<Integer, String>> i = adsNetworkBanner
                    .entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, String> item = i.next();
                if (item.getValue().equals(network)) {
                    i.remove();
                }

            }
        }
    }


    /**
     * checks whether the given network has the data needed for this ad type
     * @param ads
     *
     * @return
     */
    private boolean isAdsDataOn(String ads, String type) {
        // Any network or type not matched below is accepted, so an unknown name in the activated
        // list passes every check.
        boolean db = true;
        // For the home network the interstitial check queries "interstitial" ads and every other
        // type queries findAdsBis with the same argument.
        if (ads.equals(GoConsole.GOCONSOLE_ADS_HOME)) {
            if (type.equals("interstitial")) {
                if (GoConsole.getInstance().getDbManager()
                        .findAds("interstitial").size() <= 0) {
                    db = false;
                    Utils.messageError("HOME AD : no Home Ad for Interstitial");
                }
            } else {
                if (GoConsole.getInstance().getDbManager()
                        .findAdsBis("interstitial").size() <= 0) {
                    db = false;
                    Utils.messageError("HOME AD : no Home Ad for Banner");
                }
            }

        } else if (ads.equals(GoConsole.GOCONSOLE_ADS_ADMOB)  && Computer.STOPAMB==false) {
            if (type.equals("interstitial")) {
                if (application.admobInterstitialValues() == null
                        || application.admobInterstitialValues().length == 0) {
                    db = false;
                    Utils.messageError("ADMOB : provide a valid ads id for interstitial");
                }
            } else if (type.equals("banner_text")) {
                if (application.admobBannerValues() == null
                        || application.admobBannerValues().length == 0) {
                    db = false;
                    Utils.messageError("ADMOB : provide a valid ads id for banner");
                }
            } else if (type.equals("rewarded")) { // Rewarded admob
				if (application.admobRewardedValues() == null || application.admobRewardedValues().length == 0) {
					db = false;
					Utils.messageError("ADMOB : provide a valid ads id for Rewarded video");
				}
			} else if (type.equals("native")) { // Native admob
				if (application.admobNativeValues() == null || application.admobNativeValues().length == 0) {
					db = false;
					Utils.messageError("ADMOB : provide a valid ads id for native");
				}
			}

        } else if (ads.equals(GoConsole.GOCONSOLE_ADS_UNITY)) {
            if (type.equals("interstitial") || type.equals("rewarded")) { // unity handles interstitial and rewarded only
				if (application.unityAppValues() == null || application.unityAppValues().length == 0) {
                    db = false;
                    Utils.messageError("UNITY : provide a valid ads id");
                }
            } else { // no banner for unity
                db = false;
            }

        } else if (ads.equals(GoConsole.GOCONSOLE_ADS_STARTAPP)) {
            // Startapp is accepted for every type as long as it has at least one id; only the
            // first id is used when the object is created.
            if (application.startappValues() == null
                    || application.startappValues().length == 0) {
                db = false;
                Utils.messageError("STARTAPP : provide a valid ads id");
            }
        } else if (ads.equals(GoConsole.GOCONSOLE_ADS_FACEBOOK)) {
            if (type.equals("interstitial")) {
                if (application.facebookInterstitialValues() == null
                        || application.facebookInterstitialValues().length == 0) {
                    db = false;
                    Utils.messageError("FACEBOOK : provide a valid ads id for interstitial");
                }
            } else {
                if (application.facebookBannerValues() == null
                        || application.facebookBannerValues().length == 0) {
                    db = false;
                    Utils.messageError("ADMOB : provide a valid ads id for banner");
                }
            }

        }
        return db;
    }

	/**
	 * instanciate all adsnetwork class (mixed system of interstitial to banner)
	 */
	private void instanciate() {
		// Network objects are created only for networks present in the interstitial list, so a
		// network enabled only for banners or rewarded videos gets no object here.
        for (Integer cle : adsNetworkInterstitial.keySet()) {
            String adNetwork = adsNetworkInterstitial.get(cle);
            if (adNetwork.equals(GoConsole.GOCONSOLE_ADS_HOME)) {
                try {
                    this.homeAds = new HomeAds(activity, context);
                } catch (Exception e) {
                    Utils.messageError(e.getMessage());
                }
            } else if (adNetwork.equals(GoConsole.GOCONSOLE_ADS_ADMOB)  && Computer.STOPAMB==false) {
                try {
                    // ggAds and arVideo are created only when modelInfo reports a validation;
                    // otherwise they stay null and the zigzag paths skip showing anything.
                    if (this.modelInfo.hasValidation()) {
                        String linked = modelInfo
                                .hashValue("DIXTASTER_GA_IL").getValue();
                        this.ggAds = new AdmobAds(context, linked);
                        this.arVideo = new AdmobRewardedVideo(activity, linked);
                    }
                        // Admob interstitial instances are keyed from 1, so key i holds
                        // admobInterstitialValues()[i - 1]; the rewarded map below uses the same
                        // 1-based keys.
                        this.admobAdsMap = new HashMap<Integer, AdmobAds>();
                        if (application.admobInterstitialValues() != null
                                && application.admobInterstitialValues().length > 0) {
                            for (int i = 1; i <= application
                                    .admobInterstitialValues().length; i++) {
                                AdmobAds admobValue = new AdmobAds(
                                        context,
                                        application.admobInterstitialValues()[i - 1]);
                                this.admobAdsMap.put(i, admobValue);
                            }
                        }
                        
                        
                        // adding reward Admob
                        this.admobRewardMap = new HashMap<Integer, AdmobRewardedVideo>();
                        if (application.admobRewardedValues() != null
                                && application.admobRewardedValues().length > 0) {
                            for (int i = 1; i <= application
                                    .admobRewardedValues().length; i++) {
                            	AdmobRewardedVideo admobRewardValue = new AdmobRewardedVideo(
                                        activity,
                                        application.admobRewardedValues()[i - 1]);
                                this.admobRewardMap.put(i, admobRewardValue);
                            }
                        }
                        
                } catch (Exception e) {
                    Utils.messageError(e.getMessage());
                }
            } else if (adNetwork.equals(GoConsole.GOCONSOLE_ADS_UNITY)) {
                try {
                    // Only the first Unity id is used; an empty array throws here and is only
                    // logged.
                    this.unityAppAds = new UnityAppAds(activity,
                            application.unityAppValues()[0]);
                } catch (Exception e) {
                    Utils.messageError(e.getMessage());
                }

            } else if (adNetwork.equals(GoConsole.GOCONSOLE_ADS_STARTAPP)) {
                try {
                    this.startApp = new StartApp(context, activity,
                            application.startappValues()[0]);
                } catch (Exception e) {
                    Utils.messageError(e.getMessage());
                }
            } else if (adNetwork.equals(GoConsole.GOCONSOLE_ADS_FACEBOOK)) {
                try {
                    if (this.modelInfo.hasValidation()) {
                        String linked = modelInfo
                                .hashValue("DIXTASTER_FB_IL_ET").getValue();
                        this.ffAds = new FacebookAds(context, activity, linked);
                    }
					// Facebook instances are keyed from 1, like the Admob map.
					this.facebookAdsMap = new HashMap<Integer, FacebookAds>();
                    if (application.facebookInterstitialValues() != null
                            && application.facebookInterstitialValues().length > 0) {
                        for (int i = 1; i <= application
                                .facebookInterstitialValues().length; i++) {
                            FacebookAds facebookValue = new FacebookAds(context,
									activity, application.facebookInterstitialValues()[i - 1]);
							this.facebookAdsMap.put(i, facebookValue);
						}
                    }
				} catch (Exception e) {
					Utils.messageError(e.getMessage());
				}
			}
		}
	}

	/**
	 * method managing all interstitial, each ad network can be managed with the
	 * emplacement id to generate one or a group of ads platform
	 * 
	 * @param activity
	 *            (to display activity)
	 * @param ad
	 *            (the network which needs to be displayed)
	 * @param emplacement
	 *            (the emplacement can be set to handle networks dependencies)
	 */
	private void getInterstitial(Activity activity, String ad, int emplacement) {
		Utils.logx("loading interstitial for " + ad);
		// The requested network must still be in the interstitial list, so a name passed by the
		// caller or removed by removeAdNetwork is only logged.
		if (!adsNetworkInterstitial.containsValue(ad)) {
			Utils.messageError(ad + " is not activated for this app");
		} else {
			if (ad.equals(GoConsole.GOCONSOLE_ADS_HOME)) {
				if (this.homeAds != null) {
					Utils.logx("ads home ok, getting interstitial");
					this.homeAds.interstitial(activity);
				}
			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_ADMOB)  && Computer.STOPAMB==false) {
                if (this.admobAdsMap != null && admobAdsMap.size() > 0) {
					// When zigzag is true, the single ggAds instance is shown instead of the
					// per-id map, and the rotation cursor does not move.
					if (!this.modelInfo.zigzag()) {
                        // A positive emplacement picks that 1-based map key; one outside the map
                        // falls back to key 1.
                        if (emplacement > 0) {
                            if (emplacement <= admobAdsMap.size()
                                    && admobAdsMap.containsKey(emplacement)) {
                                AdmobAds admobValue = admobAdsMap
                                        .get(emplacement);
                                admobValue.interstitial(activity);
                            } else { // not found, use the first one
                                AdmobAds admobValue = admobAdsMap.get(1);
                                admobValue.interstitial(activity);
                            }
                        } else {
                            // With no emplacement, the cursor starts at 1 and cycles through the
                            // keys, so three ids show 1, 2, 3, 1; the fallback to key 1 does not
                            // move the cursor.
                            if (currentAdmobInterstitial <= admobAdsMap.size()
                                    && admobAdsMap
                                            .containsKey(currentAdmobInterstitial)) {
                                AdmobAds admobValue = admobAdsMap
                                        .get(currentAdmobInterstitial);
                                admobValue.interstitial(activity);
                                if (currentAdmobInterstitial == admobAdsMap
                                        .size()) { // the last one, restart at 1
                                    currentAdmobInterstitial = 1;
                                } else {
                                    currentAdmobInterstitial++;
                                }

                            } else { // not found, use the first one
                                AdmobAds admobValue = admobAdsMap.get(1);
                                admobValue.interstitial(activity);
                            }

                        }
                    } else {
                        if (this.ggAds != null) {
                            ggAds.interstitial(activity);
                        }
                    }

                }
            } else if (ad.equals(GoConsole.GOCONSOLE_ADS_UNITY)) {
				if (unityAppAds != null) {
					unityAppAds.interstitial(activity);
				}
			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_STARTAPP)) {
				if (startApp != null) {
					startApp.interstitial(activity);
				}
			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_FACEBOOK)) {
                if (this.facebookAdsMap != null && facebookAdsMap.size() > 0) {
                    if (!this.modelInfo.zigzag()) {
                        // Facebook interstitials follow the same emplacement and 1-based rotation
                        // rules as Admob.
                        if (emplacement > 0) {
                            if (emplacement <= facebookAdsMap.size()
                                    && facebookAdsMap.containsKey(emplacement)) {
                                FacebookAds facebookValue = facebookAdsMap
                                        .get(emplacement);
                                facebookValue.interstitial(activity);
                            } else { // not found, use the first one
                                FacebookAds facebookValue = facebookAdsMap
                                        .get(1);
                                facebookValue.interstitial(activity);
                            }
                        } else {
                            if (currentFacebookInterstitial <= facebookAdsMap
                                    .size()
                                    && facebookAdsMap
                                            .containsKey(currentFacebookInterstitial)) {
                                FacebookAds facebookValue = facebookAdsMap
                                        .get(currentFacebookInterstitial);
                                facebookValue.interstitial(activity);
                                if (currentFacebookInterstitial == facebookAdsMap
                                        .size()) { // the last one, restart at 1
                                    currentFacebookInterstitial = 1;
                                } else {
                                    currentFacebookInterstitial++;
                                }

                            } else { // not found, use the first one
                                FacebookAds facebookValue = facebookAdsMap
                                        .get(1);
                                facebookValue.interstitial(activity);
                            }

                        }
                    } else {
						// ffAds is set only when modelInfo reported a validation at creation time.
						if (this.ffAds != null) {
							ffAds.interstitial(activity);
						}
					}

				}
			}
		}
	}

	/**
	 * method managing all banner, each ad network can be managed with the
	 * emplacement id to generate one or a group of ads platform
	 * 
	 * @param activity
	 *            (to display activity)
	 * @param type
	 *            (type of the banner)
	 * @param ad
	 *            (the network which needs to be displayed)
	 * @param emplacement
	 *            (the emplacement can be set to handle networks dependencies)
	 */
	private View getBanner(Activity activity, String type, String ad,
			int emplacement) {
		// An empty LinearLayout is returned whenever no network produces a view, so callers always
		// get a non-null View.
		View view = new LinearLayout(context);
		Utils.logx("loading banner for " + ad);
		if (!adsNetworkBanner.containsValue(ad)) {
			Utils.messageError(ad + " is not activated for this app");
		} else {
			if (ad.equals(GoConsole.GOCONSOLE_ADS_HOME)) {
				if (homeAds != null) {
					// Home banners ignore type and emplacement.
					view = homeAds.banner(activity, "");
				}

			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_ADMOB)  && Computer.STOPAMB==false) {

				// The first Admob interstitial instance (key 1) is reused to build every Admob
				// banner; if that map is missing or empty, an instance with an empty id is created
				// only to serve as the banner builder.
				AdmobAds admobAd = (this.admobAdsMap != null && admobAdsMap
						.size() > 0) ? admobAdsMap.get(1) : new AdmobAds(
						activity, "");
				if (type.equals(GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_NATIVE)) {
					if (application.admobNativeValues() != null
							&& application.admobNativeValues().length > 0) {
						// native values are written as id_width_height
						if (emplacement > 0) {
							// Emplacement is 1-based here, so emplacement 2 reads
							// admobNativeValues()[1]; any emplacement beyond the array length
							// falls back to entry 0.
							if (emplacement <= application.admobNativeValues().length) {
								// Each native entry is split on underscores and used only when it
								// has exactly three parts: the ad id, then width and height, so
								// "id_320_50" gives width 320 and height 50.
								String[] data = application.admobNativeValues()[emplacement - 1]
										.split("_");
								if (data.length == 3) {
									int width = 0, height = 0;
									// A width or height that does not parse as an integer is left
									// at 0, and the native banner is still requested with that
									// size.
									try {
										width = Integer.parseInt(data[1]);
										height = Integer.parseInt(data[2]);
									} catch (Exception ex) {
									}
									view = admobAd
											.nativeBanner(activity, data[0], width, height);
								}
							} else { // if number superior, then return default
										// 0
								String[] data = application.admobNativeValues()[0]
										.split("_");
								if (data.length == 3) {
									int width = 0, height = 0;
									try {
										width = Integer.parseInt(data[1]);
										height = Integer.parseInt(data[2]);
									} catch (Exception ex) {
									}
									view = admobAd
											.nativeBanner(activity, data[0], width, height);
								}
							}

						} else { // get default value
							// currentNativeBanner is a 0-based index into admobNativeValues(),
							// unlike the 1-based keys of the Admob interstitial map.
							String[] data = application.admobNativeValues()[currentNativeBanner]
									.split("_");
							if (data.length == 3) {
								int width = 0, height = 0;
								try {
									width = Integer.parseInt(data[1]);
									height = Integer.parseInt(data[2]);
								} catch (Exception ex) {
								}
								view = admobAd
										.nativeBanner(activity, data[0], width, height);
								// The native cursor wraps to 0 after the last entry, so with three
								// entries it cycles 0, 1, 2, 0; an entry that does not split into
								// three parts leaves the cursor unchanged.
								if (currentNativeBanner + 1 == application.admobNativeValues().length) {
									currentNativeBanner = 0;
								} else {
									currentNativeBanner++;
								}
							}

						}

					}

				} else { //banner or smart banner request
					if (application.admobBannerValues() != null
							&& application.admobBannerValues().length > 0) {

						if (emplacement > 0) {
							// As with native banners, emplacement is 1-based against the banner id
							// array, and any emplacement beyond its length uses the first id.
							if (emplacement <= application.admobBannerValues().length) {

								if (type.equals(GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART)) {
									view = admobAd
											.smartBanner(activity,
													application.admobBannerValues()[emplacement - 1]);
								} else {
									view = admobAd
											.banner(activity,
													application.admobBannerValues()[emplacement - 1]);
								}

							} else { // if number superior, then return default
										// 0
								if (type.equals(GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART)) {
									view = admobAd.smartBanner(activity,
											application.admobBannerValues()[0]);
								} else {
									view = admobAd.banner(activity,
											application.admobBannerValues()[0]);
								}

							}

						} else { // get default value
							if (type.equals(GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART)) {
								view = admobAd
										.smartBanner(activity,
												application.admobBannerValues()[currentAdmobBanner]);
							} else {
								view = admobAd
										.banner(activity,
												application.admobBannerValues()[currentAdmobBanner]);
							}
							// The banner cursor is 0-based and wraps after the last id; it
							// advances for both plain and smart banners, so the two types share
							// one rotation.
							if (currentAdmobBanner + 1 == application.admobBannerValues().length) {
								currentAdmobBanner = 0;
							} else {
								currentAdmobBanner++;
							}

						}

					}
				}

			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_STARTAPP)) {
				// Startapp picks its banner style from type alone and ignores emplacement; without
				// a Startapp object the empty layout is returned.
				if (type.equals(GoConsole.GOCONSOLE_STARTAPP_BAN_TYPE_3D)) {
					view = (startApp != null) ? startApp.treeDBanner(activity)
							: view;
				} else if (type.equals(GoConsole.GOCONSOLE_STARTAPP_BAN_TYPE_SMART)) {
					view = (startApp != null) ? startApp.smartBanner(activity)
							: view;
				}else {
					view = (startApp != null) ? startApp.banner(activity, "")
							: view;
				}
			} else if (ad.equals(GoConsole.GOCONSOLE_ADS_FACEBOOK)) {
                // The first Facebook interstitial instance (key 1) builds the banners; an instance
                // with an empty id stands in when that map is missing or empty.
                FacebookAds facebookAd = (this.facebookAdsMap != null && facebookAdsMap
                        .size() > 0) ? facebookAdsMap.get(1) : new FacebookAds(
                        activity, activity, "");
                if (application.facebookBannerValues() != null
                        && application.facebookBannerValues().length > 0) {
                    if (emplacement > 0) {
                        if (emplacement <= application.facebookBannerValues().length) {
                            view = facebookAd.banner(activity,
                                    application.facebookBannerValues()[emplacement - 1]);
                        } else { // if number superior, then return default 0
                            view = facebookAd.banner(activity, application.facebookBannerValues()[0]);
                        }

                    } else { // get default value
                        view = facebookAd.banner(activity,
                                application.facebookBannerValues()[currentFacebookBanner]);
                        // The Facebook banner cursor is 0-based and wraps the same way as the
                        // Admob banner cursor.
                        if (currentFacebookBanner + 1 == application.facebookBannerValues().length) {
                            currentFacebookBanner = 0;
                        } else {
                            currentFacebookBanner++;
                        }
                    }
                }
            }
		}
		return view;
	}
	
	/**
	 * method managing all Rewarded videos
	 * @param activity
	 * @param rewordVideoListener
	 * @param ad -- ads network (admob or unity)
	 * @param emplacement -- default value
	 */
	private void getRewarded(Activity activity,String ad,int emplacement,GoRewardListener rewordVideoListener){
		Utils.logx("loading Rewarded for " + ad);
		// Only Admob and Unity can show rewarded videos; any other activated name does nothing.
		if (!adsNetworkRewarded.containsValue(ad)) {
			Utils.messageError(ad + " is not activated for this app");
		} else {
			if (ad.equals(GoConsole.GOCONSOLE_ADS_ADMOB)  && Computer.STOPAMB==false) { // admob network
				if (this.admobRewardMap != null && admobRewardMap.size() > 0) {
					if (!this.modelInfo.zigzag()) {
                        // Rewarded Admob videos use the same 1-based emplacement and rotation
                        // rules as interstitials, with currentRewordVideo as the cursor.
                        if (emplacement > 0) {
                            if (emplacement <= admobRewardMap.size()
                                    && admobRewardMap.containsKey(emplacement)) {
                            	AdmobRewardedVideo admobValue = admobRewardMap
                                        .get(emplacement);
                                admobValue.showVideo(rewordVideoListener);
                            } else { // not found, use the first one
                            	AdmobRewardedVideo admobValue = admobRewardMap.get(1);
                                admobValue.showVideo(rewordVideoListener);
                            }
                        } else {
                            if (currentRewordVideo <= admobRewardMap.size()
                                    && admobRewardMap
                                            .containsKey(currentRewordVideo)) {
                            	AdmobRewardedVideo admobValue = admobRewardMap
                                        .get(currentRewordVideo);
                                admobValue.showVideo(rewordVideoListener);
                                if (currentRewordVideo == admobRewardMap
                                        .size()) { // the last one, restart at 1
                                	currentRewordVideo = 1;
                                } else {
                                	currentRewordVideo++;
                                }

                            } else { // not found, use the first one
                            	AdmobRewardedVideo admobValue = admobRewardMap.get(1);
                                admobValue.showVideo(rewordVideoListener);
                            }

                        }
                    } else {
                        // In zigzag mode the single arVideo instance is used and the rotation
                        // cursor stays unchanged.
                        if (this.arVideo != null) {
                            this.arVideo.showVideo(rewordVideoListener);
                        }
                    }
                }
			} else if(ad.equals(GoConsole.GOCONSOLE_ADS_UNITY)){
				if (unityAppAds != null) {
					unityAppAds.showVideo(activity,rewordVideoListener);
				}
			}
		}
	}
}
