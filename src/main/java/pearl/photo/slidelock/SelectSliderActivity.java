/*
 * Lets the user choose one of six slider images and saves that choice in the default
 * SharedPreferences. onCreate can add a smart banner into the adView container when
 * arrowconst.isActive_adMob is set. It then reads the saved "CHK_Slide" position and shows chek on
 * that ImageView and unchek on the others. Each ImageView's click listener redraws the marks,
 * writes the drawable resource id under "CHK_SLIDER" and the position (1 to 6) under "CHK_Slide",
 * commits, and closes the activity. Two helper methods report whether a network is active and
 * whether any activity can handle a given intent action.
 */
package pearl.photo.slidelock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class SelectSliderActivity extends AppCompatActivity {

    /**
     * Default preferences, assigned in onCreate before any click listener can run; every listener
     * writes through this field.
     */
    SharedPreferences sharedPrefs;
    /**
     * Option views where sliderN matches "CHK_Slide" value N and drawable slider_N, so a new
     * option needs all three kept in step.
     */
    ImageView slider1, slider2, slider3, slider4, slider5, slider6;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_slider);

        // Any exception while building or loading the banner is caught and dropped, so the
        // preference and view setup below still runs when ads fail.
        if (arrowconst.isActive_adMob) {
            try {

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
                // The banner is added as a child of the RelativeLayout whose id is adView; the
                // layout itself holds no ad until this call.
                RelativeLayout layout = findViewById(R.id.adView);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception e) {

            }
        }
        // Must be assigned before "CHK_Slide" is read below, or the read would dereference null.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        TextView txtTitle = findViewById(R.id.txtNavText);

        Typeface type = Typeface.createFromAsset(getAssets(), "FONT1.TTF"); // create a typeface from the assets folder and specify the font file name. Make sure the font file exists otherwise the app will crash
        txtTitle.setTypeface(type);

        slider1 = findViewById(R.id.slider1);
        slider2 = findViewById(R.id.slider2);
        slider3 = findViewById(R.id.slider3);
        slider4 = findViewById(R.id.slider4);
        slider5 = findViewById(R.id.slider5);
        slider6 = findViewById(R.id.slider6);


        // The default is 0 when nothing has been saved yet. For example, a stored 3 marks slider3
        // chek and the rest unchek, while 0 or any value outside 1..6 reaches the final else and
        // shows every option as unchek.
        int chkSlide = sharedPrefs.getInt("CHK_Slide", 0);

        if (chkSlide == 1) {
            slider1.setImageResource(R.drawable.chek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.unchek);
        } else if (chkSlide == 2) {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.chek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.unchek);
        } else if (chkSlide == 3) {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.chek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.unchek);
        } else if (chkSlide == 4) {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.chek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.unchek);
        } else if (chkSlide == 5) {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.chek);
            slider6.setImageResource(R.drawable.unchek);
        }
        else if (chkSlide == 6) {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.chek);
        } else {
            slider1.setImageResource(R.drawable.unchek);
            slider2.setImageResource(R.drawable.unchek);
            slider3.setImageResource(R.drawable.unchek);
            slider4.setImageResource(R.drawable.unchek);
            slider5.setImageResource(R.drawable.unchek);
            slider6.setImageResource(R.drawable.unchek);
        }

        // All six listeners follow the same steps for their own index. For slider1 they mark it
        // chek, store R.drawable.slider_1 under "CHK_SLIDER" and 1 under "CHK_Slide", commit, and
        // finish.
        slider1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.chek);
                slider2.setImageResource(R.drawable.unchek);
                slider3.setImageResource(R.drawable.unchek);
                slider4.setImageResource(R.drawable.unchek);
                slider5.setImageResource(R.drawable.unchek);
                slider6.setImageResource(R.drawable.unchek);

                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Two keys are written together: "CHK_SLIDER" holds the drawable resource id, and
                // "CHK_Slide" holds the position that onCreate reads back to restore the check
                // mark. This class never reads "CHK_SLIDER".
                editor.putInt("CHK_SLIDER", R.drawable.slider_1);
                editor.putInt("CHK_Slide", 1);
                // commit writes synchronously, so both keys are stored before finish() closes the
                // screen.
                editor.commit();


                // The picker closes right after saving, so the new check marks set above are seen
                // again only when the screen reopens and onCreate redraws them from "CHK_Slide".
                finish();
            }
        });
        slider2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.unchek);
                slider2.setImageResource(R.drawable.chek);
                slider3.setImageResource(R.drawable.unchek);
                slider4.setImageResource(R.drawable.unchek);
                slider5.setImageResource(R.drawable.unchek);
                slider6.setImageResource(R.drawable.unchek);

                SharedPreferences.Editor editor = sharedPrefs
                        .edit();
                editor.putInt("CHK_SLIDER", R.drawable.slider_2);
                editor.putInt("CHK_Slide", 2);
                editor.commit();

                finish();
            }
        });
        slider3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.unchek);
                slider2.setImageResource(R.drawable.unchek);
                slider3.setImageResource(R.drawable.chek);
                slider4.setImageResource(R.drawable.unchek);
                slider5.setImageResource(R.drawable.unchek);
                slider6.setImageResource(R.drawable.unchek);

                SharedPreferences.Editor editor = sharedPrefs
                        .edit();
                editor.putInt("CHK_SLIDER", R.drawable.slider_3);
                editor.putInt("CHK_Slide", 3);
                editor.commit();

                finish();
            }
        });
        slider4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.unchek);
                slider2.setImageResource(R.drawable.unchek);
                slider3.setImageResource(R.drawable.unchek);
                slider4.setImageResource(R.drawable.chek);
                slider5.setImageResource(R.drawable.unchek);
                slider6.setImageResource(R.drawable.unchek);

                SharedPreferences.Editor editor = sharedPrefs
                        .edit();
                editor.putInt("CHK_SLIDER", R.drawable.slider_4);
                editor.putInt("CHK_Slide", 4);
                editor.commit();

                finish();
            }
        });
        slider5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.unchek);
                slider2.setImageResource(R.drawable.unchek);
                slider3.setImageResource(R.drawable.unchek);
                slider4.setImageResource(R.drawable.unchek);
                slider5.setImageResource(R.drawable.chek);
                slider6.setImageResource(R.drawable.unchek);

                SharedPreferences.Editor editor = sharedPrefs
                        .edit();
                editor.putInt("CHK_SLIDER", R.drawable.slider_5);
                editor.putInt("CHK_Slide", 5);
                editor.commit();

                finish();
            }
        });
        slider6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider1.setImageResource(R.drawable.unchek);
                slider2.setImageResource(R.drawable.unchek);
                slider3.setImageResource(R.drawable.unchek);
                slider4.setImageResource(R.drawable.unchek);
                slider5.setImageResource(R.drawable.unchek);
                slider6.setImageResource(R.drawable.chek);

                SharedPreferences.Editor editor = sharedPrefs
                        .edit();
                editor.putInt("CHK_SLIDER", R.drawable.slider_6);
                editor.putInt("CHK_Slide", 6);
                editor.commit();

                finish();
            }
        });


    }

    /**
     * Returns true only when getActiveNetworkInfo gives a non-null network that is connected or
     * still connecting; with no active network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds an intent with only the given action and asks the package manager for activities
     * matching it under MATCH_DEFAULT_ONLY; the result is true when at least one matches.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


}
