/*
 * A full-screen DialogFragment that gets its rows from NewsListAdapter but adds them by hand to a
 * LinearLayout, so every row is built at once rather than on scroll. Only the three-argument
 * constructor sets the fields. After the empty constructor, news is null, so no rows or tracking
 * happen and only the close button works. onCreate picks the style, onStart stretches the window,
 * and onCreateView builds the rows and the close handler.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.comps.NewsListAdapter;
import goo.console.services.libs.Utils;
import goo.console.services.models.New;

import java.util.List;

/**
 * Full-screen dialog listing the given news, one row each; tapping a row opens that news item's
 * detail dialog.
 */
@SuppressLint("NewApi")
public class NewsFragment extends DialogFragment {

	private List<New> news;
	private Context context;
	private Activity activity;

	public NewsFragment() {
	}

	public NewsFragment(Activity activity, Context context, List<New> news) {
		this.activity = activity;
		this.context = context;
		this.news = news;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which is why it sits in onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.com_goconsole_news_interstitial);
		Utils.logx("in NewsFragment activity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null when the fragment is not shown as a dialog, hence the check. After
		// super.onStart the window exists and can be stretched to fill the screen.
		Dialog d = getDialog();
		if (d != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			d.getWindow().setLayout(width, height);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_news, container, false);
		// Both events carry the count; for example, three news items give "show news interstitial
		// 3".
		if (news != null && news.size() > 0) {
			GoConsole.getInstance().track("show news interstitial " + news.size());
			GoConsole.getInstance().facebookLogEvent("show news interstitial " + news.size());
			LinearLayout llListNews = (LinearLayout) root.findViewById(R.id.llListNews);
			NewsListAdapter adapter = new NewsListAdapter(activity, news);
			// One adapter row per news item, each opening its own detail dialog.
			for (int position = 0; position < news.size(); position++) {
				// Declared final so each click listener captures its own row's item, not the loop
				// variable.
				final New item = news.get(position);
				// No view is offered for reuse: a LinearLayout keeps every row, so each position
				// needs its own view.
				View row = adapter.getView(position, null, llListNews);
				row.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.newsDetailDialog(context, activity, item);
					}
				});
				llListNews.addView(row);
			}
		}
		ImageView ivBtn = (ImageView) root.findViewById(R.id.imgBtnCloseInterstitial);
		ivBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing closes the whole dialog, whether or not any rows were built.
				getDialog().dismiss();
			}
		});
		return root;
	}

}
