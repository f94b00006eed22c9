package pearl.photo.slidelock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen for a lock screen photo and its frame shape. The extras name the keys: KEYHINT for the
 * frame number (1 to 19), KEYS for the photo as placed in the frame and KEYSS for the photo as it
 * was picked, both as base64 text. One finger drags the photo inside the frame.
 */
public class SingleTouchImageViewActivity extends AppCompatActivity {

    static final int[] FRAMES = new int[] { R.drawable.frame_1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19 };

    SharedPreferences sharedPrefs;
    ImageView imgFramed;
    Bitmap photo, frame;
    int shape;
    float offsetX, offsetY, lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_touch);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String keyPhoto = getIntent().getStringExtra("KEYS");
        final String keyOriginal = getIntent().getStringExtra("KEYSS");
        final String keyHint = getIntent().getStringExtra("KEYHINT");

        TextView txtTitle = findViewById(R.id.txtNavText);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FONT1.TTF"));

        imgFramed = findViewById(R.id.imgFramed);
        chooseFrame(sharedPrefs.getInt(keyHint, 1));
        imgFramed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A move drags the photo by the finger's step, turned from view to frame pixels.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && photo != null) {
                    float scale = Math.max((float) frame.getWidth() / v.getWidth(),
                            (float) frame.getHeight() / v.getHeight());
                    offsetX += (event.getX() - lastX) * scale;
                    offsetY += (event.getY() - lastY) * scale;
                    imgFramed.setImageBitmap(framed());
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
        });

        LinearLayout frameList = findViewById(R.id.frameList);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < FRAMES.length; i++) {
            final int number = i + 1;
            ImageView img = new ImageView(this);
            img.setImageResource(FRAMES[i]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseFrame(number);
                }
            });
            frameList.addView(img, new LinearLayout.LayoutParams(size, size));
        }

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt(keyHint, shape);
                if (photo != null) {
                    editor.putString(keyPhoto, Settings.encodeTobase64(framed()));
                    editor.putString(keyOriginal, Settings.encodeTobase64(photo));
                }
                editor.commit();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = Settings.pickedPhoto(this, resultCode, data);
        if (picked != null) {
            photo = picked;
            offsetX = 0;
            offsetY = 0;
            imgFramed.setImageBitmap(framed());
        }
    }

    /** Makes frame number 1 to 19 the chosen one and shows the photo in it, or the bare frame. */
    void chooseFrame(int number) {
        shape = number;
        frame = BitmapFactory.decodeResource(getResources(), FRAMES[number - 1]);
        imgFramed.setImageBitmap(photo == null ? frame : framed());
    }

    /**
     * The photo, scaled to cover the frame and moved by the drag, cut to the frame's shape: the
     * frame's opaque pixels keep the photo, its transparent ones clear it.
     */
    Bitmap framed() {
        Bitmap framed = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        float scale = Math.max((float) frame.getWidth() / photo.getWidth(),
                (float) frame.getHeight() / photo.getHeight());
        canvas.drawBitmap(photo, null, new RectF(offsetX, offsetY,
                offsetX + photo.getWidth() * scale, offsetY + photo.getHeight() * scale), null);
        Paint mask = new Paint();
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(frame, 0, 0, mask);
        return framed;
    }
}
