/*
 * Turns the current app record from the console database and local preference counters into share,
 * rate, guide, intro and notification actions for a host activity. Most methods read
 * GoConsole.getInstance().getDbManager().currentApp() and fall back to the Play Store or to
 * built-in string resources when a field is null or empty. Preference keys such as
 * NUMBER_VIEW_TIME, ALREADY_RATED and SHOW_DIALOG persist across calls, so the dialogs show or
 * stay hidden depending on earlier button choices. Intents are started from the context field with
 * FLAG_ACTIVITY_NEW_TASK, or from the passed activity.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.go.console.R;
import com.google.android.gms.plus.PlusOneButton;

import goo.console.GoConsole;
import goo.console.services.activities.AppValidateFragment;
import goo.console.services.activities.LoadingFragment;
import goo.console.services.activities.LoadingListener;
import goo.console.services.comps.AppIntroElement;
import goo.console.services.comps.AppIntroFragment;
import goo.console.services.models.ActionApp;
import goo.console.services.models.Application;
import goo.console.services.models.NotifApp;
import goo.sweet.alert.SweetAlertDialog;

import java.util.List;

public class ShareInterfaceFactory {

    /**
     * Used for resources, preferences and starting store intents; the methods that build dialogs
     * take their window from the Activity argument instead, except shareOptions.
     */
    private Context context;

    public ShareInterfaceFactory(Context context) {
        this.context = context;
    }

    /**
     * Builds a +1 button pointing at the Play listing of the calling activity's package; 10 is
     * passed as the request code for the activity result. The caller must add the returned view to
     * a layout.
     */
    public View shareGooglePlus(Activity activity){
        PlusOneButton plusOneButton = new PlusOneButton(activity);
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), 10);
        return plusOneButton;
    }

    /**
     * Does nothing when the current app has no Facebook link, so callers get no feedback for a
     * missing value.
     */
    public void facebookPage(Activity activity) {
        Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();
        if(_currentApp != null && _currentApp.getFacebook() != null && !_currentApp.getFacebook().equals("")){
            Utils.openURL(activity, activity, _currentApp.getFacebook());
        }
    }

    /**
     * Opens the Play Store page for the given package, or this app's own package when null. The
     * market: scheme is tried first; if no installed app handles it, the same intent is retried
     * with the web URL. FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the
     * context field, which need not be an Activity.
     */
    private void ratePagePlay(String pacakgeName) {

        final Intent _Intent = new Intent(Intent.ACTION_VIEW);
        _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(pacakgeName == null){
            pacakgeName = context.getPackageName();
        }

        try {
            _Intent.setData(Uri.parse("market://details?id=" + pacakgeName));
            context.startActivity(_Intent);
        } catch (ActivityNotFoundException e) {
            _Intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + pacakgeName));
            context.startActivity(_Intent);
        }

    }

    /**
     * Prefers the store link configured on the current app; when it is null or empty, it falls
     * back to the Play listing of this package.
     */
    public void ratePage(Activity activity) {
        Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();
        if(_currentApp != null && _currentApp.getLink_store() != null && !_currentApp.getLink_store().equals("")){
            Utils.openURL(activity, activity, _currentApp.getLink_store());
        }else{
            ratePagePlay(null);
        }
    }

    /**
     * Lists the developer's apps using the current app's play_user value: a market search first,
     * then the web developer page if the store app is missing. Nothing happens when play_user is
     * unset.
     */
    public void playDevPage() {
        Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();
        if(_currentApp != null && _currentApp.getPlay_user() != null && !_currentApp.getPlay_user().equals("")){
            final Intent _Intent = new Intent(Intent.ACTION_VIEW);
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                _Intent.setData(Uri.parse("market://search?q=" + _currentApp.getPlay_user()));
                context.startActivity(_Intent);
            } catch (ActivityNotFoundException e) {
                _Intent.setData(Uri.parse("http://play.google.com/store/apps/developer?id=" + _currentApp.getPlay_user()));
                context.startActivity(_Intent);
            }
        }
    }

    /**
     * Opens the website from the current app record, skipping null or empty values.
     */
    public void website(Activity activity) {
        Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();
        if(_currentApp != null && _currentApp.getWebsite() != null && !_currentApp.getWebsite().equals("")){
            Utils.openURL(activity, activity, _currentApp.getWebsite());
        }
    }

    /**
     * Same as the other overload but with a link supplied by the caller instead of the database.
     */
    public void website(Activity activity, String link) {
        if(link != null && !link.equals("")){
            Utils.openURL(activity, activity, link);
        }
    }

    /**
     * Counts calls in NUMBER_VIEW_TIME and asks for a rating on the third call and on every
     * multiple of repeat. With repeat 5, stored counts 3, 5, 10 and 15 show the dialog, while 0,
     * 1, 2, 4 and 6 only bump the counter. repeat must not be zero: a count above zero other than
     * 3 would then reach the modulo and throw ArithmeticException.
     */
    public void rateOption(final Activity activity, int repeat){
        final Preference prefs = new Preference(context);
        int numView = prefs.getInt("NUMBER_VIEW_TIME");
        boolean alreadyRate = prefs.getBoolean("ALREADY_RATED", false);
        // Stored as one past the current count so the next call moves on to a count that usually
        // skips the dialog.
        final int numberTime = numView + 1;
        // Once ALREADY_RATED is true, the method returns without touching the counter, so the
        // prompt never returns.
        if(!alreadyRate){
            if(numView > 0 && (numView == 3 || numView % repeat == 0)) {
                String _rateDialogText;
                Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();
                if(_currentApp != null && _currentApp.getRate_message() != null && !_currentApp.getRate_message().equals("")){
                    _rateDialogText = _currentApp.getRate_message();
                }else{
                    _rateDialogText = context.getResources().getString(R.string.com_goconsole_rate_dialog_message);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle(context.getResources().getString(R.string.com_goconsole_rate_dialog_title));
                alert.setMessage(_rateDialogText);
                alert.setPositiveButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Rating does not set ALREADY_RATED; only the counter advances, so the
                        // prompt can show again at a later multiple of repeat.
                        prefs.saveInt("NUMBER_VIEW_TIME", numberTime);
                        ratePage(activity);
                    }
                });
                alert.setNeutralButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_itsok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The counter is left unchanged here; ALREADY_RATED alone stops future
                        // prompts.
                        prefs.saveBoolean("ALREADY_RATED", true);
                        dialog.cancel();
                    }
                });
                alert.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        prefs.saveInt("NUMBER_VIEW_TIME", numberTime);
                        dialog.cancel();
                    }
                });

                // If the dialog is dismissed without pressing a button, nothing is saved, so the
                // same count triggers the dialog again on the next call.
                alert.show();

            }else{
                prefs.saveInt("NUMBER_VIEW_TIME", numberTime);
            }
        }
    }

    /**
     * Offers two choices: index 0 opens the system share chooser and index 1 copies the text to
     * the clipboard and confirms with a toast. The builder uses the context field rather than the
     * activity.
     */
    public void shareOptions(final Activity activity, final String textToShareMsg){
        final CharSequence[] items = {context.getResources().getString(R.string.com_goconsole_share_with_apps), context.getResources().getString(R.string.com_goconsole_share_copy_clipboard)};

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.com_goconsole_share_on_options));
        alert.setItems(items, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int pos)
            {
                if(pos == 0) {
                    shareSend(activity, textToShareMsg);
                }else if(pos == 1) {
                    Utils.copyToClip(context, textToShareMsg);
                    Utils.showToast(context, context.getString(R.string.com_goconsole_text_copied_to_clipborad));
                }
            }
        });
        alert.show();
    }

    /**
     * Wraps a plain text ACTION_SEND intent in a chooser titled from resources and starts it from
     * the activity.
     */
    public void shareSend(Activity activity, String textToShareMsg){

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShareMsg);
        activity.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.com_goconsole_share_via)));

    }

    /**
     * Alias of shareSend with the same arguments.
     */
    public void shareText(Activity activity, String text){
        shareSend(activity, text);
    }

    /**
     * Shows a guide prompt while SHOW_DIALOG is true (default true). Cancelling stores false,
     * which also hides showVideoGuide because both use the same key; confirming keeps true and
     * opens activityClass, so the prompt appears again next time.
     */
    public void showDialogGuide(final Activity activity, final Class activityClass){
        final Preference prefs = new Preference(context);

        if(prefs.getBoolean("SHOW_DIALOG", true)){
            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(context.getString(R.string.com_goconsole_show_dialog_guide_title))
                    .setContentText(context.getString(R.string.com_goconsole_show_dialog_guide_content))
                    .setCancelText(context.getString(R.string.com_goconsole_show_dialog_guide_cancel_button))
                    .setConfirmText(context.getString(R.string.com_goconsole_show_dialog_guide_confirm_button))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            prefs.saveBoolean("SHOW_DIALOG", false);
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            prefs.saveBoolean("SHOW_DIALOG", true);
                            activity.startActivity(new Intent(context, activityClass));
                        }
                    })
                    .show();
        }
    }

    /**
     * Same prompt and SHOW_DIALOG rules as showDialogGuide, but confirming opens the YouTube video
     * with the given id.
     */
    public void showVideoGuide(final Activity activity, final String id){
        final Preference prefs = new Preference(context);

        if(prefs.getBoolean("SHOW_DIALOG", true)){
            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(context.getString(R.string.com_goconsole_show_dialog_guide_title))
                    .setContentText(context.getString(R.string.com_goconsole_show_dialog_guide_content))
                    .setCancelText(context.getString(R.string.com_goconsole_show_dialog_guide_cancel_button))
                    .setConfirmText(context.getString(R.string.com_goconsole_show_dialog_guide_confirm_button))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            prefs.saveBoolean("SHOW_DIALOG", false);
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            prefs.saveBoolean("SHOW_DIALOG", true);

                            // The vnd.youtube: URI targets the YouTube app; the web watch URL is
                            // prepared as the fallback when no app handles the first intent.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                            Intent intentWeb = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.youtube.com/watch?v=" + id));
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                activity.startActivity(intentWeb);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows the intro dialog when force is true, or otherwise while SHOW_FIRST_APP_INTRO is true
     * (default true). This method only reads that key; anything that turns it off must write it
     * elsewhere.
     */
    public void showAppIntro(Activity activity, List<AppIntroElement> listAppIntroElement, boolean force){
        Preference prefs = new Preference(activity);
        boolean isVisible = true;

        if(!force){
            isVisible = prefs.getBoolean("SHOW_FIRST_APP_INTRO", true);
        }

        if(isVisible) {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            AppIntroFragment appIntroFragment = new AppIntroFragment(activity, listAppIntroElement);
            // The tag lets the fragment manager find this dialog by name later.
            appIntroFragment.show(ft, "app_intro_fragment");
        }
    }

    /**
     * Runs only when Computer.CHECK is true. The dialog shows when CHECK_RB_STATE is false or
     * timeToShow is 0; otherwise it shows while the next load number fits within timeToShow. For
     * example, with timeToShow 3 a stored count of 2 gives 3 and shows it, while a count of 3
     * gives 4 and does not.
     */
    public void checkRB(Activity activity, int timeToShow){
        if(Computer.CHECK) {
            boolean showVal = false;
            Preference prefs = new Preference(context);
            // This method reads CHECK_RB_N_TIME and CHECK_RB_STATE but writes neither.
            int numberOfLoad = prefs.getInt("CHECK_RB_N_TIME");
            int currentTime = numberOfLoad + 1;

            if(prefs.getBoolean("CHECK_RB_STATE", false)==false || timeToShow==0) {
                showVal = true;
            } else {
                if(timeToShow >= currentTime) {
                    showVal = true;
                }
            }

            if(showVal) {
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                AppValidateFragment dialog = new AppValidateFragment(activity);
                dialog.show(ft, "app_validate_fragment");
            }
        }
    }

    /**
     * Hands the target activity class and listener to a LoadingFragment and shows it as a dialog
     * tagged loading_message_fragment.
     */
    public void loadingMessage(Activity activity, Class activityToRun, LoadingListener listener){
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        LoadingFragment loadingFragment = new LoadingFragment(activity, activityToRun, listener);
        loadingFragment.show(ft, "loading_message_fragment");
    }

    /**
     * Runs only when Computer.OVERRIDE_APP is true and the current app record names a package. The
     * dialog sends the user to that package's store page and then finishes the calling activity.
     */
    public void showOverride(final Activity activity){
        if(Computer.OVERRIDE_APP){
            Application _currentApp = GoConsole.getInstance().getDbManager().currentApp();

            if(_currentApp != null && _currentApp.getPackagename() != null && !_currentApp.getPackagename().equals("")) {
                SweetAlertDialog overrideDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(context.getString(R.string.com_goconsole_show_dialog_override_title))
                        .setContentText(context.getString(R.string.com_goconsole_show_dialog_override_content))
                        .setConfirmText(context.getString(R.string.com_goconsole_show_dialog_override_confirm_button))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                ratePagePlay(_currentApp.getPackagename());
                                activity.finish();
                            }
                        });
                // Not cancelable, so back presses and outside taps cannot dismiss it.
                overrideDialog.setCancelable(false);
                overrideDialog.show();
            }
        }
    }

    /**
     * Handles an activity launched from a notification, and only when the database holds at least
     * one ActionApp. The long extra NOTIFICATION_ID selects the branch: the value
     * Computer.APP_ID_FOR_NOTIF opens this app's own store link; any other id is looked up as an
     * action to delete and as a stored notification to act on.
     */
    public void manageNotification(Activity activity){
        GoConsole.getInstance().track("manageNotification");
        List<ActionApp> actionApps = GoConsole.getInstance().getDbManager().findActions();
        Utils.logx("manage notification");
        if(actionApps.size() > 0){
            Intent intent = activity.getIntent();

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // containsKey is checked first because getLong returns 0 for a missing key, which
                // would be looked up as a real id.
                if(extras.containsKey("NOTIFICATION_ID")) {
                    if(extras.getLong("NOTIFICATION_ID") == Computer.APP_ID_FOR_NOTIF){
                        Utils.openAppURL(activity, activity, activity.getPackageName());
                    }else{
                        ActionApp actionApp = GoConsole.getInstance().getDbManager().findAction(extras.getLong("NOTIFICATION_ID"));
                        if(actionApp != null) {
                            // The matching action is removed before the notification is handled,
                            // so a second launch with the same id finds no action to delete.
                            actionApp.delete();
                        }

                        NotifApp notifApp = GoConsole.getInstance().getDbManager().findNotification(extras.getLong("NOTIFICATION_ID"));
                        if (notifApp != null) {
                            // The click is saved locally and then reported to synchronization
                            // using the notification's GoConsole id, before any action is taken.
                            notifApp.setClicked(true);
                            notifApp.save();
                            GoConsole.getInstance().getSynchronization().notifClicked(notifApp.getIdGoconsole());
                            // Only open_url, open_message and open_app trigger an action; any
                            // other type is just recorded as clicked.
                            if(notifApp.getType().equals("open_url")){
                                Utils.openURL(activity, activity,  notifApp.getLink());
                            }else if(notifApp.getType().equals("open_message")){
                                Utils.openNotificationDialog(activity, activity, notifApp);
                            }else if(notifApp.getType().equals("open_app")){
                                Utils.openAppURL(activity, activity, notifApp.getLink());
                            }
                        }
                    }
                }
            }
        }
    }
}
