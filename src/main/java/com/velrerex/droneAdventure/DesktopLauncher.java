/*
 * Starts the game on the desktop in a 1280×720 LWJGL3 window titled Drone Adventure, handing
 * MainClass the Dummy play-services, ads and share handlers and the operating system's user name.
 */
package com.velrerex.droneAdventure;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.velrerex.droneAdventure.handlers.DummyAdsController;
import com.velrerex.droneAdventure.handlers.DummyPlayServices;
import com.velrerex.droneAdventure.handlers.DummyShareIntent;

/**
 * class for desktop games
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Drone Adventure");
		config.setWindowedMode(1280, 720);
		// Eight bits per colour channel and alpha, a 16-bit depth buffer, no stencil and 2 samples
		// for antialiasing.
		config.setBackBufferConfig(8, 8, 8, 8, 16, 0, 2);
		new Lwjgl3Application(new MainClass(new DummyPlayServices(), new DummyAdsController(),
				new DummyShareIntent(), System.getProperty("user.name")), config);
	}
}
