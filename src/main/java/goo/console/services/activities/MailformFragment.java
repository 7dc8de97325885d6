/*
 * Shows a subscription mail form from the local database as a full-screen dialog. It shows the
 * form whose id comes in the "mailform_id" argument, or a random form when that id is 0. Showing a
 * form sends tracking events and reports the display through synchronization. The subscribe button
 * checks the name and email, marks the form used and saves it, sends the data to subscribe, and
 * opens a success alert. The close image clears the fields and dismisses the dialog. Arguments
 * must be set before the view is created, because getArguments() is read without a null check.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;
import goo.console.services.models.Mailform;
import goo.sweet.alert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MailformFragment extends DialogFragment {

	/**
	 * Used for string lookups, while activity builds the alert dialogs. The constructor sets both;
	 * in a copy the system recreates they stay null until onCreateView fills them from the host.
	 */
	private Context context;
	private Activity activity;

	/**
	 * Empty constructor for the system; such a copy takes its host as context and activity when its
	 * view is created.
	 */
	public MailformFragment() {
	}

	public MailformFragment(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set here in onCreate, because the dialog is created after onCreate
		// and takes its theme at that point.
		setStyle(STYLE_NORMAL, R.style.com_goconsole_mailform_interstitial);
		Utils.logx("in mail form Fragment activity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// safety check
		Dialog d = getDialog();
		// getDialog() is null when the fragment is embedded instead of shown as a dialog. Once the
		// dialog exists its window can be stretched to fill the screen.
		if (d != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			d.getWindow().setLayout(width, height);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated before the form lookup, so when no form is found the bare layout is
		// returned with no text and no listeners.
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_mailform,
				container, false);
		// Recreated by the system through the empty constructor, so the host stands in as both
		// context and activity.
		if (activity == null) {
			activity = getActivity();
			context = activity;
		}
		Mailform mailform = null;

		// getInt returns 0 when the key is missing, so a missing id is treated like 0 and picks a
		// random form.
		int id = getArguments().getInt("mailform_id");

		if (id != 0) {

			mailform = GoConsole
					.getInstance()
					.getDbManager()
					.findMailform((long) id);
		} else {
			mailform = GoConsole.getInstance().getDbManager()
					.findRandomMailform();
		}

		// When the lookup finds nothing, nothing is tracked or reported and none of the buttons
		// are wired.
		if (mailform != null) {

			Utils.logx("intersitial mail form activity " + mailform.toString());

			GoConsole.getInstance().track(
					"Mail Form interstitial " + mailform.getTitle());
			GoConsole.getInstance().facebookLogEvent(
					"Mail Form interstitial " + mailform.getTitle());
			// The display is reported with the form's server-side id (getIdGoconsole), not its
			// local row id.
			GoConsole.getInstance()
					.getSynchronization()
					.mailFormDisplayed(mailform.getIdGoconsole());

			TextView body = (TextView) root.findViewById(R.id.mailFormBody);
			TextView title = (TextView) root.findViewById(R.id.mailFormTitle);
			final EditText etName = (EditText) root
					.findViewById(R.id.mailFormName);
			final EditText etEmail = (EditText) root
					.findViewById(R.id.mailFormEmail);
			Button btnSubscribe = (Button) root
					.findViewById(R.id.btnSubscribeConfirm);
			ImageView ivBtn = (ImageView) root
					.findViewById(R.id.imgBtnCloseInterstitial);

			body.setText(mailform.getBody());
			title.setText(mailform.getTitle());

			// mailform is assigned more than once above, so the anonymous listener needs this
			// final copy.
			final Mailform formForClick = mailform;
			btnSubscribe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks run in a fixed order: empty name, then empty email, then email
					// pattern. Once one fails, state stops the later checks, and field keeps the
					// label of the failing field. For example, name "Ann" with email "ann@" passes
					// the first two checks, fails the pattern, and sets field to the email label.
					boolean state = true;
					String field = "";

					// Only an exactly empty string fails here, so a name made only of spaces is
					// accepted.
					if (etName.getText().toString().equals("")) {
						etName.requestFocus();
						state = false;
						field = context
								.getString(R.string.com_goconsole_mailform_name);
						etName.setError(context
								.getString(R.string.com_goconsole_mailform_name));
					}
					if (state && etEmail.getText().toString().equals("")) {
						etEmail.requestFocus();
						state = false;
						field = context
								.getString(R.string.com_goconsole_mailform_email);
						etEmail.setError(context
								.getString(R.string.com_goconsole_mailform_email));
					}
					if (state
							&& !Patterns.EMAIL_ADDRESS.matcher(
									etEmail.getText().toString()).matches()) {
						etEmail.requestFocus();
						state = false;
						field = context
								.getString(R.string.com_goconsole_mailform_email);
						etEmail.setError(context
								.getString(R.string.com_goconsole_mailform_email));
					}

					if (!state) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								activity).create();
						alertDialog
								.setTitle(context
										.getString(R.string.com_goconsole_validation_dialog_title));
						// The message is the generic validation text, then " : ", then the label
						// of the failing field.
						alertDialog
								.setMessage(context
										.getString(R.string.com_goconsole_validation_dialog_message)
										+ " : " + field);
						alertDialog.show();

					} else {
						JSONObject data = new JSONObject();

						// Use is reported to the server before the form is marked used and saved
						// locally.
						GoConsole.getInstance().getSynchronization()
								.mailFormUsed(formForClick.getIdGoconsole());

						formForClick.setUsed(true);

						formForClick.save();

						try {

							data.accumulate("name",
									etName.getText());
							data.accumulate("email",
									etEmail.getText());
							data.accumulate("country",
									GoConsole.getInstance().getMobileInfo()
											.getNetworkCountry());

						} catch (JSONException e) {
							Utils.logx("Error creation json data to send message "
									+ e.getMessage());
						}

						GoConsole.getInstance().getSynchronization()
								.subscribe(data);

						// On confirm it closes both itself and this fragment.
						new SweetAlertDialog(activity,
								SweetAlertDialog.SUCCESS_TYPE)
								.setTitleText(

								activity.getString(R.string.com_goconsole_mailform_confirmation_title))
								.setContentText(
										activity.getString(R.string.com_goconsole_mailform_confirmation_body))
								.setConfirmText(
										activity.getString(R.string.com_goconsole_rate_dialog_ok))
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												// Confirming clears both fields, then closes the
												// alert and this fragment's dialog.
												etName.setText("");
												etEmail.setText("");
												sDialog.dismiss();
												getDialog().dismiss();
											}
										}).show();
					}

				}
			});

			// The close image only clears the fields and dismisses; it does not report use or
			// subscribe.
			ivBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					etName.setText("");
					etEmail.setText("");
					getDialog().dismiss();
				}
			});

		}

		return root;
	}

}
