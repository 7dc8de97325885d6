package goo.console.services.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.go.console.R;
import com.google.android.gms.ads.AdRequest;

import goo.console.GoConsole;
import goo.console.services.models.Application;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.sweet.alert.SweetAlertDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class Utils is define to reuse a specific and customize code.
 */
public class Utils {

    public static String[] BACKS_COLOR = {"#f3f449","#800080","#a6ea12","#ff8d00","#f2ff00","#56ccb7","#bfefff","#eec81b","#ff0048","#0088cb","#c1ab87"};

    /**
     * @param url       Path Image
     * @param viewImage ImageView container
     */
    public static void getImage(String url, ImageView viewImage) {

        // The cache is checked first so a stored image is decoded at once on this thread. Only a
        // cache miss goes through ImageLoader, which shows the loading drawable and swaps in the
        // error drawable if the request fails.
        final ImageLoader imageLoader = GoConsole.getRequestQueue().getImageLoader();
        Cache cache = GoConsole.getRequestQueue().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            // fetch the data from cache
            viewImage.setImageBitmap(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length));
        } else {
            imageLoader.get(url,
                    ImageLoader.getImageListener(viewImage, R.drawable.com_goconsole_ico_loading, R.drawable.com_goconsole_ico_error));

        }
    }

    /**
     * @param context   the context
     * @param urlMarket URL to open
     */
    public static void openUrl(Context context, String urlMarket) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // NEW_TASK is needed because the context may not be an Activity. Starting an activity
            // from a plain Context without this flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(urlMarket));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            messageError("Error when opening url " + urlMarket + " : " + anfe.getMessage());
        }
    }

    /**
     * Create ad request adds the AdRequest to adView.
     *
     * @return the ad request
     */
    public static AdRequest createAdRequest(Context context) {
        // Only debug builds register this device as an ad test device.
        if (Computer.DEBUG_MODE) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(deviceId(context)).build();
            return adRequest;
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            return adRequest;
        }

    }

    /**
     * Back.
     *
     * @return the string[]
     */
    public static String[] back() {
        return new String[]{"#4A148C", "#D50000", "#1A237E", "#00695C", "#1B5E20", "#E65100", "#BF360C", "#263238"};
    }

    /**
     * Rand domColor randomise the color.
     *
     * @return the color
     */
    public static int randDomColor() {
        Random r = new Random();
        // back() is called twice here, and each call builds a new array. Its length is 8, so the
        // index ranges from 0 to 7.
        return Color.parseColor(back()[r.nextInt(back().length)]);
    }

    /**
     * @param msg logx simply refers to the messageInfo function
     */
    public static void logx(String msg) {
        messageInfo(msg);
    }

    /**
     * @param msg the failure message to log
     */
    public static String messageError(String msg) {
        String myMsg = "";
        myMsg = myMsg + "------------------------------\n";
        myMsg = myMsg + "------------------------------\n";
        // Two separator lines before the message and one after make error entries easy to spot in
        // logcat.
        myMsg = myMsg + "==> " + "GOCONSOLE_SERVICES_LIB" + "\n";
        myMsg = myMsg + msg + "\n";
        myMsg = myMsg + "==> END " + "GOCONSOLE_SERVICES_LIB" + "\n";
        myMsg = myMsg + "------------------------------\n";

        Log.e("GOCONSOLE_SERVICES_LIB", myMsg);
        return myMsg;
    }

    /**
     * @param msg the info message to log
     */
    public static String messageInfo(String msg) {
        String myMsg = "";

        myMsg = myMsg + "GOCONSOLE_SERVICES_LIB" + " :=> ";
        myMsg = myMsg + msg;

        Log.i("GOCONSOLE_SERVICES_LIB", myMsg);
        return myMsg;
    }

    /**
     * return if value passed is an integer
     *
     * @param value the value to be tested
     * @return true if the value is an integer
     */
    public static boolean isInt(String value) {
        // A single minus sign is accepted only at index 0, so "-12" is true. "-0" and "1-2" fall
        // through to the plain digit match and give false. An empty string gives false, and a null
        // value throws.
        if (value.lastIndexOf("-") == 0 && value.equals("-0") == false)
            return value.replace("-", "").matches("[0-9]+");
        else
            return value.matches("[0-9]+");
    }

    /**
     * Read meta data string.
     *
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param mateType the mate type
     * @return the string
     */
    public static String readMetaDataString(Context context, String mateType) {

        String sReturn = "";

        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = app.metaData;

            //Read a string value from your AndroidManifest.xml
            sReturn = bundle.getString(mateType) + "";
            // Concatenation turns a missing key or a null value into the text "null". Mapping it
            // back to "" lets callers test for emptiness with one equals call.
            if (sReturn.equals("null"))
                sReturn = "";
        } catch (PackageManager.NameNotFoundException e) {

            messageError("Failed to load meta-data, NameNotFound : " + mateType + " / " + e.getMessage());

        } catch (NullPointerException e) {

            messageError("Failed to load meta-data, NullPointer : " + mateType + " / " + e.getMessage());

        }

        return sReturn;
    }

    /**
     * Is meta empty.
     *
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param mateType the mate type
     * @return true, if meta is Empty
     */
    public static boolean isMetaEmpty(Context context, String mateType) {

        return readMetaDataString(context, mateType).equals("");

    }

    /**
     * Is meta empty.
     *
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param mateType the mate type
     * @return true, if meta is Empty
     */
    public static boolean isMetaIntEmpty(Context context, String mateType) {
        // readMetaDataInt gives "0" for a missing key, so the key itself is looked for.
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle == null || !bundle.containsKey(mateType);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Read meta data int.
     *
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param mateType the mate type
     * @return the int value as a string
     */
    public static String readMetaDataInt(Context context, String mateType) {

        String sReturn = "";

        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = app.metaData;

            //Read an int value from your AndroidManifest.xml
            sReturn = bundle.getInt(mateType) + "";
            if (sReturn.equals("null"))
                sReturn = "";
        } catch (PackageManager.NameNotFoundException e) {

            messageError("Failed to load meta-data, NameNotFound : " + mateType + " / " + e.getMessage());

        } catch (NullPointerException e) {

            messageError("Failed to load meta-data, NullPointer : " + mateType + " / " + e.getMessage());

        }

        return sReturn;
    }

    /**
     * Read meta data boolean.
     *
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param mateType the mate type
     * @return true if the meta-data int value is 1
     */
    public static boolean readMetaDataBoolean(Context context, String mateType) {
        int value = 0;
        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = app.metaData;

            //Read an int value from your AndroidManifest.xml
            value = bundle.getInt(mateType);
        } catch (PackageManager.NameNotFoundException e) {

            messageError("Failed to load meta-data, NameNotFound : " + mateType + " / " + e.getMessage());

        } catch (NullPointerException e) {

            messageError("Failed to load meta-data, NullPointer : " + mateType + " / " + e.getMessage());

        }

        return convertIntToBoolean(value);
    }

    /**
     * Convert boolean to int.
     *
     * @param vTrue the value to be converted to int
     * @return 1 if value is true and 0 for false
     */
    public static int convertBooleanToInt(boolean vTrue) {
        return (vTrue) ? 1 : 0;
    }

    /**
     * Convert int to boolean
     *
     * @param value value to be converted to boolean
     * @return true if value is 1
     */
    public static boolean convertIntToBoolean(int value) {
        // Only exactly 1 counts as true. A value of 2 or -1 is false.
        return value == 1;
    }

    /**
     * return the device Id
     *
     * @param context is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @return the generated device id
     */
    @SuppressLint("DefaultLocale")
    public static String deviceId(Context context) {
        // ANDROID_ID is hashed rather than used raw. In debug mode createAdRequest passes the
        // result as the test device id.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(android_id.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops a negative byte from expanding to eight hex digits. The
                // loop then pads to two digits, so byte 0x0A becomes "0a" rather than "a". The 16
                // MD5 bytes therefore give 32 characters, upper-cased below.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
        }

        // This is reached only if MD5 is unavailable, and then it returns "".
        return md5;

    }

    /**
     * auto generate userId.
     *
     * @return the userId
     */
    public static String generateUserId() {

        return "id"; //TODO implement functionality
    }

    /**
     * init threads
     *
     * @return a Map including thread name and thread runs status
     */
    public static Map<String, Boolean> initThread() {

        // Every thread name starts as not running. Callers flip an entry to true while that work
        // is in progress.
        Map<String, Boolean> thread = new HashMap<String, Boolean>();

        thread.put("THREAD_APPS", false);
        thread.put("THREAD_ADS", false);
        thread.put("THREAD_NEWS", false);
        thread.put("THREAD_MAILFORM", false);
        thread.put("THREAD_NOTIFS", false);

        return thread;

    }

    /**
     * @param context     is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param application the application to be opened
     * @param activity    the activity from where the application should be opened on
     */
    public static void openAppLink(Context context, Application application, Activity activity) {

        // An empty store link means the app is opened through the market scheme by package name.
        // Otherwise the given link is opened as a URL.
        if (application.getLink_store().equals("")) {

            openAppURL(context, activity, application.getPackagename());

        } else {

            openURL(context, activity, application.getLink_store());

        }

    }

    /**
     * @param context   is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param activity  the activity from where the application should be opened on
     * @param pacakgeId the application pacakgeId to be concatenated with market url. ex: com.google.android.deskclock for the app Clock
     */
    public static void openAppURL(Context context, Activity activity, String pacakgeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // The market scheme is tried first. If no store app handles it, the same intent is
            // reused with the web URL. A second ActivityNotFoundException from that fallback is
            // not caught.
            intent.setData(Uri.parse("market://details?id=" + pacakgeId));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pacakgeId));
            activity.startActivity(intent);
        }
    }

    /**
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param url      the activity url to concatenate to the android.intent.action.VIEW intent
     * @param activity the activity from where the application should be opened on
     */
    public static void openURL(Context context, Activity activity, String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            messageError("Cannot open " + url);
        }

    }

    /**
     * @param apps collections containing a number of applications
     * @return an app chosen randomly
     */
    public static Application getRandomApp(List<Application> apps) {
        Random r = new Random();
        // nextInt throws on an empty list, so callers must pass at least one app.
        int index = r.nextInt(apps.size());
        Application app = apps.get(index);
        // The picked app is removed from the caller's list, so repeated calls never return the
        // same element twice. The list must be mutable.
        apps.remove(index);
        return app;
    }

    /**
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param activity The activity contains the view
     * @param news     The New Object ( having title, description,image, link )
     */
    @SuppressLint("InflateParams")
    public static void newsDetailDialog(final Context context, final Activity activity, final New news) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.com_goconsole_dialog_news_detail, null);
        // The click is recorded as soon as the dialog is built, before the user presses any
        // button.
        GoConsole.getInstance().getSynchronization().newsClicked(news.getIdGoconsole());

        ImageView ivHeader = (ImageView) view.findViewById(R.id.ivHeaderDetailNews);
        LinearLayout vLinearDetail = (LinearLayout) view.findViewById(R.id.llTextDetailBody);

        TextView tv = Utils.getTextView(activity);
        tv.setText(news.getBody());

        vLinearDetail.addView(tv);

        // Any failure while resolving or loading the header image is swallowed, so the dialog
        // still opens, only without an image.
        try {
            String crypted = "9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004";
            DecAm decam = new DecAm(true);
            String res = decam.decrypt(crypted);
            getImage(res + news.getImage(), ivHeader);
        } catch (Exception e) {
        }

        alert.setView(view);
        alert.setTitle(news.getTitle());
        alert.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.setNeutralButton(context.getResources().getString(R.string.com_goconsole_share), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The shared text is title, body and link, each on its own line.
                GoConsole.getInstance().shareText(activity, news.getTitle() + "\n" + news.getBody() + "\n" + news.getLink());
            }
        });

        alert.setPositiveButton(context.getResources().getString(R.string.com_goconsole_news_discover_more), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                openURL(context, activity, news.getLink());
            }
        });

        alert.show();
    }

    /**
     * @param activity manages the single, standardized execution thread that all consumers interact with. It provides its consumers with a reasonably simple, lifecycle managed execution environment for their entire process.
     * @param context  is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param notifApp notification information containing title, body, image, link, e.t.c.
     */
    public static void openNotificationDialog(final Activity activity, final Context context, final NotifApp notifApp) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(notifApp.getTitle());
        sweetAlertDialog.setContentText(notifApp.getBody());
        sweetAlertDialog.setConfirmText(context.getResources().getString(R.string.com_goconsole_news_discover_more));
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setCancelText(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                openURL(context, activity, notifApp.getLink());
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * @param activity manages the single, standardized execution thread that all consumers interact with. It provides its consumers with a reasonably simple, lifecycle managed execution environment for their entire process.
     * @return a TextView containing a body
     */
    public static TextView getTextView(Activity activity) {
        TextView tv = new TextView(activity);
        tv.setTextSize(14);
        return tv;
    }


    /**
     * @param activity manages the single, standardized execution thread that all consumers interact with. It provides its consumers with a reasonably simple, lifecycle managed execution environment for their entire process.
     * @return screen size containing the width and the height of the device screen
     */
    public static int[] screenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int met[] = {metrics.widthPixels, metrics.heightPixels};
        return met;
    }

    /**
     * Begin background alarm during an amount of time to run multiple time
     *
     * @param context           The Context in which to interact with the device, it allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param classTOGoConsole  class to run after during the background's alarm
     * @param periodAlarm       interval between repetitions of the background alarm
     * @param currentTimeMillis delay before running the alarm for the first time
     */
    public static void beginBackgroundAlarm(Context context, Class classTOGoConsole, int periodAlarm, int currentTimeMillis) {
        Utils.logx("On OnBootReceiver beginBackgroundAlarm");
        // Retrieve a PendingIntent that will perform a broadcast
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentToRun = new Intent(context, classTOGoConsole);
        // Request code 0 with no flags means a later call for the same class reuses the matching
        // PendingIntent. setRepeating then replaces any earlier alarm for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentToRun, 0);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. The first run comes after
        // currentTimeMillis, and then the alarm repeats every periodAlarm milliseconds.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + currentTimeMillis ,
                periodAlarm,
                pendingIntent);

    }

    /**
     * Value in.
     *
     * @param text   the text to be organised
     * @param option the options
     * @return the string
     */
    public static String valueIn(String text, int option) {
        // Cuts text to the span stored at row option of arrayInt(), start inclusive and end
        // exclusive. For option 1 that is characters 41 to 59. An option outside 0 to 5, or text
        // shorter than the row's end, throws an exception.
        return text.substring(arrayInt()[option][0], arrayInt()[option][1]);
    }

    /**
     * Array int.
     *
     * @return the int[][]
     */
    public static int[][] arrayInt() {
        // Each row holds a {start, end} pair for valueIn. The rows rise in order and do not
        // overlap, and there is a gap of two characters between one row's end and the next row's
        // start, such as 38 to 41. The table is rebuilt on every call.
        return new int[][]{
                {inting("0"), inting("38")},
                {inting("41"), inting("60")},
                {inting("63"), inting("96")},
                {inting("99"), inting("123")},
                {inting("126"), inting("131")},
                {inting("134"), inting("166")}};
    }

    /**
     * Inting converts string value to int.
     *
     * @param val the val
     * @return the int
     */
    public static int inting(String val) {
        // Throws NumberFormatException on any input that is not a plain decimal int. Every value
        // passed in here is a fixed literal.
        return Integer.parseInt(val);
    }

    /**
     * Copy to clip.
     *
     * @param context     the context
     * @param textToShare the text to share
     */
    @SuppressLint("NewApi")
    public static void copyToClip(Context context, String textToShare) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text_to_share", textToShare);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * String from json.
     *
     * @param obj   the obj
     * @param value the value
     * @return the string
     */
    public static String stringFromJson(JSONObject obj, String value) {

        String toReturn = "";
        // isNull is true both for a missing key and for a JSON null. Either way the result stays
        // "".
        if (!obj.isNull(value)) {
            try {
                toReturn = obj.getString(value);
            } catch (JSONException e) {
                messageError("Error : " + e.getMessage());
            }
        }

        return toReturn;

    }

    /**
     * Long from json.
     *
     * @param obj   the obj
     * @param value the value
     * @return the long
     */
    public static long longFromJson(JSONObject obj, String value) {

        long toReturn = 0L;
        // A missing key or a null value gives 0L. A value that cannot be read as a long is logged
        // and also gives 0L.
        if (!obj.isNull(value)) {
            try {
                toReturn = obj.getLong(value);
            } catch (JSONException e) {
                messageError("Error : " + e.getMessage());
            }
        }

        return toReturn;

    }

    /**
     * manages the creation of application store link
     *
     * @param application the application which link will be created
     * @return return a String application store link
     */
    public static String createAppStoreLink(Application application) {
        // Mirrors openAppLink: an empty link_store falls back to the web store URL built from the
        // package name.
        return application.getLink_store().equals("") ? "https://play.google.com/store/apps/details?id=" + application.getPackagename() : application.getLink_store();
    }

    /**
     * manages the creation of share link
     *
     * @param context     the context
     * @param application the application which link will be created
     * @return return a String application store link
     */
    public static String shareAppMessage(Context context, Application application) {
        return String.format(context.getString(R.string.com_goconsole_share_app_message_with_params), application.getName(), createAppStoreLink(application));
    }

    /**
     * @param context The Context in which to interact with the device, it allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param message the message to be printed
     */
    public static void showToast(final Context context, final String message) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread, so this worker thread prepares one.
                // The toast shows and hides through it, so it is quit once a long toast (3.5 s)
                // has had its time, and the thread ends.
                Looper.prepare();
                try {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    messageError("Error : " + e.getMessage());
                }
                final Looper looper = Looper.myLooper();
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        looper.quit();
                    }
                }, 5000);
                Looper.loop();
            }
        });

        thread.start();

    }

    /**
     * checks if device have a registered internet connection
     *
     * @param context The Context in which to interact with the device, it allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @return true if the device have internet connectivity
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network, which shows up as null, counts as not connected.
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * checks if an applications is installed
     *
     * @param context     The Context in which to interact with the device, it allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @param packageName the package name of the application
     * @return return true if the application is installed
     */
    public static boolean appInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // A found package with versionCode 0 is still reported as not installed.
            app_installed = (info.versionCode != 0) ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Apps installed.
     *
     * @param context is an interface to global information about an application environment. It allows access to application-specific resources and classes, as well as up-calls for application-level operations such as launching activities, broadcasting and receiving intents, etc.
     * @return list of installed applications separated by _
     */
    public static String appsInstalled(Context context) {
        String packagename = "";
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            // Every name is followed by "_", including the last one, and package names may
            // themselves contain "_".
            packagename += packageInfo.packageName + "_";
        }
        return packagename;
    }

    /**
     * Adds the value data on.
     *
     * @param key   the key
     * @param value the value
     */
    public static void addValueDataOn(String key, int value) {

        // Accumulates a value per key. A new key starts at the given value, and later calls add to
        // it.
        if (Computer.GOO_CONSOLE_DATA_ON.containsKey(key)) {

            Computer.GOO_CONSOLE_DATA_ON.put(key, Computer.GOO_CONSOLE_DATA_ON.get(key) + value);

        } else {

            Computer.GOO_CONSOLE_DATA_ON.put(key, value);

        }

    }

    /**
     * Shows a non-cancelable progress dialog for the given number of seconds.
     *
     * @param activity the activity showing the dialog
     * @param time     the duration in seconds
     * @param message  the message to show
     */
    public static void load(final Activity activity, int time, String message) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);

        dialog.show();

        // time is in seconds. For example, time 3 gives a 3000 ms countdown with one-second ticks,
        // after which the dialog is dismissed.
        CountDownTimer timerScaning = new CountDownTimer(time * 1000, 1000L) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                dialog.dismiss();
            }
        };
        timerScaning.start();

    }

    /**
     * shows when there is no internet connectivity
     *
     * @param activity Activity of the widget application that will show the message
     */
    public static void noInternetMessage(final Activity activity) {

        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(activity.getString(R.string.com_goconsole_alert_no_internet_title))
                .setContentText(activity.getString(R.string.com_goconsole_alert_no_internet_body))
                .setConfirmText(activity.getString(R.string.com_goconsole_rate_dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Confirming the no-internet alert also tears down the GoConsole instance.
                        GoConsole.getInstance().destroy();
                    }
                })
                .show();

    }


}
