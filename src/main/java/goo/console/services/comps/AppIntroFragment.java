/*
 * Shows a full-screen dialog that pages through a list of intro elements, with one dot per page
 * and Next, Skip and Done buttons. onCreateView builds the dots first, then sets the pager adapter
 * and highlights the first dot, so dots must be filled before anything indexes into it. A
 * page-change listener keeps currrentPosition, the dot images and the button visibility in step
 * with the pager, and Next reads that shared field to move on. Done stores a preference flag
 * before dismissing, while Skip only dismisses; each step is tracked through GoConsole's track and
 * facebookLogEvent.
 */
package goo.console.services.comps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.Preference;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-argument constructor is needed; a copy that the system recreates through the empty one
 * has no pages (activity, listElement and dots are null), so it closes in onCreateView.
 */
@SuppressLint("NewApi") 
public class AppIntroFragment  extends DialogFragment{
	private Activity activity;
	/**
	 * Pages in display order; its size sets both the number of dots and the adapter's page count.
	 */
	private List<AppIntroElement> listElement;
	/**
	 * One dot view per element, at the same index as its page; filled by dotIndicator.
	 */
	private List<ImageView> dots;
	/**
	 * Index of the page now shown; written by onPageSelected and read by Next and by the initial
	 * button setup.
	 */
	private int currrentPosition;
	public AppIntroFragment(){
	
	}
	public AppIntroFragment(Activity activity,List<AppIntroElement> listElement){
		this.activity = activity;
		this.listElement = listElement;
		dots = new ArrayList<ImageView>();
	}      
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);		  
	     // Applies the intro theme here because setStyle only takes effect when called before the
	     // dialog is created.
	     setStyle(STYLE_NORMAL,R.style.com_goconsole_app_intro_interstitial_theme);		  
	}	

	@Override
    public void onStart() {
        super.onStart();
        // The dialog's window is sized to match the parent in both directions here, once the
        // fragment has started; getDialog returns null when the fragment is not shown as a dialog,
        // hence the check.
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;           
            d.getWindow().setLayout(width, height);
        }
    }
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    if (listElement == null) {
		    	setShowsDialog(false);
		    	dismiss();
		    	return null;
		    }
		    View root = inflater.inflate(R.layout.com_goconsole_app_intro_interstitial, container, false); 
		     final ViewPager viewPager = (ViewPager)root.findViewById(R.id.vpIntroAppContent);
		     LinearLayout dotIndicator = (LinearLayout)root.findViewById(R.id.llAppIntroDotIndicator);
		     final Button btnNext = (Button)root.findViewById(R.id.btnAppIntroNext);
		     Button btnSkip = (Button)root.findViewById(R.id.btnAppIntroSkip);
		     final Button btnDone = (Button)root.findViewById(R.id.btnAppIntroDone);
		     
		     GoConsole.getInstance().track("show app intro");
		     GoConsole.getInstance().facebookLogEvent("show app intro");
		     
		     // Built from the activity passed to the constructor and used only by the Done button.
		     final Preference preference = new Preference(this.activity);

		     // Must run before the adapter is set and before dots.get(0) below, since both rely on
		     // the dots it creates.
		     dotIndicator(dotIndicator);
		     
			 viewPager.setAdapter(new AppIntroPagerAdapter(this.activity, listElement));
			 ImageView indicator = dots.get(0);
			 indicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.com_goconsole_indicator_dot_white));	
			  
			 // Starts on the first page with Next shown and Done hidden, or with only Done when that
			 // page is the last; currrentPosition is 0 here on a fresh instance.
			 if(this.currrentPosition < listElement.size() - 1){
				 	btnDone.setVisibility(View.INVISIBLE);
					btnNext.setVisibility(View.VISIBLE);
				} else {
					btnNext.setVisibility(View.INVISIBLE);
				}
			
			 viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
		        @Override
		        public void onPageSelected(int position) {
		        	GoConsole.getInstance().track("show app intro page index "+position);
		        	GoConsole.getInstance().facebookLogEvent("show app intro page index "+position);
		        	currrentPosition = position;
		        	            	
		            // Every dot is reset to grey and then only the selected one is turned white,
		            // so exactly one dot is highlighted.
		            for (int i = 0; i < dots.size(); i++)
		            {
		                ImageView indicator = dots.get(i);
		                indicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.com_goconsole_indicator_dot_grey));
		            }

		          ImageView indicator = dots.get(position);
		          indicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.com_goconsole_indicator_dot_white));
		           
		          // With three pages, position 0 shows Next, position 2 (dots.size() - 1) shows
		          // Done, and position 1 falls to the last branch and shows Next.
		          if (position == 0)
		            {
		                btnNext.setVisibility(View.VISIBLE);                
		                btnDone.setVisibility(View.INVISIBLE);
		            }
		            else if (position == dots.size() - 1)
		            {
		                btnNext.setVisibility(View.INVISIBLE); 
		                btnDone.setVisibility(View.VISIBLE);
		            }
		            else
		            {
		                btnNext.setVisibility(View.VISIBLE);
		                btnDone.setVisibility(View.INVISIBLE);
		            }          
		        }

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {			
				}

				@Override
				public void onPageScrollStateChanged(int state) {			
				}  

		    });

			btnNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view)
	            {
	            	// Moves one page past the shared position; the pager then calls
	            	// onPageSelected, which updates currrentPosition.
	            	viewPager.setCurrentItem(currrentPosition + 1);
	            	// onPageSelected has already run, so currrentPosition is the page now shown.
	            	GoConsole.getInstance().track("show app intro view next "+currrentPosition);
	            	GoConsole.getInstance().facebookLogEvent("show app intro view next "+currrentPosition);
	            }
	        });

			btnDone.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view)
	            {
	            	// Only Done writes false under SHOW_FIRST_APP_INTRO; leaving through Skip does
	            	// not change the flag.
	            	preference.saveBoolean("SHOW_FIRST_APP_INTRO", false);
		     		GoConsole.getInstance().track("show app intro done");
		     		GoConsole.getInstance().facebookLogEvent("show app intro done");
	            	dismiss();
	            }
	        });
			
			btnSkip.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view)
	            {
			     	GoConsole.getInstance().track("show app intro skip ");
			     	GoConsole.getInstance().facebookLogEvent("show app intro skip");
	            	dismiss();
	            }
	        });
		     
	        return root;
	    }
	 
	 /**
	  * Appends one grey dot per element to both the given layout and dots, in element order; it
	  * adds to dots without clearing it first.
	  */
	 public void dotIndicator(LinearLayout dotIndicator){		     
		     for (int i = 0; i < listElement.size(); i++)
		        {
		            ImageView dot = new ImageView(this.activity);
		            dot.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.com_goconsole_indicator_dot_grey));

		            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.WRAP_CONTENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT
		            );

		            dotIndicator.addView(dot, params);

		            dots.add(dot);
		        }
	 }	 
}
