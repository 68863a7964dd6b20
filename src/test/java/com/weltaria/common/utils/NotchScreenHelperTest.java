/*
 * Drives NotchScreenHelper on a launched GameAct, faking the window's display cutout or an older
 * SDK, and checks the callback's value, the stored height and the rectangle text.
 */
package com.weltaria.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import merge.cube.match.matching.games.master.GameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotchScreenHelperTest {
    /**
     * Starts at -1 so a callback that never fires is told apart from a reported 0; the array lets
     * the lambda write it.
     */
    private final int[] reported = {-1};
    private final NotchCallback callback = height -> reported[0] = height;
    private GameAct act;

    @Before
    public void freshHelper() {
        // Clears the helper's static instance before each test, so no helper survives from an
        // earlier one; the tests do the same before a second detection.
        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "instance", null);
    }

    private void launch(int orientation, DisplayCutout cutout) {
        // The device turns as the activity asks; unspecified stays upright.
        RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
        // The qualifiers are set before the build so the activity's first configuration already
        // has the wanted orientation.
        act = Robolectric.buildActivity(GameAct.class).setup().get();
        act.setRequestedOrientation(orientation);
        if (cutout != null) {
            // The window manager hands the window a display with this cutout.
            InsetsController controller = act.getWindow().getDecorView().getViewRootImpl().getInsetsController();
            // Copies the controller's current insets state, swaps in the cutout and feeds it back;
            // idling then runs any work posted to the main thread.
            InsetsState state = new InsetsState(controller.getState(), true);
            state.setDisplayCutout(cutout);
            controller.onStateChanged(state);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private NotchScreenHelper detect() {
        NotchScreenHelper helper = NotchScreenHelper.getInstance(act);
        helper.detectNotch(act, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void detectsAndSavesCutoutHeightInPortrait() {
        launch(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        NotchScreenHelper helper = detect();
        // The bounding rectangle spans 400 to 680 across the top and is 80 tall, so portrait
        // reports 80; the info string is left:top:right:bottom.
        assertEquals(80, reported[0]);
        assertEquals(80, helper.getNotchHeight());
        assertEquals("400:0:680:80", helper.getNotchInfo());

        // No requested orientation, shown upright: still the cutout's height.
        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "instance", null);
        launch(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        assertEquals(80, detect().getNotchHeight());
    }

    @Test
    public void detectsCutoutWidthInLandscapeAndZeroWithoutCutout() {
        launch(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                new DisplayCutout(Insets.of(90, 0, 0, 0), new Rect(0, 400, 90, 680), null, null, null));
        NotchScreenHelper helper = detect();
        assertEquals(90, reported[0]);
        // In landscape the cutout sits on the left edge, so the expected value is its 90-pixel
        // width, returned by the same getter.
        assertEquals(90, helper.getNotchHeight());
        assertEquals("0:400:90:680", helper.getNotchInfo());

        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "instance", null);
        launch(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, null);
        detect();
        // With no cutout the callback still fires, with 0.
        assertEquals(0, reported[0]);
    }

    @Test
    public void takesVendorHeightOnApi27() {
        // Forces the SDK level to 27, below the API 28 that added DisplayCutout, so the window
        // path has nothing to read.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        launch(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, null);
        shadowOf(act.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        NotchScreenHelper helper = detect();
        assertEquals(80, reported[0]);
        assertEquals(80, helper.getNotchHeight());
        // The flag alone gives 80 with no rectangle, so the info string is all zeros.
        assertEquals("0:0:0:0", helper.getNotchInfo());

        // Xiaomi: a system property marks the notch, and the status bar's height stands in for it.
        ReflectionHelpers.setStaticField(NotchScreenHelper.class, "instance", null);
        // Turns the feature back off so the second result must come from the system property.
        shadowOf(act.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", false);
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertEquals(24, detect().getNotchHeight()); // 24 dp status bar at the default density
    }
}
