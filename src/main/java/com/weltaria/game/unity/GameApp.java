package com.weltaria.game.unity;

import com.weltaria.common.UserApp;
import com.weltaria.common.utils.ActivityListProvider;

/**
 * The game's Application. Its startup makes it the running app and registers the activity list
 * that the helpers read.
 */
public class GameApp extends UserApp {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityListProvider.getInstance(this));
    }
}
