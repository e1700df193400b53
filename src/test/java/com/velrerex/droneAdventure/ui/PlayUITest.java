/*
 * Calls PlayUI.showLevelCompletionUI directly, on a PlayUI taken from a new PlayScreen, with
 * chosen time and fuel left, to pin the score formula, the record rule for the level score and
 * cache, and ship unlocks by total.
 */
package com.velrerex.droneAdventure.ui;

import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.screens.PlayScreen;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlayUITest extends GameTest {
    @Test
    public void scoresRecordsTheTotalAndShipUnlocks() {
        start();
        game.run(() -> {
            // level 15: 15 s and 14.5 fuel; half of each left is 500 + 500, and 15 for a fuel level
            PlayUI ui = GameDriver.field(new PlayScreen(game.app, 15), "playUI");
            CryptedPreferences prefs = game.prefs();
            ui.showLevelCompletionUI(15, 7.5f, 7.25f);
            assertEquals(1015, prefs.getInteger("level15", 0));
            assertEquals(1015, prefs.getInteger("cache", 0));
            assertTrue(prefs.getBoolean("level_solved15", false));
            // A total of 1015 unlocks ship 2 but not 3; later 2015 unlocks 3 but not 4.
            assertTrue(prefs.getBoolean("ship2", false));
            assertFalse(prefs.getBoolean("ship3", false));

            // 3 of 15 s is a fifth, 200, and no fuel gives 0, so 215: below the record of 1015,
            // nothing saved changes.
            ui.showLevelCompletionUI(15, 3, 0);
            assertEquals("no record, no change", 1015, prefs.getInteger("level15", 0));
            assertEquals(1015, prefs.getInteger("cache", 0));
            assertNotNull(game.label("Score:  215"));

            // Full time and fuel give 1000 + 1000 + 15 = 2015, and cache grows only by the 1000
            // gained over the old record.
            ui.showLevelCompletionUI(15, 15, 14.5f);
            assertEquals(2015, prefs.getInteger("level15", 0));
            assertEquals("only the gain is added", 2015, prefs.getInteger("cache", 0));
            assertNotNull(game.label("Score:  2015 (+1000)"));
            assertTrue(prefs.getBoolean("ship3", false));
            assertFalse(prefs.getBoolean("ship4", false));

            PlayUI noLimits = GameDriver.field(new PlayScreen(game.app, 2), "playUI");
            noLimits.showLevelCompletionUI(2, 0, 0);
            assertTrue(prefs.getBoolean("level_solved2", false));
            assertEquals("a level with neither limit scores nothing", 2015, prefs.getInteger("cache", 0));
        });
    }
}
