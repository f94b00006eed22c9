/*
 * Robolectric tests for the pages that Settings opens to edit the photo, background, name and
 * password. Each page is checked by what it leaves in the default shared preferences and by what
 * Settings or the stored bitmaps then show. pickRedPhoto stands in for the gallery: it registers a
 * PNG under a content URI with the shadow ContentResolver, clicks the page's gallery button and
 * answers the recorded request. Native graphics mode makes bitmaps really draw, encode and decode,
 * which the pixel checks on the framed photo rely on.
 */
package pearl.photo.slidelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pearl.photo.slidelock.SettingsTest.prefs;
import static pearl.photo.slidelock.SettingsTest.shown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The pages that Settings opens and the first commit lacked: photo, background, name, password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /** Answers the page's gallery request with a 40 x 30 red photo, handed in through the ContentResolver. */
    static void pickRedPhoto(Activity page, int resultCode) {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded photo reads back pure red at full alpha.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        // The URI serves only as the key under which the shadow resolver hands out these bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        page.findViewById(R.id.btnGallery).performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        // The result code is passed through so callers can test both a completed pick and a
        // cancelled one.
        shadowOf(page).receiveResult(request, resultCode, new Intent().setData(uri));
    }

    @Test
    public void photoPageStoresEachPhotoUnderItsOwnKeys() {
        // Each row is the KEYS, KEYSS and KEYHINT extras for one of the two photo buttons in
        // Settings; the loop checks that the page writes to whichever keys it is given.
        String[][] keys = { { "IMG_ONE", "IMG_ONE_OR", "PASS_SHAPE" }, { "IMG_SLIDE", "IMG_ONE_OR_S", "PASS_SHAPE_SLIDE" } };
        for (String[] k : keys) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTouchImageViewActivity.class)
                    .putExtra("KEYS", k[0]).putExtra("KEYSS", k[1]).putExtra("KEYHINT", k[2]);
            // The next line clicks child 3, which is frame number 4, since the list adds FRAMES in
            // order and numbers them from 1.
            SingleTouchImageViewActivity page = Robolectric.buildActivity(SingleTouchImageViewActivity.class, intent).setup().get();
            ((LinearLayout) page.findViewById(R.id.frameList)).getChildAt(3).performClick();
            pickRedPhoto(page, Activity.RESULT_OK);
            page.findViewById(R.id.btnSave).performClick();
            assertTrue(page.isFinishing());

            assertEquals(4, prefs().getInt(k[2], 0));
            Bitmap original = Settings.decodeBase64(prefs().getString(k[1], null));
            // The original is stored without the frame, so it keeps the picked 40 x 30 size.
            assertEquals(40, original.getWidth());
            assertEquals(30, original.getHeight());
            // frame4 is a triangle standing on its base: its top corners cut the photo away.
            Bitmap framed = Settings.decodeBase64(prefs().getString(k[0], null));
            // The photo is scaled to cover the whole frame, so a point half across and two thirds
            // down lies inside the shape and reads red.
            assertEquals(Color.RED, framed.getPixel(framed.getWidth() / 2, framed.getHeight() * 2 / 3));
            assertEquals(0, Color.alpha(framed.getPixel(2, 2)));
        }
        // A fresh Settings reads both hint keys, so the frame from each photo page shows as
        // frame4.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(R.drawable.frame4, shown(settings.findViewById(R.id.imgHintShape)));
        assertEquals(R.drawable.frame4, shown(settings.findViewById(R.id.imgHintSlideShape)));
    }

    @Test
    public void backgroundPageStoresThemeOrPhotoForSettings() {
        Backgrounds page = Robolectric.buildActivity(Backgrounds.class).setup().get();
        // bg4 is the fourth view, bound to bg_4; its click stores that theme and finishes.
        page.findViewById(R.id.bg4).performClick();
        assertTrue(page.isFinishing());
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(R.drawable.bg_4, shown(settings.findViewById(R.id.imgHintBack)));

        page = Robolectric.buildActivity(Backgrounds.class).setup().get();
        // The same page object is reused after the cancelled result because it stays open; the OK
        // result then both stores the photo and closes the page.
        pickRedPhoto(page, Activity.RESULT_CANCELED);
        assertFalse(page.isFinishing());
        assertFalse(prefs().contains("BACK_PHOTO"));
        pickRedPhoto(page, Activity.RESULT_OK);
        assertTrue(page.isFinishing());
        // The default of 1 means that reading 0 proves the photo branch wrote CHK_Back, not that
        // the key is missing.
        assertEquals(0, prefs().getInt("CHK_Back", 1));
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        // A photo background shows as a BitmapDrawable rather than a resource drawable, so its
        // size and one pixel are checked instead of a resource id.
        Bitmap back = ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.imgHintBack)).getDrawable()).getBitmap();
        assertEquals(40, back.getWidth());
        assertEquals(Color.RED, back.getPixel(5, 5));
    }

    @Test
    public void nameAndPasswordPagesStoreWhatTheyHold() {
        SettingNamePage name = Robolectric.buildActivity(SettingNamePage.class).setup().get();
        ((EditText) name.findViewById(R.id.edtName)).setText("  Ada  ");
        // The name was typed with padding on both sides; Save trims it before storing.
        name.findViewById(R.id.btnSave).performClick();
        assertEquals("Ada", prefs().getString("SET_NAME", null));
        assertTrue(name.isFinishing());

        SettingPwdPage pwd = Robolectric.buildActivity(SettingPwdPage.class).setup().get();
        ((EditText) pwd.findViewById(R.id.edtPwd)).setText("2468");
        ((EditText) pwd.findViewById(R.id.edtPwdConfirm)).setText("2469");
        pwd.findViewById(R.id.btnSave).performClick();
        // The fields hold 2468 and 2469, so the click returns early: no SET_PWD key is written and
        // the page stays open.
        assertFalse(pwd.isFinishing());
        assertFalse(prefs().contains("SET_PWD"));
        assertEquals("The passwords differ", ShadowToast.getTextOfLatestToast());

        ((EditText) pwd.findViewById(R.id.edtPwdConfirm)).setText("2468");
        // This is the same page after the mismatch; once the confirm field matches, the click
        // saves and finishes.
        pwd.findViewById(R.id.btnSave).performClick();
        assertEquals("2468", prefs().getString("SET_PWD", null));
        assertTrue(pwd.isFinishing());
    }
}
