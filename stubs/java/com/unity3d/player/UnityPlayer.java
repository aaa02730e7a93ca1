package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view, which can't be had here. A message to the game
 * prints one line "UnitySendMessage object method message" to standard output; the rest does
 * nothing.
 */
public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
