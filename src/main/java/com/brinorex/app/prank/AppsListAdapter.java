package com.brinorex.app.prank;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;

import java.util.List;

/**
 * Adapter for the list of applications. Each row shows name, description and image, and an install
 * button that opens that application's link.
 */
public class AppsListAdapter extends ArrayAdapter<Application> {
	
	private final Context context;
	private final List<Application> values;

	/**
	 * These fields are overwritten by every getView call, so they only ever point at the views of
	 * the last row built.
	 */
	private ImageView imageView;
	private TextView titleText;
	private TextView tvDescription;
	private Button btnInstall;	
	private final Activity activity;
	
	public AppsListAdapter(Context context, Activity activity , List<Application> values ) {
		super(context, R.layout.app_row, values);
		this.activity = activity;
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no recycled row can
		// carry another position's content.
		View rowView = inflater.inflate(R.layout.app_row, parent, false);
		
		imageView = (ImageView) rowView.findViewById(R.id.ivSkImageApp);
		titleText = (TextView) rowView.findViewById(R.id.tvSkTitleApp);
		tvDescription = (TextView) rowView.findViewById(R.id.tvSkDescriptionApp);
		btnInstall = (Button) rowView.findViewById(R.id.btnGCInstall);
       
		// The position must be within values. The element is final so the click listener below
		// opens this row's application.
		final Application app = values.get(position);
		titleText.setText(app.getName());  
		titleText.setSingleLine();
		tvDescription.setText(app.getDescription());
		tvDescription.setLines(2); 
		
		try {
			DecAm cryp = new DecAm(true);
			// The image address is the decrypted prefix followed by the application's image name.
			// Any failure is swallowed, so the row still shows with no image.
			Utils.getImage(cryp.decrypt("9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004") + app.getImage(), imageView);
		} catch (Exception e) {}
		
		btnInstall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.openAppLink(context , app, activity);
			}
		});

		return rowView;
	}
}
