/*
 * Unity activity that hides the window title bar, then runs the inherited startup and queries the
 * current UserApp's restore state.
 */
package merge.cube.match.matching.games.master;

import android.os.Bundle;
import android.view.Window;

import com.weltaria.common.UserApp;
import com.unity3d.player.UnityActivity;

public class GameAct extends UnityActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Android accepts window features only before content is set, so this must precede
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(bundle);
        UserApp.curApp().isRestored();
    }
}
