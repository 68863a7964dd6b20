/*
 * Stand-in for Unity's player activity. Unity's engine is not rebuilt here: this is a plain
 * Activity whose content is a plain view where Unity's player would be.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
