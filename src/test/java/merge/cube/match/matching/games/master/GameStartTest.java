/*
 * Checks the start sequence: the Application is a GameApp registered as the running app, GameAct
 * comes up untitled with a bare view, and recreation flips the restored flag.
 */
package merge.cube.match.matching.games.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.weltaria.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the manifest's GameApp runs, then GameAct launches; run alone it is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void startsGameAppAndLaunchesGameAct() {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        // The same object, since UserApp.onCreate stored it when Robolectric started the app.
        assertSame(app, UserApp.curApp());

        ActivityController<GameAct> controller = Robolectric.buildActivity(GameAct.class).setup();
        GameAct act = controller.get();
        assertTrue(act.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = act.findViewById(android.R.id.content);
        // The content holds the exact class View, not a subclass.
        assertEquals(View.class, content.getChildAt(0).getClass());
        assertFalse(UserApp.curApp().isRestored());

        // recreate saves and restores state, so the new creation gets a bundle and isRestored
        // turns true.
        controller.recreate();
        assertTrue(UserApp.curApp().isRestored());
        System.out.println("Started " + app.getClass().getName() + ", launched " + controller.get().getClass().getName());
    }
}
