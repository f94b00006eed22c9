/*
 * Robolectric tests for Settings, its date page and its slider page, plus the static helpers prefs
 * and shown that LockTest and PagesTest import. Each test seeds the default shared preferences,
 * builds a fresh activity and drives it by clicks. It then checks the stored values and which
 * drawable resource each image view was given. The date test counts on its check key never having
 * been written.
 */
package pearl.photo.slidelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The three screens of the first commit: Settings, SettingDatePage and SelectSliderActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SharedPreferences prefs() {
        // This is the application context of the test run, so these are the same preferences that
        // the activities under test read and write.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static int shown(ImageView view) {
        // getCreatedFromResId returns the resource id a drawable was loaded from, so tests compare
        // it with R.drawable values; it fits only drawables loaded from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockToggleFlipsStateImageAndService() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ImageView toggle = settings.findViewById(R.id.btnEnaOnOff);
        // Nothing is stored yet, so the toggle starts off.
        assertEquals(R.drawable.lock_off, shown(toggle));

        toggle.performClick();
        // The first tap writes 1, swaps the image and starts MyService; the second tap writes 0,
        // swaps it back and stops the service.
        assertEquals(1, prefs().getInt("CHK_ENABLE", 0));
        assertEquals(R.drawable.lock_on, shown(toggle));
        assertEquals(MyService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());

        toggle.performClick();
        assertEquals(0, prefs().getInt("CHK_ENABLE", 1));
        assertEquals(R.drawable.lock_off, shown(toggle));
        assertEquals(MyService.class.getName(),
                shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsPageWithAndWithoutAnAd() {
        // buttons, pages, keys, originals and hints are parallel arrays read by the same index.
        // Only the two photo buttons pass key extras, so every other entry expects null.
        int[] buttons = { R.id.imgSetName, R.id.imgSetPhoto, R.id.imgSetSlidePhoto, R.id.imgSetDate,
                R.id.imgSetBack, R.id.btn_slider, R.id.imgSetPass };
        Class<?>[] pages = { SettingNamePage.class, SingleTouchImageViewActivity.class,
                SingleTouchImageViewActivity.class, SettingDatePage.class, Backgrounds.class,
                SelectSliderActivity.class, SettingPwdPage.class };
        String[] keys = { null, "IMG_ONE", "IMG_SLIDE", null, null, null, null };
        String[] originals = { null, "IMG_ONE_OR", "IMG_ONE_OR_S", null, null, null, null };
        String[] hints = { null, "PASS_SHAPE", "PASS_SHAPE_SLIDE", null, null, null, null };
        // isActive_adMob is a static shared by all tests, so finally restores its default of true
        // even when an assertion fails.
        try {
            for (boolean ads : new boolean[] { true, false }) {
                // Both values are tried so that each page opens with the ad flag on and with it
                // off.
                arrowconst.isActive_adMob = ads;
                Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
                for (int i = 0; i < buttons.length; i++) {
                    settings.findViewById(buttons[i]).performClick();
                    Intent page = shadowOf(settings).getNextStartedActivity();
                    assertEquals(pages[i].getName(), page.getComponent().getClassName());
                    assertEquals(keys[i], page.getStringExtra("KEYS"));
                    assertEquals(originals[i], page.getStringExtra("KEYSS"));
                    assertEquals(hints[i], page.getStringExtra("KEYHINT"));
                    // Each click must start exactly one activity; a second recorded start would
                    // mean the page opened twice.
                    assertEquals(null, shadowOf(settings).getNextStartedActivity());
                }
            }
        } finally {
            arrowconst.isActive_adMob = true;
        }
    }

    @Test
    public void resumeShowsStoredFramesAndDefaultBackground() {
        // Only PASS_SHAPE is stored, so the slide frame falls back to frame_1 and the background
        // to theme bg_1.
        prefs().edit().putInt("PASS_SHAPE", 7).commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The stored shape 7 maps to the seventh drawable in the list, frame7.
        assertEquals(R.drawable.frame7, shown(settings.findViewById(R.id.imgHintShape)));
        assertEquals(R.drawable.frame_1, shown(settings.findViewById(R.id.imgHintSlideShape)));
        assertEquals(R.drawable.bg_1, shown(settings.findViewById(R.id.imgHintBack)));
    }

    @Test
    public void datePageStoresItsSettings() {
        // Format 1 is seeded so the spinner must start at position 1, which shows that the page
        // loads the stored value.
        prefs().edit().putInt("SET_TIME_FORMATE", 1).commit();
        SettingDatePage page = Robolectric.buildActivity(SettingDatePage.class).setup().get();
        ImageView check = page.findViewById(R.id.btnSetDateEnOnOff);

        // Never written, the row shows on, so the first tap turns it off.
        assertEquals(R.drawable.chek, shown(check));
        // The tap goes to the row relSetDateEn, yet it updates the check image inside that row.
        page.findViewById(R.id.relSetDateEn).performClick();
        assertEquals(0, prefs().getInt("CHK_ENABLE_DATETIME", 1));
        assertEquals(R.drawable.unchek, shown(check));
        page.findViewById(R.id.relSetDateEn).performClick();
        assertEquals(1, prefs().getInt("CHK_ENABLE_DATETIME", 0));
        assertEquals(R.drawable.chek, shown(check));

        // The positive button stores blue as the date color, while the negative button on the time
        // dialog stores nothing.
        page.findViewById(R.id.relSetDateColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.findViewById(R.id.relSetTimeColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button handlers run through the main looper, so it is idled before the stored
        // values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, prefs().getInt("SET_DATE_COLOR", 0));
        assertFalse(prefs().contains("SET_TIME_COLOR"));

        Spinner spinner = page.findViewById(R.id.spinner1);
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        // The spinner reports a new selection through posted work, so the looper is idled before
        // SET_TIME_FORMATE is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs().getInt("SET_TIME_FORMATE", 1));

        assertEquals(1, ((LinearLayout) page.findViewById(R.id.hscrollContainer)).getChildCount());
    }

    @Test
    public void sliderPageMarksStoredSliderAndStoresTheTappedOne() {
        // CHK_Slide holds the slider number behind the check marks, and CHK_SLIDER holds the
        // drawable id that the lock screen loads; a tap must write both.
        prefs().edit().putInt("CHK_Slide", 3).commit();
        SelectSliderActivity page = Robolectric.buildActivity(SelectSliderActivity.class).setup().get();
        // The stored number 3 marks slider3 as checked and leaves the others, such as slider1,
        // unchecked.
        assertEquals(R.drawable.chek, shown(page.findViewById(R.id.slider3)));
        assertEquals(R.drawable.unchek, shown(page.findViewById(R.id.slider1)));

        page.findViewById(R.id.slider5).performClick();
        assertEquals(R.drawable.slider_5, prefs().getInt("CHK_SLIDER", 0));
        assertEquals(5, prefs().getInt("CHK_Slide", 0));
        assertTrue(page.isFinishing());
    }
}
