/*
 * Turns each news item into a row with a one-line title, a one-line body and a square badge
 * holding the title's first letters upper-cased. Each call inflates its own row and fills it from
 * the item at that position in the list given to the ArrayAdapter.
 */
package goo.console.services.comps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.Utils;
import goo.console.services.models.New;

import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends ArrayAdapter<New> {
	private final Context context;
	private final List<New> values;
	private TextView titleText;
	private TextView iconLetter;
	private TextView tvDescription;

	public NewsListAdapter(Context context,  List<New> values) {
		super(context, R.layout.com_goconsole_news_row, values);
		this.context = context;
		this.values = values;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.com_goconsole_news_row,
				parent, false);	
		
		titleText = (TextView) rowView.findViewById(R.id.tvTitle);
		iconLetter = (TextView) rowView.findViewById(R.id.tvImageNewIcon);
		tvDescription = (TextView) rowView.findViewById(R.id.tvDescription);
		New nw = values.get(position);
		titleText.setText(nw.getTitle());
		tvDescription.setText(nw.getBody());
		tvDescription.setSingleLine();
		titleText.setLines(1);
		// Takes the first two title characters, or the whole title when it is shorter.
		String letters = nw.getTitle().substring(0, Math.min(2, nw.getTitle().length()));
		// The English locale keeps the upper-casing independent of the device language; for
		// example a title starting with "ab" shows "AB".
		iconLetter.setText(letters.toUpperCase(Locale.ENGLISH));		
		// The badge colour follows the row's position, so a row keeps it when it scrolls back.
		String backColor = Utils.BACKS_COLOR[position % Utils.BACKS_COLOR.length];
		// parseColor throws IllegalArgumentException on a string it cannot read, so every entry in
		// BACKS_COLOR must be a valid colour; with five entries, row 7 uses entry 7 % 5 = 2.
		iconLetter.setBackgroundColor(Color.parseColor(backColor));
		boolean isRead = true;
		if(!isRead){
			titleText.setTypeface(null, Typeface.BOLD); 
		}
		return rowView;
	}
}
