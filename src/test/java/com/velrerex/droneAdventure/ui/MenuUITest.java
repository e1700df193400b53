/*
 * Checks the main menu through GameDriver: dialogs opened from its labels and buttons, a pixel
 * read of the darkened background, rate prompts driven by the saved app_full_enters count, the
 * language toggle, and the share, leaderboard and exit buttons. Each test calls start() itself,
 * since one must set the locale first and another replaces game with a driver built on recording
 * services.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.ScreenUtils;
import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.handlers.DummyAdsController;
import com.velrerex.droneAdventure.handlers.DummyPlayServices;
import com.velrerex.droneAdventure.handlers.ShareIntent;
import com.velrerex.droneAdventure.screens.MenuScreen;
import com.velrerex.droneAdventure.screens.PlayScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuUITest extends GameTest {
    private void menu() {
        game.app.setScreen(new MenuScreen(game.app));
        game.step(1);
    }

    @Test
    public void aboutAndAchievementsOpenTheirDialogsAndClose() {
        start();
        game.run(() -> {
            menu();
            game.click(game.label("About"));
            assertNotNull(game.label("Credits"));
            // The lookup text carries the version, which must match the credits, as must v2.0.4 in
            // the last test.
            String credits = game.label("Drone Adventure v2.0.4").getText().toString();
            assertTrue(credits.contains("Apache License, Version 2.0"));
            assertTrue(credits.contains("SIL Open Font License, Version 1.1."));
            Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        });
        game.run(() -> {
            game.seconds(1);
            assertNull(game.label("Credits"));

            game.click(game.imageButton("ui/achievements.png"));
            assertNotNull(game.label("Achievements are coming soon!"));
            game.click(game.button("Godspeed"));
            game.seconds(1);
            assertNull(game.label("Achievements are coming soon!"));
        });
    }

    private static int brightness(int x, int y) {
        // Reads one pixel and sums its red, green and blue bytes, each masked with 0xff because
        // Java bytes are signed, giving 0 to 765; a byte of -1 counts as 255.
        byte[] rgba = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
        return (rgba[0] & 0xff) + (rgba[1] & 0xff) + (rgba[2] & 0xff);
    }

    @Test
    public void theCentrePanelDarkensTheBackground() {
        start();
        game.run(() -> {
            menu();
            game.seconds(1);
            int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
            // At mid height the point at 5/16 of the width must be darker than the one at 3/16,
            // for 1280 pixels x 400 against x 240.
            assertTrue(brightness(w * 5 / 16, h / 2) < brightness(w * 3 / 16, h / 2));
        });
    }

    @Test
    public void rateDialogsComeOncePastTheirEntryCounts() {
        start();
        game.run(() -> {
            game.app.setScreen(new PlayScreen(game.app, 8));
            game.app.setScreen(new PlayScreen(game.app, 9));
            assertEquals("one full entry a launch", 1, game.prefs().getInteger("app_full_enters", 0));
            game.prefs().putInteger("app_full_enters", 3);
            // The count is set before each menu is built: 3 brings no prompt, 4 brings the first,
            // and Don't keeps it away afterwards.
            menu();
            assertNull(game.label("Enjoying"));

            game.prefs().putInteger("app_full_enters", 4);
            menu();
            assertNotNull(game.label("Enjoying"));
            game.click(game.button("Don't"));
            menu();
            assertNull(game.label("Enjoying"));

            // At 16 the second prompt appears, and Rate saves rated, which hides it on the next
            // menu.
            game.prefs().putInteger("app_full_enters", 16);
            menu();
            assertNotNull(game.label("You have flown a lot"));
            game.click(game.button("Rate"));
            assertTrue(game.prefs().getBoolean("rated", false));
            menu();
            assertNull(game.label("You have flown a lot"));
        });
    }

    @Test
    public void aRatingAfterTheFirstDialogKeepsTheSecondAway() {
        start();
        game.run(() -> {
            game.prefs().putInteger("app_full_enters", 5);
            menu();
            game.click(game.button("Rate"));
            game.prefs().putInteger("app_full_enters", 20);
            menu();
            assertNull(game.label("You have flown a lot"));
        });
    }

    @Test
    public void onARussianDeviceTheLanguageSwitchesAndIsKept() {
        Locale device = Locale.getDefault();
        // The default locale is set before start() so the game first comes up in Russian, and the
        // finally block restores it so other tests keep the device's locale.
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            start();
            game.run(() -> {
                game.seconds(1.6f);
                assertNotNull(game.button("Играть"));
                // The label names the current language, so clicking RU switches to English and the
                // label then reads EN.
                game.click(game.label("RU"));
                game.step(1);
                assertNotNull(game.button("Play"));
                assertNotNull(game.label("EN"));
            });
            game.stop();
            // A second launch on the same Russian device stays English, so the choice survives a
            // restart; clicking EN switches back.
            start();
            game.run(() -> {
                game.seconds(1.6f);
                assertNotNull(game.button("Play"));
                game.click(game.label("EN"));
                game.step(1);
                assertNotNull(game.button("Гараж"));
            });
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void shareAndGooglePlayGetTheSavedTotalAndExitEndsTheGame() throws InterruptedException {
        List<String> calls = new ArrayList<>();
        ShareIntent share = (locale, score) -> calls.add("share " + score);
        DummyPlayServices play = new DummyPlayServices() {
            @Override
            public void submitScore(int score) {
                calls.add("submit " + score);
            }
        };
        // Built on the temporary folder with a recording share intent and a DummyPlayServices
        // whose submitScore logs the score, in place of start().
        game = new GameDriver(tmp.getRoot(), play, new DummyAdsController(), share);
        game.run(() -> {
            game.prefs().putInteger("cache", 777);
            menu();
            game.click(game.imageButton("ui/share.png"));
            game.click(game.imageButton("ui/google_play.png"));
            assertNotNull(game.label("v2.0.4"));
            game.click(game.button("Exit"));
        });
        // Both buttons must pass the saved cache of 777, share first; game.ended is checked only
        // after run returns, as Exit ends the game.
        assertEquals(List.of("share 777", "submit 777"), calls);
        assertTrue(game.ended(10000));
    }
}
