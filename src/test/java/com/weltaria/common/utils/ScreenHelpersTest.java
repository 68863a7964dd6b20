/*
 * Exercises BrightnessUtil, DialogUtil and ScreenShotUtil against a freshly launched GameAct,
 * reading results back from the window's attributes and the shown AlertDialogs.
 */
package com.weltaria.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import merge.cube.match.matching.games.master.GameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {
    private GameAct act;

    @Before
    public void launch() {
        // A new activity for each test keeps window flags and brightness from leaking between
        // tests.
        act = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    @Test
    public void brightnessIsClampedAndReadBack() {
        BrightnessUtil.setScreenBrightnessPercent(act, 50);
        // A percentage maps to the window's 0..1 brightness: 50 becomes 0.5.
        assertEquals(0.5f, act.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(50, BrightnessUtil.getScreenBrightnessPercent(act));
        BrightnessUtil.setScreenBrightnessPercent(act, 0);
        // 0 is raised to 1 and 150 lowered to 100, so the percentage stays within 1..100.
        assertEquals(1, BrightnessUtil.getScreenBrightnessPercent(act));
        BrightnessUtil.setScreenBrightnessPercent(act, 150);
        assertEquals(100, BrightnessUtil.getScreenBrightnessPercent(act));
    }

    @Test
    public void brightnessFollowsSystemSettingWhenWindowDoes() {
        Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // The fresh window sets no brightness of its own, so the system value is read against 255:
        // 51 * 100 / 255 = 20.
        assertEquals(20, BrightnessUtil.getScreenBrightnessPercent(act));
        // A reading above the maximum is ignored, leaving the default 50.
        Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 300);
        assertEquals(50, BrightnessUtil.getScreenBrightnessPercent(act));
    }

    @Test
    public void alertShowsMessageWithOk() {
        DialogUtil.getInstance().showAlert(act, "Title", "Message");
        // getLatestDialog picks the most recent dialog shown, which is the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmButtonsReachTheirListeners() {
        List<Integer> clicks = new ArrayList<>();
        // One listener serves both buttons and records which button it was called for, so both the
        // order and the button identity are checked.
        DialogInterface.OnClickListener listener = (d, which) -> clicks.add(which);
        DialogUtil.getInstance().showConfirmDialog(act, "Title", "Message", "Go", listener, listener);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button carries the passed label.
        assertEquals("Go", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_NEUTRAL, (int) clicks.get(1));
    }

    @Test
    public void confirmHasNoPositiveButtonWithoutMessageOrListener() {
        DialogUtil.getInstance().showConfirmDialog(act, "Title", "", "Go", (d, w) -> { }, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An empty message hides the positive button while the neutral one stays visible.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(android.view.View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        DialogUtil.getInstance().showConfirmDialog(act, "Title", "Message", "Go", null, null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A null positive listener hides the button just the same.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Back does not dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void screenShotStatusBlocksAllowsAndRejects() {
        // 0 means screenshots are allowed; a status of 1 sets FLAG_SECURE on the activity's window
        // even though the activity is not passed in.
        assertEquals(0, ScreenShotUtil.getScreenShotStatus());
        ScreenShotUtil.setScreenShotStatus(1);
        assertEquals(1, ScreenShotUtil.getScreenShotStatus());
        assertTrue(isSecure());
        ScreenShotUtil.setScreenShotStatus(2);
        // 2 is rejected: the status and the flag stay as they were.
        assertEquals(1, ScreenShotUtil.getScreenShotStatus());
        assertTrue(isSecure());
        ScreenShotUtil.setScreenShotStatus(0);
        assertEquals(0, ScreenShotUtil.getScreenShotStatus());
        // 0 clears the flag again.
        assertFalse(isSecure());
    }

    private boolean isSecure() {
        // Tests the single FLAG_SECURE bit of the window's flags, ignoring the others.
        return (act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
