/*
 * Collects a name and a value and, only when both are non-empty, saves them through GoConsole's
 * preference store and opens ResultActivity. onCreate sets up the layout, the tracking call and
 * the GoConsole views on llStepOneActivity, then routes the Next button to next(). next() checks
 * the fields in order, and refuse marks the first empty one.
 */
package com.brinorex.app.prank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;

public class StepOneActivity extends FragmentActivity {

	private EditText etName;
	private EditText etValue;
	private Button btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_one);
		GoConsole.getInstance().track("step_one_activity");
		Utils.load(this , Constantes.TIME_TO_WAIT, getString(R.string.progress_loading));

		LinearLayout ll = (LinearLayout) findViewById(R.id.llStepOneActivity);
		GoConsole.getInstance().banner(this, ll, 0, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART);
		GoConsole.getInstance().appsCube(this, ll, 1, 1, 10);
		GoConsole.getInstance().interstitial(this, 1);

		etName = (EditText) findViewById(R.id.etStepOneName);
		etValue = (EditText) findViewById(R.id.etStepOneValue);
		btnNext = (Button) findViewById(R.id.btnStepOneNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/**
	 * Saves the name and the value ResultActivity shows, or marks the first empty field.
	 */
	private void next() {
		String name = etName.getText().toString();
		String value = etValue.getText().toString();
		// The name is checked first, so when both fields are empty only etName gets the error and
		// the focus. isEmpty means zero characters, so a field holding only spaces passes.
		if (name.isEmpty()) {
			refuse(etName);
			return;
		}
		if (value.isEmpty()) {
			refuse(etValue);
			return;
		}
		// Both strings are saved before the activity starts, so ResultActivity can read them under
		// Constantes.USERNAME and Constantes.VALUES.
		GoConsole.getInstance().preference().saveString(Constantes.USERNAME, name);
		GoConsole.getInstance().preference().saveString(Constantes.VALUES, value);
		startActivity(new Intent(this, ResultActivity.class));
	}

	/**
	 * Shows the required-field message on the given field and moves the focus there.
	 */
	private void refuse(EditText field) {
		field.setError(getString(R.string.step_one_required));
		field.requestFocus();
	}

}
