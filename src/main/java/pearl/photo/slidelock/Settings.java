/*
 * Runs the settings screen of the slide lock: it starts or stops MyService from a stored enable
 * flag, and sends each settings tile to its own page, showing a loaded interstitial ad first when
 * one is ready. A tap stores its target in str_next, and the ad's close callback reads that field
 * to open the page the tap would have opened directly, so the two paths must stay in step. On each
 * resume it redraws the chosen frame shapes and the background from shared preferences. Static
 * helpers turn bitmaps into base64 text and back, and read a photo picked from the gallery, for
 * other pages to use.
 */
package pearl.photo.slidelock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Holds the views and the ad that onCreate's listeners and onResume share; all are set in
 * onCreate, which the activity lifecycle always runs before onResume.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Settings extends AppCompatActivity {

    RelativeLayout relEnabled,relNav;
    ImageView imgPhoto,imgName,imgBack, imgPass, imgSlider;
    ImageView btnEna;

    SharedPreferences sharedPrefs;
    /**
     * Target of the last tile tap: one of str_name, str_photo, str_slide_photo, str_date,
     * str_back, str_slider or str_pass. It stays null until a tile is tapped, and only the ad's
     * onAdClosed reads it.
     */
    String str_next;
    String SColor;
    ImageView imgDate;
    ImageView imgHintShape;
    ImageView imgHintBack;
    /**
     * Created on every onCreate, but given an ad unit, a listener and a load request only when
     * arrowconst.isActive_adMob is set and that setup does not throw.
     */
    private InterstitialAd mInterstitialAd;
    ImageView imgSlidePhoto;
    ImageView imgHintShapeSlide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);

        // Built before the flag check because every tile listener calls isLoaded on it, so it must
        // exist even when ads are off.
        mInterstitialAd = new InterstitialAd(this);
        if (arrowconst.isActive_adMob) {
            try {
                // The banner goes into the layout's adView container at smart banner size and
                // starts loading at once.
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
                RelativeLayout layout = findViewById(R.id.adView);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);
                // On close, the next ad is requested first, then str_next picks the page. Each
                // branch must build the same intent, extras and flags included, as the matching
                // tile's direct path below.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        if (str_next.equalsIgnoreCase("str_name")) {
                            Intent inte = new Intent(Settings.this, SettingNamePage.class);
                            // CLEAR_TOP reuses an instance of the target already in the task,
                            // finishing the activities above it, instead of stacking a second
                            // copy.
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        } else if (str_next.equalsIgnoreCase("str_photo")) {
                            Intent inte = new Intent(Settings.this, SingleTouchImageViewActivity.class);
                            inte.putExtra("KEYS", "IMG_ONE");
                            inte.putExtra("KEYSS", "IMG_ONE_OR");
                            // KEYHINT carries PASS_SHAPE, the key onResume reads to pick this
                            // photo's frame; the slide branch passes PASS_SHAPE_SLIDE the same
                            // way.
                            inte.putExtra("KEYHINT", "PASS_SHAPE");
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        }else if (str_next.equalsIgnoreCase("str_slide_photo")) {
                            Intent inte = new Intent(Settings.this, SingleTouchImageViewActivity.class);
                            inte.putExtra("KEYS", "IMG_SLIDE");
                            inte.putExtra("KEYSS", "IMG_ONE_OR_S");
                            inte.putExtra("KEYHINT", "PASS_SHAPE_SLIDE");
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        } else if (str_next.equalsIgnoreCase("str_date")) {
                            Intent inte = new Intent(Settings.this, SettingDatePage.class);
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        } else if (str_next.equalsIgnoreCase("str_back")) {
                            Intent inte = new Intent(Settings.this, Backgrounds.class);
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        } else if (str_next.equalsIgnoreCase("str_slider")) {
                            Intent inte = new Intent(Settings.this, SelectSliderActivity.class);
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        } else if (str_next.equalsIgnoreCase("str_pass")) {
                            Intent inte = new Intent(Settings.this, SettingPwdPage.class);
                            inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inte);
                        }
                    }
                });
                // Starts loading the first interstitial; until it is loaded, isLoaded is false and
                // every tap navigates directly.
                requestNewInterstitial();
            }
            catch (Exception e)
            {

            }
        }




        // CHK_ENABLE is written by the toggle below; the other keys this class reads are only read
        // here.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        relEnabled = findViewById(R.id.relEnabled);
        relNav = findViewById(R.id.relNav);

        imgPhoto = findViewById(R.id.imgSetPhoto);
        imgSlidePhoto = findViewById(R.id.imgSetSlidePhoto);

        imgBack = findViewById(R.id.imgSetBack);
        imgPass = findViewById(R.id.imgSetPass);
        imgName = findViewById(R.id.imgSetName);
        imgDate = findViewById(R.id.imgSetDate);

        imgHintShape = findViewById(R.id.imgHintShape);
        imgHintShapeSlide = findViewById(R.id.imgHintSlideShape);

        imgHintBack = findViewById(R.id.imgHintBack);


        imgSlider = findViewById(R.id.btn_slider);


        btnEna = findViewById(R.id.btnEnaOnOff);


        // CHK_ENABLE is 1 for on and defaults to 0, so with no stored value the lock starts off
        // and MyService is stopped. The service is brought back in line with the flag on every
        // create.
        if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
            btnEna.setImageResource(R.drawable.lock_on);
            startService(new Intent(Settings.this, MyService.class));

        } else {
            btnEna.setImageResource(R.drawable.lock_off);
            stopService(new Intent(Settings.this, MyService.class));
        }


        // Flips the flag, the service and the icon together. The stored value is tested, not the
        // icon, so each tap moves from the saved state.
        btnEna.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
                    stopService(new Intent(Settings.this, MyService.class));
                    editor.putInt("CHK_ENABLE", 0);
                    btnEna.setImageResource(R.drawable.lock_off);
                } else {
                    startService(new Intent(Settings.this, MyService.class));
                    editor.putInt("CHK_ENABLE", 1);
                    btnEna.setImageResource(R.drawable.lock_on);
                }

                // commit writes synchronously, so the new flag is stored before onClick returns.
                editor.commit();
            }
        });


        // Every tile follows one pattern: record the target in str_next, then show the ad if it is
        // loaded and let onAdClosed navigate, or else open the page at once. While the ad is
        // showing, nothing navigates until it is closed.
        imgName.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                str_next = "str_name";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SettingNamePage.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });


        imgPhoto.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                str_next = "str_photo";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SingleTouchImageViewActivity.class);
                    inte.putExtra("KEYS", "IMG_ONE");
                    inte.putExtra("KEYSS", "IMG_ONE_OR");
                    inte.putExtra("KEYHINT", "PASS_SHAPE");
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });

        // Opens the same image page as the photo tile, but with the slide keys IMG_SLIDE,
        // IMG_ONE_OR_S and PASS_SHAPE_SLIDE.
        imgSlidePhoto.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                str_next = "str_slide_photo";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SingleTouchImageViewActivity.class);
                    inte.putExtra("KEYS", "IMG_SLIDE");
                    inte.putExtra("KEYSS", "IMG_ONE_OR_S");
                    inte.putExtra("KEYHINT", "PASS_SHAPE_SLIDE");
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });


        imgDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                str_next = "str_date";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SettingDatePage.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                str_next = "str_back";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, Backgrounds.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }
            }
        });

        imgSlider.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                str_next = "str_slider";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SelectSliderActivity.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }

            }
        });

        // The password tile uses the same pattern, opening SettingPwdPage.
        imgPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_next = "str_pass";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent inte = new Intent(Settings.this, SettingPwdPage.class);
                    inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);

                }
            }
        });


    }


    /**
     * Applies the asset font to one TextView found by id.
     */
    public void viewTypeface(int id) {
        TextView txtView = findViewById(id);
        // FONT1.TTF is loaded from assets on every call. id must name a TextView in the current
        // layout.
        Typeface font = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
        txtView.setTypeface(font);

    }

    /**
     * screenLayout also carries long-screen and layout-direction bits, so it is masked down to the
     * size bits before comparing. Small and normal screens return false.
     */
    public boolean isTablet(Context context) {
        // Either large or xlarge counts as a tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


       @Override
    protected void onResume() {
        super.onResume();
        // PASS_SHAPE picks one of 19 frame drawables. It defaults to 1, so an unset key shows
        // frame_1; any value outside 1 to 19 matches no case and leaves the image as it was.
        switch (sharedPrefs.getInt("PASS_SHAPE", 1)) {
            case 1:
                imgHintShape.setImageResource(R.drawable.frame_1);
                break;
            case 2:
                imgHintShape.setImageResource(R.drawable.frame2);
                break;
            case 3:
                imgHintShape.setImageResource(R.drawable.frame3);
                break;
            case 4:
                imgHintShape.setImageResource(R.drawable.frame4);
                break;
            case 5:
                imgHintShape.setImageResource(R.drawable.frame5);
                break;
            case 6:
                imgHintShape.setImageResource(R.drawable.frame6);
                break;
            case 7:
                imgHintShape.setImageResource(R.drawable.frame7);
                break;
            case 8:
                imgHintShape.setImageResource(R.drawable.frame8);
                break;
            case 9:
                imgHintShape.setImageResource(R.drawable.frame9);
                break;
            case 10:
                imgHintShape.setImageResource(R.drawable.frame10);
                break;
            case 11:
                imgHintShape.setImageResource(R.drawable.frame11);
                break;
            case 12:
                imgHintShape.setImageResource(R.drawable.frame12);
                break;
            case 13:
                imgHintShape.setImageResource(R.drawable.frame13);
                break;
            case 14:
                imgHintShape.setImageResource(R.drawable.frame14);
                break;
            case 15:
                imgHintShape.setImageResource(R.drawable.frame15);
                break;
            case 16:
                imgHintShape.setImageResource(R.drawable.frame16);
                break;
            case 17:
                imgHintShape.setImageResource(R.drawable.frame17);
                break;
            case 18:
                imgHintShape.setImageResource(R.drawable.frame18);
                break;
            case 19:
                imgHintShape.setImageResource(R.drawable.frame19);
                break;

        }


           // Same mapping for the slide photo's frame under PASS_SHAPE_SLIDE, also defaulting to
           // 1.
           switch (sharedPrefs.getInt("PASS_SHAPE_SLIDE", 1)) {
               case 1:
                   imgHintShapeSlide.setImageResource(R.drawable.frame_1);
                   break;
               case 2:
                   imgHintShapeSlide.setImageResource(R.drawable.frame2);
                   break;
               case 3:
                   imgHintShapeSlide.setImageResource(R.drawable.frame3);
                   break;
               case 4:
                   imgHintShapeSlide.setImageResource(R.drawable.frame4);
                   break;
               case 5:
                   imgHintShapeSlide.setImageResource(R.drawable.frame5);
                   break;
               case 6:
                   imgHintShapeSlide.setImageResource(R.drawable.frame6);
                   break;
               case 7:
                   imgHintShapeSlide.setImageResource(R.drawable.frame7);
                   break;
               case 8:
                   imgHintShapeSlide.setImageResource(R.drawable.frame8);
                   break;
               case 9:
                   imgHintShapeSlide.setImageResource(R.drawable.frame9);
                   break;
               case 10:
                   imgHintShapeSlide.setImageResource(R.drawable.frame10);
                   break;
               case 11:
                   imgHintShapeSlide.setImageResource(R.drawable.frame11);
                   break;
               case 12:
                   imgHintShapeSlide.setImageResource(R.drawable.frame12);
                   break;
               case 13:
                   imgHintShapeSlide.setImageResource(R.drawable.frame13);
                   break;
               case 14:
                   imgHintShapeSlide.setImageResource(R.drawable.frame14);
                   break;
               case 15:
                   imgHintShapeSlide.setImageResource(R.drawable.frame15);
                   break;
               case 16:
                   imgHintShapeSlide.setImageResource(R.drawable.frame16);
                   break;
               case 17:
                   imgHintShapeSlide.setImageResource(R.drawable.frame17);
                   break;
               case 18:
                   imgHintShapeSlide.setImageResource(R.drawable.frame18);
                   break;
               case 19:
                   imgHintShapeSlide.setImageResource(R.drawable.frame19);
                   break;

            }



        // Runs on every resume, so a background chosen on another page shows once the user returns
        // here.
        showBackground(sharedPrefs, imgHintBack);
    }

    /** Shows the background that Backgrounds stored; the lock screen shows it the same way. */
    static void showBackground(SharedPreferences sharedPrefs, ImageView imgHintBack) {
        // CHK_Back defaults to 1, a built-in theme, and CHK_THEME then holds a drawable resource
        // id, falling back to bg_1. Any other value selects a user photo stored as base64 under
        // BACK_PHOTO.
        if (sharedPrefs.getInt("CHK_Back", 1) == 1) {
            imgHintBack.setImageResource(sharedPrefs.getInt("CHK_THEME", R.drawable.bg_1));
        }
        else
        {
            // The stored photo is decoded again on each call, so a large image costs one full
            // decode per resume.
            imgHintBack.setImageBitmap(decodeBase64(sharedPrefs.getString("BACK_PHOTO",null)));
        }
    }


 /**
  * Turns base64 text back into a bitmap. It uses default flags, so the input must have been
  * encoded the same way. BitmapFactory returns null when the bytes are not a decodable image.
  */
 public static Bitmap decodeBase64(String input)
    {
        // Example: text from encodeTobase64 decodes back to the PNG bytes, and decodeByteArray
        // reads the whole array starting at offset 0.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

 /**
  * Reads the photo that a gallery pick (ACTION_GET_CONTENT for image/*) hands back to a page's
  * onActivityResult, or returns null when the pick was cancelled or can't be read.
  */
 static Bitmap pickedPhoto(Context context, int resultCode, Intent data)
    {
        // A cancelled pick comes back with a result other than RESULT_OK and may carry no intent,
        // so both are checked before the URI is used.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        try {
            // openInputStream throws FileNotFoundException when the URI can't be opened, and
            // decodeStream returns null for bytes it can't decode; both end in null, so callers
            // need only a null check.
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

 /**
  * Turns a bitmap into the base64 text that decodeBase64 reads: PNG, so a framed photo keeps its
  * transparent corners, encoded with default flags.
  */
 public static String encodeTobase64(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 is ignored, and the output is usually
        // larger than a JPEG of the same photo.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // DEFAULT flags wrap the text with a line break every 76 characters; decodeBase64 decodes
        // with the same flags and accepts them.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Builds a fresh request each time and loads it into the single interstitial. It runs at setup
     * and after every close, so the next tap can show a new ad; addTestDevice marks the given id
     * as a test device for this request only.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
