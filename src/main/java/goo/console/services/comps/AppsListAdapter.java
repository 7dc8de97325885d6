/*
 * Builds one list row per application, filling in the name, a two-line description and an image,
 * and wiring the Share and Install buttons to that row's application. The view fields are
 * reassigned on every getView call, so they only ever hold the row built last.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;

import java.util.List;

public class AppsListAdapter extends ArrayAdapter<Application> {
	private final Context context;
	private final List<Application> values;
	private final Activity activity;
	private TextView titleText;
	private Button btnShare;
	private Button btnInstall;
	private ImageView imageView;
	private TextView tvDescription;
	

	public AppsListAdapter(Context context, Activity activity, List<Application> values) {
		super(context, R.layout.com_goconsole_apps_row, values);
		this.activity = activity;
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.com_goconsole_apps_row,
				parent, false);	
		
		imageView = (ImageView) rowView.findViewById(R.id.ivSkImageApp);
		titleText = (TextView) rowView.findViewById(R.id.tvSkTitleApp);
		tvDescription = (TextView) rowView.findViewById(R.id.tvSkDescriptionApp);
		btnShare = (Button)rowView.findViewById(R.id.btnGCShare);
		btnInstall = (Button)rowView.findViewById(R.id.btnGCInstall);
		
		// position indexes the same list the ArrayAdapter was built on.
		final Application application = values.get(position);
		titleText.setText(application.getName());
		titleText.setSingleLine();
		tvDescription.setText(application.getDescription());
		tvDescription.setLines(2);
		
		try {
				// The decrypt result is joined with the application's image value and handed to
				// Utils.getImage with this row's image view; if anything here throws, the row is
				// still returned without that image.
				String URL = new DecAm(true).decrypt("9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004")+application.getImage();
				Utils.getImage(URL,imageView);
		}catch (Exception e) {
			
		}
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { 
			// The listeners capture this row's final application, so each row shares or installs
			// its own item even after the fields point to later rows.
			GoConsole.getInstance().shareText(activity, Utils.shareAppMessage(context, application));
		 }
		});
		
		btnInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { 
			Utils.openAppLink(context, application, activity);
		 }
		});
		
		return rowView;
	}
}
