package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the game engine, which sets the current Activity. */
public class UnityPlayer {
	/**
	 * Only the tests set this here; in Unity, the engine sets it itself.
	 */
	public static Activity currentActivity;
}
