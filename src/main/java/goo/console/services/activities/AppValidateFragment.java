/*
 * Shows a full-screen puzzle that cannot be cancelled: two digits and a plus or minus sign, each
 * drawn as a random image, plus a keypad for typing the answer. map() gives each digit image's
 * resource id a value, and op() gives each sign image its symbol. The fields one, two and op hold
 * the ids now on screen. A wrong answer or the new-test button draws a fresh puzzle. A right
 * answer stores a flag and a counter in Preference and dismisses the dialog, which is the only way
 * out.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.go.console.R;

import goo.console.services.libs.Preference;
import goo.console.services.libs.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@SuppressLint("NewApi")
public class AppValidateFragment extends DialogFragment {

	private Activity activity;
	/**
	 * These are drawable resource ids, not numbers. one and two come from imgs() and are valued
	 * through map(). op comes from ops() and is read through op().
	 */
	private int one,two,op;
	public AppValidateFragment (){ } 
	
	public AppValidateFragment(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,R.style.com_goconsole_ads_interstitial);
		Utils.logx("in home interstitial activity");
		// Back presses and touches outside do not close the dialog, so it stays until validation
		// succeeds.
		this.setCancelable(false);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Dialog d = getDialog();
		if (d!= null){
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			d.getWindow().setLayout(width,height);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_check, container, false );
		// A copy that the system recreates has no activity of its own: it takes its host.
		if (activity == null) {
			activity = getActivity();
		}
		final LinearLayout rlBack = (LinearLayout)root.findViewById(R.id.rlCheckTest);
		final ImageView ivNumberOne = (ImageView)root.findViewById(R.id.ivTextNumberOne);
		final ImageView ivNumberTwo = (ImageView)root.findViewById(R.id.ivTextNumberTwo);
		final ImageView ivOperation = (ImageView)root.findViewById(R.id.ivTextTestOperation);
		final TextView tvResult= (TextView)root.findViewById(R.id.tvResult);
		
		final Button btnNewTest= (Button)root.findViewById(R.id.btnNewTest);
		final Button btnValidate= (Button)root.findViewById(R.id.btnTextValidate);
		final Button btnTest0= (Button)root.findViewById(R.id.btnTest0);
		final Button btnTest1= (Button)root.findViewById(R.id.btnTest1);
		final Button btnTest2= (Button)root.findViewById(R.id.btnTest2);
		final Button btnTest3= (Button)root.findViewById(R.id.btnTest3);
		final Button btnTest4= (Button)root.findViewById(R.id.btnTest4);
		final Button btnTest5= (Button)root.findViewById(R.id.btnTest5);
		final Button btnTest6= (Button)root.findViewById(R.id.btnTest6);
		final Button btnTest7= (Button)root.findViewById(R.id.btnTest7);
		final Button btnTest8= (Button)root.findViewById(R.id.btnTest8);
		final Button btnTest9= (Button)root.findViewById(R.id.btnTest9);
		final Button btnNakes= (Button)root.findViewById(R.id.btnNakes);
		
	    // Each draw is independent, so one and two may show the same digit, or even the same
	    // image.
	    one = randomValue();
	    two = randomValue();
	    op = randomOp();
		
	    rlBack.setBackgroundColor(Utils.randDomColor());
		ivNumberOne.setImageResource(one);
		ivNumberTwo.setImageResource(two);
		ivOperation.setImageResource(op);
		tvResult.setText("");
		
		// Replaces the whole entry with this button's text instead of appending to it. That text
		// can therefore only lead an answer, and digit keys append after it.
		btnNakes.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(btnNakes.getText().toString());
			}
			
		});
		
		btnTest0.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each digit key appends its own label, so the entry builds left to right. For
				// example, 1 then 2 gives "12".
				tvResult.setText(tvResult.getText().toString() + btnTest0.getText().toString());	
			}
			
		});
		
		btnTest1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest1.getText().toString());
			}
			
		});
		btnTest2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest2.getText().toString());
			}
			
		});
		btnTest3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest3.getText().toString());
			}
			
		});
		btnTest4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest4.getText().toString());
			}
			
		});
		btnTest5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest5.getText().toString());
			}
			
		});
		btnTest6.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest6.getText().toString());
			}
			
		});
		btnTest7.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest7.getText().toString());
			}
			
		});
		btnTest8.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest8.getText().toString());
			}
			
		});
		btnTest9.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tvResult.setText(tvResult.getText().toString() + btnTest9.getText().toString());
			}
			
		});
		// Draws a puzzle the same way as on first display and clears the typed entry.
		btnNewTest.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				one = randomValue();
			    two = randomValue();
			    op = randomOp();
				
			    rlBack.setBackgroundColor(Utils.randDomColor());
				ivNumberOne.setImageResource(one);
				ivNumberTwo.setImageResource(two);
				ivOperation.setImageResource(op);
				tvResult.setText("");	
			}
			
		});
		btnValidate.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// An empty entry does nothing, so the current puzzle stays.
				if (tvResult!=null && tvResult.getText()!=null && !tvResult.getText().equals("") ){
					
					// An entry that is no number, such as a lone sign, is cleared for a new try.
					int result;
					try {
						result =Integer.parseInt(tvResult.getText().toString());
					} catch (NumberFormatException e) {
						tvResult.setText("");
						return;
					}
					// Stays 0 only if op maps to neither sign. Every id from ops() has an entry in
					// op(), so one of the two branches sets it.
					int correct =0;
					
				    // Example: one valued 5 (com_goconsole_fvo), two valued 3 (com_goconsole_tro)
				    // and the "-" image give 5 - 3 = 2. With values 0 to 9, sums run from 0 to 18
				    // and differences from -9 to 9. Every id in imgs() needs an entry in map(),
				    // since a missing one returns null and the unboxing throws.
				    if (op().get(op)!=null && op().get(op).equals("+")){
				    	correct = map().get(one)+map().get(two);
					}
					
					if (op().get(op)!=null && op().get(op).equals("-")){
				    	correct = map().get(one)-map().get(two);
					}
					
					Preference pref = new Preference(activity);
					
					// A wrong answer gets no second try on the same puzzle. A new one is drawn and
					// the entry is cleared.
					if (result != correct){
						one = randomValue();
						two = randomValue();
						op = randomOp();
						
						rlBack.setBackgroundColor(Utils.randDomColor());
						ivNumberOne.setImageResource(one);
						ivNumberTwo.setImageResource(two);
						ivOperation.setImageResource(op);
						tvResult.setText("");
					}else{
						// Sets the flag and adds one to the stored count of passed tests. The
						// dialog is dismissed only after both are saved.
						pref.saveBoolean("CHECK_RB_STATE", true);
						pref.saveInt("CHECK_RB_N_TIME", pref.getInt("CHECK_RB_N_TIME")+1);
						getDialog().dismiss();
					}
				}
			}
			
		});
		
		return root;
	}
	
	/**
	 * Makes a new Random on each call and returns a resource id, picked uniformly from the 17 in
	 * imgs(), not a digit.
	 */
	private int randomValue(){
		Random r=new Random();
		return imgs()[r.nextInt(imgs().length)];
	}
	
	/**
	 * Returns one of the two sign image ids, each with equal chance.
	 */
	private int randomOp(){
		Random r=new Random();
		return ops()[r.nextInt(ops().length)];
	}
	/**
	 * Several values have two images; for example, both com_goconsole_eeo and com_goconsole_eet
	 * are valued 8 in map(). A value must therefore be read through map() and never from an id's
	 * position in this array.
	 */
	private int[] imgs(){
		return new int[]{R.drawable.com_goconsole_eeo,
				R.drawable.com_goconsole_eet,
				R.drawable.com_goconsole_ffo,
				R.drawable.com_goconsole_frt,
				R.drawable.com_goconsole_fvo,
				R.drawable.com_goconsole_nno,
				R.drawable.com_goconsole_nnt,
				R.drawable.com_goconsole_ooo,
				R.drawable.com_goconsole_oot,
				R.drawable.com_goconsole_sso,
				R.drawable.com_goconsole_sst,
				R.drawable.com_goconsole_svo,
				R.drawable.com_goconsole_tro,
				R.drawable.com_goconsole_trt,
				R.drawable.com_goconsole_tto,
				R.drawable.com_goconsole_ttt,
				R.drawable.com_goconsole_zzo};
	}
	
	/**
	 * Rebuilt on every call. The keys are the resource ids listed in imgs(), and each value is the
	 * digit counted for that image.
	 */
	private Map<Integer, Integer> map(){
		Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
		maps.put(R.drawable.com_goconsole_eeo,8);
		maps.put(R.drawable.com_goconsole_eet,8);
		maps.put(R.drawable.com_goconsole_ffo,4);
		maps.put(R.drawable.com_goconsole_frt,4);
		maps.put(R.drawable.com_goconsole_fvo,5);
		maps.put(R.drawable.com_goconsole_nno,9);
		maps.put(R.drawable.com_goconsole_nnt,9);
		maps.put(R.drawable.com_goconsole_ooo,1);
		maps.put(R.drawable.com_goconsole_oot,1);
		maps.put(R.drawable.com_goconsole_sso,6);
		maps.put(R.drawable.com_goconsole_sst,6);
		maps.put(R.drawable.com_goconsole_svo,7);
		maps.put(R.drawable.com_goconsole_tro,3);
		maps.put(R.drawable.com_goconsole_trt,3);
		maps.put(R.drawable.com_goconsole_tto,2);
		maps.put(R.drawable.com_goconsole_ttt,2);
		maps.put(R.drawable.com_goconsole_zzo,0);
		return maps;
	}
	
	private int[] ops(){
		return new int[]{R.drawable.com_goconsole_zid,R.drawable.com_goconsole_nkes};
	}
	
	/**
	 * The keys must match ops(), and the values must be exactly "+" or "-", because validation
	 * compares against those strings.
	 */
	private Map<Integer, String> op(){
		Map<Integer, String> maps = new HashMap<Integer, String>();
		maps.put(R.drawable.com_goconsole_zid,"+");
		maps.put(R.drawable.com_goconsole_nkes,"-");
		return maps;
	}
	
}
