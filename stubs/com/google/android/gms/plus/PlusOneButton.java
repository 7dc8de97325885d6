// Stand-in for the Google+ PlusOneButton: a "+1" text view that opens its url for the given request code when clicked.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class PlusOneButton extends TextView {

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	public void initialize(final String url, final int requestCode) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).startActivityForResult(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
			}
		});
	}
}
