/*
 * Checks the level list and how every level is built. The first test covers which level buttons
 * open from the saved solved flags, how scores show, and how back leaves. The second covers how
 * many joints each level's world has and how often an interstitial is asked for as levels open.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.handlers.AdsController;
import com.velrerex.droneAdventure.handlers.DummyPlayServices;
import com.velrerex.droneAdventure.handlers.DummyShareIntent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LevelsTest extends GameTest {
    /**
     * Counts calls to the lambda AdsController of the second test.
     */
    private int adsShown;

    /**
     * A level counts as open when its button is neither checked nor disabled.
     */
    private boolean open(String text) {
        TextButton b = game.button(text);
        return !b.isChecked() && b.getTouchable() == Touchable.enabled;
    }

    @Test
    public void onlyTheFirstThreeUnsolvedLevelsOpenAndLevelTwentyLast() {
        start();
        game.run(() -> {
            // Solving 1, 2 and 4 with 100, 200 and 400 points makes 3, 5 and 6 the first three
            // unsolved, so these open and 7 does not; solved levels read their number and score.
            for (int level : new int[]{1, 2, 4}) {
                game.prefs().putBoolean("level_solved" + level, true);
                game.prefs().putInteger("level" + level, 100 * level);
            }
            game.prefs().putInteger("cache", 700);
            game.app.setScreen(new LevelsScreen(game.app));
            game.step(1);
            assertNotNull(game.button("1: 100"));
            assertNotNull(game.button("4: 400"));
            assertTrue(open("3") && open("5") && open("6"));
            assertFalse(open("7") || open("20"));
            assertNotNull(game.label("Total score: 700"));
            game.click(game.button("5"));
            assertTrue(game.screen() instanceof PlayScreen);

            // With 1 to 19 solved, 20 opens.
            for (int level = 1; level < 20; level++) game.prefs().putBoolean("level_solved" + level, true);
            game.app.setScreen(new LevelsScreen(game.app));
            game.step(1);
            assertTrue(open("20"));

            // The back image and Escape both return to the menu.
            game.click(game.imageButton("ui/back.png"));
            assertTrue(game.screen() instanceof MenuScreen);
            game.app.setScreen(new LevelsScreen(game.app));
            game.press(Input.Keys.ESCAPE);
            game.step(1);
            assertTrue(game.screen() instanceof MenuScreen);
        });
    }

    @Test
    public void everyLevelOpensWithItsMotorJointsAndAdsFromLevelFourOn() {
        AdsController ads = () -> adsShown++;
        // Built here rather than by start, to pass in the counting ads handler.
        game = new GameDriver(tmp.getRoot(), new DummyPlayServices(), ads, new DummyShareIntent());
        // Motor joints per level; each world has two joints besides these, so level 14 has 2 + 10
        // = 12.
        int[] motors = {0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 2, 1, 5, 10, 0, 0, 0, 1, 3, 0};
        game.run(() -> {
            for (int level = 1; level <= 20; level++) {
                PlayScreen screen = new PlayScreen(game.app, level);
                game.app.setScreen(screen);
                game.step(5);
                World world = GameDriver.field(screen, "world");
                assertEquals("level " + level, 2 + motors[level - 1], world.getJointCount());
                // Ads are asked for cumulatively, once per level from 4 on: after level 4 the
                // count is 1, after level 20 it is 17.
                assertEquals("level " + level, Math.max(0, level - 3), adsShown);
            }
            PlayScreen screen = new PlayScreen(game.app, 14);
            game.app.setScreen(screen);
            // Restart rebuilds the bodies, and their joints must come back to 12 rather than add
            // to the old ones.
            screen.restart();
            World world = GameDriver.field(screen, "world");
            assertEquals("a restart joins the rebuilt bodies again", 12, world.getJointCount());
        });
    }
}
