/*
 * Checks that the game opens on the splash screen and then reaches the menu with its Play, Garage
 * and Exit buttons.
 */
package com.velrerex.droneAdventure;

import com.velrerex.droneAdventure.screens.MenuScreen;
import com.velrerex.droneAdventure.screens.SplashScreen;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
    @Before
    public void open() {
        start();
    }

    @Test
    public void opensOnTheSplashThenTheMenu() {
        game.run(() -> {
            assertTrue(game.screen() instanceof SplashScreen);
            // 96 frames, enough for the splash to hand over to the menu.
            game.seconds(1.6f);
            assertTrue(game.screen() instanceof MenuScreen);
            // One more frame before the menu's buttons are looked for.
            game.step(1);
            assertNotNull(game.button("Play"));
            assertNotNull(game.button("Garage"));
            assertNotNull(game.button("Exit"));
        });
    }
}
