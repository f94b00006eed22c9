/*
 * Lets the user pick the lock screen background and writes the choice to the default shared
 * preferences, where Settings and the lock screen read it. Six image views are bound by index to
 * six theme drawables. The gallery button starts a picker whose result comes back in
 * onActivityResult.
 */
package pearl.photo.slidelock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen for picking the lock screen background: one of six theme images, stored as "CHK_Back" 1
 * and "CHK_THEME" (a drawable resource id), or a photo from the gallery, stored as "CHK_Back" 0
 * and "BACK_PHOTO" (base64). Either choice closes the screen.
 */
public class Backgrounds extends AppCompatActivity {

    SharedPreferences sharedPrefs;
    /**
     * ids and themes are parallel arrays: view i shows and stores drawable i, so both must keep
     * the same length and order.
     */
    int[] ids = new int[] { R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4, R.id.bg5, R.id.bg6 };
    int[] themes = new int[] { R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backgrounds);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        TextView txtTitle = findViewById(R.id.txtNavText);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FONT1.TTF"));

        for (int i = 0; i < ids.length; i++) {
            // Copied to a final local so each listener keeps its own drawable id; for example, the
            // fourth view stores R.drawable.bg_4.
            final int theme = themes[i];
            ImageView img = findViewById(ids[i]);
            img.setImageResource(theme);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("CHK_Back", 1);
                    editor.putInt("CHK_THEME", theme);
                    // commit writes before it returns, so the choice is stored by the time finish
                    // closes the page.
                    editor.commit();
                    finish();
                }
            });
        }

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not checked in onActivityResult; any result is handed to
                // pickedPhoto.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = Settings.pickedPhoto(this, resultCode, data);
        // A null bitmap, as after a cancelled pick, stores nothing and leaves the page open.
        if (photo != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("CHK_Back", 0);
            editor.putString("BACK_PHOTO", Settings.encodeTobase64(photo));
            editor.commit();
            finish();
        }
    }
}
