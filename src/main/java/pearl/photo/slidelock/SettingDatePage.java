/*
 * Settings screen for the date and time display, with every choice stored in the default
 * SharedPreferences. onCreate can start native ads and a banner, then applies FONT1.TTF to the
 * listed text views. It wires a row that flips "CHK_ENABLE_DATETIME" between 1 and 0, two rows
 * that open a colour picker saving "SET_DATE_COLOR" or "SET_TIME_COLOR", and a spinner whose
 * position is saved as "SET_TIME_FORMATE". MyAdapter draws both the closed spinner and its
 * drop-down through one custom layout. When the ads manager reports loaded ads, onAdsLoaded swaps
 * in a fresh native ad scroll view.
 */
package pearl.photo.slidelock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingDatePage extends AppCompatActivity  implements NativeAdsManager.Listener {

	private Spinner spinner1;
	SharedPreferences sharedPrefs;
	ImageView btnEna;
	RelativeLayout relDateColor, relTimeColor, relEnable;
	/**
	 * Created only when ads are active, and registered with this activity as listener so
	 * onAdsLoaded and onAdError get its callbacks.
	 */
	private NativeAdsManager manager;
	/**
	 * Holds the scroll view currently shown, so a later load can remove it before adding its
	 * replacement.
	 */
	private NativeAdScrollView scrollView;
	private LayoutInflater inflater;
	/**
	 * Each id must exist in settings_page_date, because viewTypeface calls setTypeface on the
	 * result of findViewById, which would be null for a missing id.
	 */
	int[] txtIds = new int[] { R.id.txtNavText, R.id.txtSetDateEnT,
			R.id.txtSetDateEnChk, R.id.txtSetDateColor,
			R.id.txtSetDateColorChk, R.id.txtSetTimeColor,
			R.id.txtSetTimeColorChk };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_date);

		if (arrowconst.isActive_adMob) {
			try {

				// Requests up to 5 native ads for this placement id; the scroll view built in
				// onAdsLoaded shows ads from this manager.
				manager = new NativeAdsManager(this, arrowconst.FB_NATIVE_AD_PUB_ID, 5);
				manager.setListener(this);
				manager.loadAds(NativeAd.MediaCacheFlag.ALL);
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				manager.loadAds();


				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
				RelativeLayout layout = findViewById(R.id.adView);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {

			}
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < txtIds.length; i++) {
			viewTypeface(txtIds[i]);
		}
		btnEna = findViewById(R.id.btnSetDateEnOnOff);
		relEnable = findViewById(R.id.relSetDateEn);
		// A default of 1 means date and time count as enabled until the user turns them off.
		if (sharedPrefs.getInt("CHK_ENABLE_DATETIME",1) == 1) {
			btnEna.setImageResource(R.drawable.chek);
		} else {
			btnEna.setImageResource(R.drawable.unchek);
		}

		relEnable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// The toggle reads the stored value, not the image, so the icon always follows
				// preferences: a stored 1 becomes 0 with unchek, and any other value becomes 1
				// with chek.
				if (sharedPrefs.getInt("CHK_ENABLE_DATETIME",1) == 1) {
					editor.putInt("CHK_ENABLE_DATETIME", 0);
					btnEna.setImageResource(R.drawable.unchek);

				} else {
					editor.putInt("CHK_ENABLE_DATETIME", 1);
					btnEna.setImageResource(R.drawable.chek);

				}
				editor.commit();

			}
		});

		relDateColor = findViewById(R.id.relSetDateColor);
		relDateColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDateColor();
			}
		});

		relTimeColor = findViewById(R.id.relSetTimeColor);
		relTimeColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTimeColor();
			}
		});

		// Spinner
		String[] spinnerValues = {"12 hours", "24 hours"};
		spinner1 = (Spinner)findViewById(R.id.spinner1);
		MyAdapter adapter = new MyAdapter(SettingDatePage.this, R.layout.custom_spinner, spinnerValues);
		spinner1.setAdapter(adapter);

		// Restores the saved position; with nothing saved, 0 selects "12 hours".
		spinner1.setSelection(sharedPrefs.getInt("SET_TIME_FORMATE", 0));

		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView< ? > parent,
									   View view, int position, long id) {
				// Position 0 means "12 hours" and 1 means "24 hours", following the order of
				// spinnerValues, so reordering that array changes what stored values mean.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Saves the position, not the label text.
				editor.putInt("SET_TIME_FORMATE", position);
				editor.commit();



			}

			@Override
			public void onNothingSelected(AdapterView< ? > parent) {
			}
		});



	}
	/**
	 * getView and getDropDownView both delegate to getCustomView, so the closed spinner and its
	 * list rows look the same.
	 */
	public class MyAdapter extends ArrayAdapter<String>{

		String[] spinnerValues;

		public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
			super(ctx, txtViewResourceId, objects);
			spinnerValues = objects;
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}
		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}
		/**
		 * Inflates a new custom_spinner view on every call and applies the font to both text
		 * views, but only spinTxtTime receives the label for the position.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=getLayoutInflater();
			View mySpinner=inflater.inflate(R.layout.custom_spinner, parent, false);

			Typeface type = Typeface.createFromAsset(getAssets(), "FONT1.TTF"); // create a typeface from the assets folder and specify the font file name. Make sure the font file exists otherwise the app will crash

			TextView top_text = mySpinner.findViewById(R.id.spinTxtTop);
			top_text.setTypeface(type);
			TextView main_text = mySpinner.findViewById(R.id.spinTxtTime);
			main_text.setTypeface(type);
			main_text.setText(spinnerValues[position]);
			return mySpinner;
		}

	}


	/**
	 * The picker always opens at Color.BLUE, not at the stored colour; onOk saves the chosen ARGB
	 * int under "SET_DATE_COLOR", and cancelling leaves the stored value unchanged.
	 */
	public void pickDateColor() {

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(SettingDatePage.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				// cancel was selected by the user
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("SET_DATE_COLOR", color);
				editor.commit();


			}
		});
		dialog.show();
	}
	
	/**
	 * Same as pickDateColor(), but the result goes under "SET_TIME_COLOR".
	 */
	public void pickTimeColor() {

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(SettingDatePage.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				// cancel was selected by the user
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("SET_TIME_COLOR", color);
				editor.commit();

			}
		});
		dialog.show();
	}

	/**
	 * Finds the text view by id and applies a typeface loaded from assets on each call.
	 */
	public void viewTypeface(int id) {
		TextView txtView = findViewById(id);
		Typeface type = Typeface.createFromAsset(getAssets(), "FONT1.TTF"); // create a typeface from the assets folder and specify the font file name. Make sure the font file exists otherwise the app will crash
		txtView.setTypeface(type);
	}

	@Override
	public void onAdsLoaded() {
		// Removing the earlier scroll view first keeps just one ad strip in hscrollContainer when
		// the manager reports loaded ads more than once.
		if (scrollView != null) {
			((LinearLayout) findViewById(R.id.hscrollContainer)).removeView(scrollView);
		}
		// Set up a scroll view of native ads
		scrollView = new NativeAdScrollView(this, manager, NativeAdView.Type.HEIGHT_120);

		// Attach the scroll view to its container.
		((LinearLayout) findViewById(R.id.hscrollContainer)).addView(scrollView);
	}

	/**
	 * Load errors are ignored, so the container keeps whatever scroll view it already had, or
	 * stays empty.
	 */
	@Override
	public void onAdError(AdError adError) {

	}
}
