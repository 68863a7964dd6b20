package com.weltaria.common.utils;

/**
 * Receives the notch height that NotchScreenHelper detected; the game's scripts implement it.
 */
public interface NotchCallback {
    void onComplete(int height);
}
