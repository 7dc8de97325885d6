/*
 * Supplies the intro pager with one page per element, inflating a title, description and image for
 * a position only when the pager asks for it. instantiateItem adds each page to the container and
 * destroyItem removes it, and the inflated view itself serves as the page key.
 */
package goo.console.services.comps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import java.util.List;

public class AppIntroPagerAdapter extends PagerAdapter  {
	private List<AppIntroElement> listElement;
	private Context mContext;
	
	public AppIntroPagerAdapter(Context context, List<AppIntroElement> listElement) {
		this.mContext = context;
		this.listElement = listElement;
	}
	
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		AppIntroElement _introElement = this.listElement.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.com_goconsole_appintro_content, collection, false);
		TextView title = (TextView)layout.findViewById(R.id.tvAppIntroTitle);
		TextView description = (TextView)layout.findViewById(R.id.tvAppIntroDescription);
		ImageView image = (ImageView)layout.findViewById(R.id.ivAppIntroImage);	
		title.setText(_introElement.getTitle());
		description.setText(_introElement.getDescription());
		// getImage is passed to setImageResource, so it must be a drawable resource id.
		image.setImageResource(_introElement.getImage());
		collection.addView(layout);
		return layout;
	}
	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}
	@Override
	public int getCount() {
		return listElement.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity is the right test.
		return view == object;
	}
}
