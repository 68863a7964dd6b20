/*
 * Application subclass whose onCreate only delegates to the inherited GameApp.
 */
package merge.cube.match.matching.games.master;

public class GameApp extends com.weltaria.game.unity.GameApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
