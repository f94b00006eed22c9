package pearl.photo.slidelock;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The lock screen that MyService opens when the screen turns off. It shows what the settings pages
 * stored, and unlocks when the slider is dragged to its end, with the password where one is set.
 */
public class LockScreenActivity extends AppCompatActivity {

    SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.lock_screen);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "FONT1.TTF");

        Settings.showBackground(sharedPrefs, findViewById(R.id.imgLockBack));

        String photo = sharedPrefs.getString("IMG_ONE", null);
        if (photo != null) {
            ((ImageView) findViewById(R.id.imgLockPhoto)).setImageBitmap(Settings.decodeBase64(photo));
        }

        TextClock txtTime = findViewById(R.id.txtLockTime);
        TextClock txtDate = findViewById(R.id.txtLockDate);
        if (sharedPrefs.getInt("CHK_ENABLE_DATETIME", 1) == 1) {
            // SET_TIME_FORMATE is the date page's spinner position: 0 is 12 hours, 1 is 24 hours.
            String format = sharedPrefs.getInt("SET_TIME_FORMATE", 0) == 1 ? "HH:mm" : "hh:mm a";
            txtTime.setFormat12Hour(format);
            txtTime.setFormat24Hour(format);
            txtTime.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR", Color.WHITE));
            txtDate.setTextColor(sharedPrefs.getInt("SET_DATE_COLOR", Color.WHITE));
            txtTime.setTypeface(font);
            txtDate.setTypeface(font);
        } else {
            txtTime.setVisibility(View.GONE);
            txtDate.setVisibility(View.GONE);
        }

        TextView txtName = findViewById(R.id.txtLockName);
        txtName.setTypeface(font);
        txtName.setText(sharedPrefs.getString("SET_NAME", ""));

        final String pwd = sharedPrefs.getString("SET_PWD", "");
        final EditText edtPwd = findViewById(R.id.edtLockPwd);
        if (pwd.length() > 0) {
            edtPwd.setVisibility(View.VISIBLE);
        }

        SeekBar seekLock = findViewById(R.id.seekLock);
        seekLock.setProgressDrawable(getResources().getDrawable(
                sharedPrefs.getInt("CHK_SLIDER", R.drawable.slider_1)));
        String slide = sharedPrefs.getString("IMG_SLIDE", null);
        if (slide != null) {
            seekLock.setThumb(new BitmapDrawable(getResources(), Settings.decodeBase64(slide)));
        }
        seekLock.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Let go before the end, the slider goes back. At the end it unlocks when the field
            // holds the password; with no password set the field is hidden and empty, so it
            // always does.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                } else if (edtPwd.getText().toString().equals(pwd)) {
                    finish();
                } else {
                    Toast.makeText(LockScreenActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                    seekBar.setProgress(0);
                }
            }
        });
    }

    /** Back does not leave the lock screen; only the slider does. */
    @Override
    public void onBackPressed() {
    }
}
