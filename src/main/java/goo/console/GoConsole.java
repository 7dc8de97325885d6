/*
 * Serves as the Android Application subclass that starts the console services when the process
 * starts and shares them with activities through one process-wide instance returned by
 * getInstance. onCreate puts the application context into Computer's static fields, builds the
 * services, view and share helpers, starts synchronization, schedules a repeating reminder alarm
 * and copies manifest metadata into Computer. Activities then call gooInit and the public feature
 * methods. Nearly every one of these first checks that the instance is set, sends a tracking
 * message through goConsoleServices, and hands the work to GoConsoleViewComp,
 * ShareInterfaceFactory or a lazily built static NetworkManager. Banner and app-cube views are
 * built on a worker thread that waits for Computer's thread counters to meet, then adds the view
 * on the UI thread. destroy clears every reference and ends the process.
 */
package goo.console;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.AppEventsLogger;

import goo.console.services.activities.LoadingListener;
import goo.console.services.ads.GoRewardListener;
import goo.console.services.ads.NetworkManager;
import goo.console.services.comps.AppIntroElement;
import goo.console.services.comps.GoConsoleViewComp;
import goo.console.services.libs.Computer;
import goo.console.services.libs.DbManager;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.GoConsoleServices;
import goo.console.services.libs.LocationFinder;
import goo.console.services.libs.MobileFactoryInfo;
import goo.console.services.libs.Preference;
import goo.console.services.libs.ShareInterfaceFactory;
import goo.console.services.libs.Utils;
import goo.console.services.notifs.ReminderReceiver;
import goo.console.services.transit.AmRequestQueue;
import goo.console.services.transit.Synchronization;

import java.util.HashMap;
import java.util.List;

public class GoConsole extends Application {

    /**
     * Banner type strings for callers of banner, which passes typeBanner unchanged to
     * NetworkManager.banner.
     */
    public static String GOCONSOLE_DEFAULT_BAN_TYPE = "NAN";
    public static String GOCONSOLE_ADMOB_BAN_TYPE_BANNER = "BANNER";
    public static String GOCONSOLE_ADMOB_BAN_TYPE_SMART = "SMART";
    public static String GOCONSOLE_ADMOB_BAN_TYPE_NATIVE = "NATIVE";
    public static String GOCONSOLE_STARTAPP_BAN_TYPE_STANDARD = "standard";
    public static String GOCONSOLE_STARTAPP_BAN_TYPE_SMART = "smart";
    public static String GOCONSOLE_STARTAPP_BAN_TYPE_3D = "3d";

    /**
     * Network names that callers can pass as the network argument of banner, interstitial or
     * RewardedVideoAds; the shorter overloads pass null instead.
     */
    public static String GOCONSOLE_ADS_HOME = "home";
    public static String GOCONSOLE_ADS_ADMOB = "admob";
    public static String GOCONSOLE_ADS_UNITY = "unity3d";
    public static String GOCONSOLE_ADS_STARTAPP = "startapp";
    public static String GOCONSOLE_ADS_REVMOB = "revmob";
    public static String GOCONSOLE_ADS_LEADBOLT = "leadbolt";
    public static String GOCONSOLE_ADS_FACEBOOK = "facebook";

    //metaData tag
    public static String GOCONSOLE_NEWS_ON = "GOCONSOLE_NEWS_ON";
    /**
     * Tags for isFeatureOn, which looks them up in Computer.GOO_CONSOLE_DATA_ON and counts a tag
     * as on only when its stored value is above zero.
     */
    public static String GOCONSOLE_APPS_ON = "GOCONSOLE_APPS_ON";
    public static String GOCONSOLE_MAILFORM_ON = "GOCONSOLE_MAILFORM_ON";
    public static String GOCONSOLE_HOMEADS_ON = "GOCONSOLE_HOMEADS_ON";
    public static String GOCONSOLE_NOTIFS_ON = "GOCONSOLE_NOTIFS_ON";
    public static String GOCONSOLE_PAGEDEV_ON = "GOCONSOLE_PAGEDEV_ON";
    public static String GOCONSOLE_WEBSITE_ON = "GOCONSOLE_WEBSITE_ON";
    public static String GOCONSOLE_FACEBOOK_ON = "GOCONSOLE_FACEBOOK_ON";
    public GoConsoleServices goConsoleServices;

    private GoConsoleViewComp goConsoleViewComp;
    private ShareInterfaceFactory shareInterfaceFactory;
    /**
     * Static and created on first use by ads(activity) with that first activity; later activities
     * reuse the same manager until destroy clears it.
     */
    private static NetworkManager adsManager;
    private DecAm decAm;
    private MobileFactoryInfo infoMobile;
    private Preference preference;

    /**
     * Set at the start of onCreate and cleared by destroy; the public methods test it, so calls
     * made before onCreate or after destroy do nothing or return an empty value.
     */
    private static GoConsole mInstance;

    @Override
    public void onCreate() {
        // Set first because the constructors below receive this context and preference(), reached
        // through initAlarmReminer, reads it.
        Computer.globalContext = getApplicationContext();
        // Must be assigned before initAlarmReminer runs, because preference() only creates its
        // Preference while mInstance is set and otherwise returns null to saveInt.
        mInstance = this;
        goConsoleServices = new GoConsoleServices(Computer.globalContext);
        goConsoleViewComp = new GoConsoleViewComp(Computer.globalContext);
        shareInterfaceFactory = new ShareInterfaceFactory(Computer.globalContext);
        goConsoleServices.getSynchronization().synchro();
        goConsoleServices.rdMD();
        decAm = new DecAm(true);
        initAlarmReminer();


        //init data
        Computer.STATIC_CONTEXT = getApplicationContext();
        Computer.DEBUG_MODE = Utils.readMetaDataBoolean(Computer.globalContext, "goconsole_debug_mode");
        Computer.ANALYTICS_ID = Utils.readMetaDataString(Computer.globalContext, "google_analytics_id");
        // readMetaDataInt gives text that parseInt converts; a null or non-numeric value throws
        // NumberFormatException, and the rest of onCreate does not run.
        Computer.APP_ID = Integer.parseInt(Utils.readMetaDataInt(Computer.globalContext, "goconsole_app_id"));
        // Fixed offset from APP_ID; an app id of 12 gives 85709.
        Computer.APP_ID_FOR_NOTIF = Computer.APP_ID + 85697;

        //mobile info
        infoMobile = new MobileFactoryInfo(Computer.globalContext);
        // create static data holders
        Computer.GOO_CONSOLE_DATA_ON = new HashMap<>();

    }

    /**
     * Runs the start-up steps for an activity in a fixed order: a tracking message, checkRB with
     * checkanum, rateDialog with rateDialogNum, notification handling, override, then
     * LocationFinder on the UI thread. Each step repeats the mInstance check, so before onCreate
     * only savePhoneData has any effect.
     */
    public void gooInit(final Activity activity, int checkanum, int rateDialogNum) {

        track("init_app");
        //show checkRB
        checkRB(activity, checkanum);
        //rateDialog
        rateDialog(activity, rateDialogNum);
        //show notification from push
        manageNotification(activity);

        override(activity);
        //save mobile info for later
        savePhoneData(activity);

    }

    private void savePhoneData(final Activity activity) {


        // The LocationFinder is built on the UI thread and the reference is dropped, so any effect
        // must come from its constructor.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LocationFinder(activity);


            }
        });
    }

    /**
     * Clears every field, including the static adsManager and mInstance, and then kills the
     * current process, so nothing after this call runs in this process.
     */
    public void destroy() {
        adsManager = null;
        goConsoleViewComp = null;
        goConsoleServices = null;
        shareInterfaceFactory = null;
        decAm = null;
        infoMobile = null;
        preference = null;
        mInstance = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void initTrack() {
        if (mInstance != null) {
            goConsoleServices.init();
        }
    }

    /**
     * These static accessors return Computer flags as they stand at call time and, unlike the
     * instance methods, do not check mInstance.
     */
    public static boolean isHdService() {
        return Computer.HD_SERVICE;
    }

    public static boolean isAdmbProtect() {
        return Computer.PROTECT;
    }

    public static boolean isCheck() {
        return Computer.CHECK;
    }

    public static boolean isRewordApp() {
        return Computer.REWORDAPP;
    }

    public static boolean isStopAdmb() {
        return Computer.STOPAMB;
    }

    public static boolean isOverride() {
        return Computer.OVERRIDE_APP;
    }

    public static int appId() {
        return Computer.APP_ID;
    }

    /**
     * Builds the Preference on first use; while mInstance is null and nothing was created earlier
     * it returns null.
     */
    public Preference preference() {
        if (mInstance != null) {
            if (preference == null) {
                preference = new Preference(Computer.globalContext);
            }
        }
        return preference;
    }

    /**
     * Gives an empty string instead of calling decAm when the instance is not set.
     */
    public String dec(String encrypted) {
        return mInstance != null ? decAm.decrypt(encrypted) : "";
    }

    /**
     * A stored count above zero means on: 1 gives true, while 0, a negative value, an absent tag
     * or a call before onCreate all give false.
     */
    public boolean isFeatureOn(String featureTag) {
        if (mInstance != null) {
            if (Computer.GOO_CONSOLE_DATA_ON.containsKey(featureTag)) {
                return Computer.GOO_CONSOLE_DATA_ON.get(featureTag) > 0;
            }
        }

        return false;
    }

    /**
     * Reads the tag through DbManager.findOpenSetting, and returns an empty string when the
     * instance is not set.
     */
    public String getMetadata(String tag) {
        return mInstance != null ? getDbManager().findOpenSetting(tag) : "";
    }

    /**
     * Builds a new MobileFactoryInfo from the global context whenever destroy or nothing else has
     * set the field.
     */
    public MobileFactoryInfo getMobileInfo() {
        if (infoMobile == null) {
            infoMobile = new MobileFactoryInfo(Computer.globalContext);
        }
        return infoMobile;
    }

    public static synchronized GoConsole getInstance() {
        return mInstance;
    }

    /**
     * Builds the text from the current app record with Utils.shareAppMessage and sends it through
     * shareText, which records the tracking message.
     */
    public void shareCurrentApp(Activity activity) {
        if (mInstance != null) {
            shareText(activity, Utils.shareAppMessage(activity, getDbManager().currentApp()));
        }
    }

    /**
     * Creates a new AppEventsLogger on the global context for each event instead of keeping one.
     */
    public void facebookLogEvent(String eventname) {
        if (mInstance != null)
            AppEventsLogger.newLogger(Computer.globalContext).logEvent(eventname);
    }


    public void track(String message) {
        if (mInstance != null)
            goConsoleServices.send(message);
    }

    //manage DB data
    public DbManager getDbManager() {
        // Has no mInstance check, so it needs onCreate to have run and destroy not to have cleared
        // goConsoleServices; getMetadata and shareCurrentApp reach it only after their own check.
        return goConsoleServices.getDbManager();
    }

    public Synchronization getSynchronization() {
        return goConsoleServices.getSynchronization();

    }

    /**
     * The public RewardedVideoAds overloads send a tracking message and forward to the private
     * five-argument form, using a null network and emplacement 0 when the caller gives none.
     */
    public void RewardedVideoAds(final Activity activity, GoRewardListener goRewardListener) {
        if (mInstance != null) {
            track("RewardedVideoAds");
            RewardedVideoAds(activity, goRewardListener, null, 0, 0);

        }
    }

    public void RewardedVideoAds(final Activity activity, String network, GoRewardListener goRewardListener) {
        if (mInstance != null) {
            track("RewardedVideoAds " + network);
            RewardedVideoAds(activity, goRewardListener, network, 0, 0);

        }
    }

    public void RewardedVideoAds(final Activity activity, String network, int emplacement, GoRewardListener goRewardListener) {
        if (mInstance != null) {
            track("RewardedVideoAds " + network + "emplacement " + emplacement);
            RewardedVideoAds(activity, goRewardListener, network, emplacement, 0);

        }
    }

    /**
     * The public interstitial overloads fill in a null network and emplacement 0 where missing,
     * then call the private form, which shows the ad right away on the calling thread.
     */
    public void interstitial(Activity activity) {
        if (mInstance != null) {
            track("interstitial");
            interstitial(activity, null, 0, 0);

        }
    }

    public void interstitial(Activity activity, int emplacement) {
        if (mInstance != null) {
            track("interstitial + " + emplacement);
            interstitial(activity, null, emplacement, 0);

        }
    }

    public void interstitial(Activity activity, String network) {
        if (mInstance != null) {
            track("interstitial + " + network);
            interstitial(activity, network, 0, 0);

        }
    }

    public void interstitial(Activity activity, String network, int emplacement) {
        if (mInstance != null) {
            track("interstitial + " + network + "emplacement " + emplacement);
            interstitial(activity, network, emplacement, 0);

        }
    }

    /**
     * The public banner overloads fill in a null network and emplacement 0 where missing, then
     * hand off to the private threaded form; the tracking text they send begins with interstitial.
     */
    public void banner(final Activity activity, ViewGroup viewGroup, int position, String typeBanner) {
        if (mInstance != null) {
            track("interstitial " + typeBanner);
            banner(activity, viewGroup, position, typeBanner, null, 0, 0);

        }
    }

    public void banner(final Activity activity, ViewGroup viewGroup, int position, String typeBanner, String network) {
        if (mInstance != null) {
            track("interstitial " + typeBanner + "network " + network);
            banner(activity, viewGroup, position, typeBanner, network, 0, 0);

        }
    }

    public void banner(final Activity activity, ViewGroup viewGroup, int position, String typeBanner, int emplacement) {
        if (mInstance != null) {
            track("interstitial " + typeBanner + "emplacement " + emplacement);
            banner(activity, viewGroup, position, typeBanner, null, emplacement, 0);

        }
    }

    public void banner(final Activity activity, ViewGroup viewGroup, int position, String typeBanner, String network, int emplacement) {
        if (mInstance != null) {
            track("interstitial " + typeBanner + "network " + network + "emplacement " + emplacement);
            banner(activity, viewGroup, position, typeBanner, network, emplacement, 0);

        }
    }

    /**
     * The overloads without an id pass 0, tracked as random; the others pass the caller's id
     * unchanged to GoConsoleViewComp, as the mailformInterstitial and appInterstitial pairs below
     * also do.
     */
    public void mailform(final Activity activity) {
        if (mInstance != null) {
            track("mailform random");
            goConsoleViewComp.mailformDialog(activity, 0);

        }
    }

    public void mailform(final Activity activity, int id) {
        if (mInstance != null) {
            track("mailform " + id);
            goConsoleViewComp.mailformDialog(activity, id);

        }
    }

    public void mailformInterstitial(final Activity activity) {
        if (mInstance != null) {
            track("mailformInterstitial random");
            goConsoleViewComp.mailformInterstitial(activity, 0);

        }
    }

    public void mailformInterstitial(final Activity activity, int id) {
        if (mInstance != null) {
            track("mailformInterstitial " + id);
            goConsoleViewComp.mailformInterstitial(activity, id);

        }
    }


    public void appInterstitial(final Activity activity) {
        if (mInstance != null) {
            Utils.messageInfo("Showing random app interstitial");
            track("appInterstitial random");
            goConsoleViewComp.appInterstitial(activity, 0);

        }
    }

    public void appInterstitial(final Activity activity, int id) {
        if (mInstance != null) {
            track("appInterstitial " + id);
            goConsoleViewComp.appInterstitial(activity, id);

        }
    }

    public void appsList(final Activity activity) {
        if (mInstance != null) {
            track("appsList ");
            goConsoleViewComp.appListDialog(activity);

        }
    }

    public void appsListInterstitial(final Activity activity) {
        if (mInstance != null) {
            Utils.messageInfo("Showing appsListInterstitial");
            track("appsListInterstitial");
            goConsoleViewComp.appsInterstitial(activity);

        }
    }

    /**
     * Starts a new thread on each call that waits for Computer's thread counters before it builds
     * the cube, so the cube appears some time after this method returns.
     */
    public void appsCube(final Activity activity, final ViewGroup viewGroup, final int position, final int row, final int col) {
        if (mInstance != null) {
            track("appsCube row " + row + " col " + col);
            //invoke in thread
            Thread cubeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // wait until all background threads are running
                        while (Computer.numberThreadOn < Computer.numberThreadAll) {
                            // Checks every 100 ms until Computer.numberThreadOn reaches
                            // Computer.numberThreadAll, and keeps waiting for as long as the
                            // counters stay apart.
                            Thread.sleep(100);
                        }

                        // since you are inside a Thread, you need to execute the code that requires to be ran in the UI Thread
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    viewGroup.invalidate();
                                    // addView must run on the UI thread, which is why this is
                                    // posted through runOnUiThread; a position of -1 appends, and
                                    // a value above the child count throws, which the catch logs.
                                    viewGroup.addView(goConsoleViewComp.appsCube(activity, row, col), position);
                                } catch (Exception e) {
                                    Utils.messageError("Error : " + e.getMessage());
                                }
                            }
                        });
                    } catch (Exception e) {
                        Utils.messageError("Error : " + e.getMessage());
                    }
                }
            });
            cubeThread.start();

        }
    }



    public void news(Activity activity) {
        if (mInstance != null) {
            track("news");
            goConsoleViewComp.newsDialog(activity);

        }
    }

    public void newsInterstitial(Activity activity) {
        if (mInstance != null) {
            track("newsInterstitial");
            goConsoleViewComp.newsInterstitial(activity);

        }
    }

    public void messageForm(final Activity activity) {
        if (mInstance != null) {
            track("messageForm");
            goConsoleViewComp.messageForm(activity);

        }
    }


    //Exit
    public void exit(Activity activity) {
        if (mInstance != null) {
            track("exit");
            // Passes the global context as well as the activity to exit_with_suggestion.
            goConsoleViewComp.exit_with_suggestion(Computer.globalContext, activity);

        }
    }


    //page Facebook
    public void facebookPage(Activity activity) {
        if (mInstance != null) {
            track("facebookPage");
            shareInterfaceFactory.facebookPage(activity);

        }
    }

    //rate page
    public void ratePage(Activity activity) {
        if (mInstance != null) {
            track("ratePage");
            shareInterfaceFactory.ratePage(activity);

        }
    }

    //rateDialog
    public void rateDialog(Activity activity, int numbertimeToshow) {
        if (mInstance != null) {
            track("rateDialog");
            shareInterfaceFactory.rateOption(activity, numbertimeToshow);

        }
    }

    //Dev page
    public void playDevPage(Activity activity) {
        if (mInstance != null) {
            track("playDevPage");
            // The activity argument is tracked for but not passed to playDevPage.
            shareInterfaceFactory.playDevPage();

        }
    }


    // website
    public void website(Activity activity) {
        if (mInstance != null) {
            track("website");
            shareInterfaceFactory.website(activity);

        }
    }

    // website
    public void website(Activity activity, String url) {
        if (mInstance != null) {
            track("website " + url);
            shareInterfaceFactory.website(activity, url);

        }
    }

//Share Text

    public void shareText(Activity activity, String shareTxt) {
        if (mInstance != null) {
            track("shareText " + shareTxt);
            shareInterfaceFactory.shareText(activity, shareTxt);

        }
    }

    public void shareTextOption(Activity activity, String shareTxt) {
        if (mInstance != null) {
            track("shareTextOption " + shareTxt);
            shareInterfaceFactory.shareOptions(activity, shareTxt);

        }
    }

    ///Show guide
    public void showDialogGuide(Activity activity, Class MainCls) {
        if (mInstance != null) {
            track("showDialogGuide");
            shareInterfaceFactory.showDialogGuide(activity, MainCls);

        }
    }

    public void showVideoGuide(Activity activity, String urlVideo) {
        if (mInstance != null) {
            track("showVideoGuide");
            shareInterfaceFactory.showVideoGuide(activity, urlVideo);

        }
    }

    public void showAppIntro(Activity activity, List<AppIntroElement> appIntroElementList, boolean directAccess) {
        if (mInstance != null) {
            track("showAppIntro");
            shareInterfaceFactory.showAppIntro(activity, appIntroElementList, directAccess);

        }
    }

    /////checkRB
    public void checkRB(Activity activity, int numbertimeToshow) {
        if (mInstance != null) {
            track("checkRB");
            shareInterfaceFactory.checkRB(activity, numbertimeToshow);

        }
    }


    /**
     * Tracks the call as loadingMessage; the actual splash and the later start of activityToRun
     * are left to ShareInterfaceFactory.loadingMessage.
     */
    public void loadingSplash(final Activity activity, final Class activityToRun, final LoadingListener loadingListener) {

        if (mInstance != null) {
            track("loadingMessage");
            shareInterfaceFactory.loadingMessage(activity, activityToRun, loadingListener);

        }
    }

    //override
    public void override(Activity activity) {
        if (mInstance != null) {
            track("override");
            shareInterfaceFactory.showOverride(activity);

        }
    }

    public String readString(int resProj) {
        return mInstance != null ? Computer.globalContext.getString(resProj) : "";
    }

    /**
     * Unlike the other public delegates, sends no tracking message before it calls
     * manageNotification.
     */
    public void manageNotification(Activity activity) {
        if (mInstance != null) {
            shareInterfaceFactory.manageNotification(activity);
        }
    }

    /**
     * Returns AmRequestQueue's own singleton, so it works without a GoConsole instance.
     */
    public static AmRequestQueue getRequestQueue() {

        return AmRequestQueue.getInstance();
    }

    // initialize reminder service. For use with hook at application start.
    private void initAlarmReminer() {
        // Resets the counter to 1 on every process start, then schedules ReminderReceiver with
        // twelve times Computer.ALARM_ONE_HOUR for both of the last two arguments.
        preference().saveInt("REMINDER_COUNTER_NAME", 1);
        Utils.beginBackgroundAlarm(
                Computer.globalContext,
                ReminderReceiver.class,
                Computer.ALARM_ONE_HOUR * 12,
                Computer.ALARM_ONE_HOUR * 12);
    }


    ///Ads module
    private static NetworkManager ads(Activity activity) {
        // Creates the shared manager only once, with the global context and the activity of the
        // first caller; later calls ignore their own activity for construction.
        if (adsManager == null) {
            adsManager = new NetworkManager(Computer.globalContext, activity);
        }
        return adsManager;
    }

    private void banner(final Activity activity, final ViewGroup viewGroup, final int position, final String typeBanner, final String network, final int emplacement, int second) {
        //invoke in thread
        Thread bannerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait until all background threads are running
                    while (Computer.numberThreadOn < Computer.numberThreadAll) {
                        Thread.sleep(100);
                    }

                    // since you are inside a Thread, you need to execute the code that requires to be ran in the UI Thread
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //add an empty layout when there is no banner
                            try {
                                // NetworkManager may return null when it has no banner; an empty
                                // LinearLayout then fills the slot, so the parent still gets a
                                // child at position.
                                View bannerView = ads(activity).banner(activity, typeBanner, network, emplacement);
                                if (bannerView == null) {
                                    bannerView = new LinearLayout(activity);
                                }
                                viewGroup.addView(bannerView, position);
                            } catch (Exception e) {
                                Utils.messageError("Error : " + e.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    Utils.messageError("Error : " + e.getMessage());
                }
            }
        });
        bannerThread.start();


    }


    /**
     * Runs on the caller's thread without the counter wait that banner uses, and goes through
     * ads(activity), so the first call may create the shared manager.
     */
    private void interstitial(Activity activity, String network, int emplacement, int second) {
        ads(activity).interstitial(activity, network, emplacement);
    }

    /**
     * Passes the listener straight to the shared NetworkManager, which is responsible for
     * reporting the reward result.
     */
    private void RewardedVideoAds(Activity activity, GoRewardListener goRewardListener, String network, int emplacement, int second) {
        ads(activity).RewardedVideoAds(activity, goRewardListener, network, emplacement);

    }

}
