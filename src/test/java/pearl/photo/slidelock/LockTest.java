/*
 * Robolectric tests that drive the lock flow: enabling the lock in Settings starts MyService, a
 * screen-off broadcast opens LockScreenActivity, and the slider, with a password where one is set,
 * closes it. A third test checks that the lock screen renders the values other pages store in the
 * default shared preferences. slide acts for a drag by setting the progress and then firing the
 * stop-touch callback directly.
 */
package pearl.photo.slidelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pearl.photo.slidelock.SettingsTest.prefs;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MyService and the lock screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /** Drags the slider to the given progress and lets go. */
    static void slide(LockScreenActivity lock, int progress) {
        SeekBar seek = lock.findViewById(R.id.seekLock);
        seek.setProgress(progress);
        // The listener is called by hand because setProgress alone never reaches
        // onStopTrackingTouch, where the unlock decision is made.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    }

    @Test
    public void screenOffOpensLockScreenAndSlidingToTheEndCloses() {
        prefs().edit().putInt("CHK_ENABLE", 1).commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Settings is set up with CHK_ENABLE already 1, so it starts the service. That recorded
        // intent is used to build the service, so it runs as Settings started it.
        Intent started = shadowOf(settings).getNextStartedService();
        // create runs onCreate, which registers the screen-off receiver that the broadcast below
        // needs.
        MyService service = Robolectric.buildService(MyService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered through the main looper, so the looper is idled before
        // looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, opened).setup().get();
        // 60 is short of the maximum of 100, so the slider resets to 0 and the screen stays open.
        slide(lock, 60);
        assertEquals(0, ((SeekBar) lock.findViewById(R.id.seekLock)).getProgress());
        assertFalse(lock.isFinishing());
        slide(lock, 100);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void passwordMustMatchToUnlock() {
        // A non-empty password makes the lock screen show the field and compare its text on
        // release.
        prefs().edit().putString("SET_PWD", "2468").commit();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        EditText pwd = lock.findViewById(R.id.edtLockPwd);
        assertEquals(View.VISIBLE, pwd.getVisibility());

        pwd.setText("1357");
        slide(lock, 100);
        assertFalse(lock.isFinishing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SeekBar) lock.findViewById(R.id.seekLock)).getProgress());

        pwd.setText("2468");
        slide(lock, 100);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void showsWhatThePagesStored() {
        // Everything is stored before the activity is built, because the lock screen reads
        // preferences only in onCreate.
        prefs().edit().putInt("CHK_SLIDER", R.drawable.slider_4).putInt("SET_TIME_FORMATE", 1)
                .putInt("SET_TIME_COLOR", Color.RED).putInt("SET_DATE_COLOR", Color.GREEN)
                .putString("SET_NAME", "Ada").commit();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        SeekBar seek = lock.findViewById(R.id.seekLock);
        assertEquals(R.drawable.slider_4, shadowOf(seek.getProgressDrawable()).getCreatedFromResId());
        TextClock time = lock.findViewById(R.id.txtLockTime);
        // Format 1 selects HH:mm, so the text is two digits, a colon and two digits.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) lock.findViewById(R.id.txtLockDate)).getCurrentTextColor());
        assertEquals("Ada", ((TextView) lock.findViewById(R.id.txtLockName)).getText().toString());
        // SET_PWD is unset in this test, so the empty default keeps the field gone.
        assertEquals(View.GONE, ((EditText) lock.findViewById(R.id.edtLockPwd)).getVisibility());

        prefs().edit().putInt("SET_TIME_FORMATE", 0).commit();
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        time = lock.findViewById(R.id.txtLockTime);
        // Format 0 selects hh:mm a, so the text gains a space and a marker, matched as any
        // non-space run because the marker depends on the locale.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d \\S+"));

        prefs().edit().putInt("CHK_ENABLE_DATETIME", 0).commit();
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // With CHK_ENABLE_DATETIME 0 both clock views are hidden; only the time view is checked
        // here.
        assertEquals(View.GONE, lock.findViewById(R.id.txtLockTime).getVisibility());
    }
}
