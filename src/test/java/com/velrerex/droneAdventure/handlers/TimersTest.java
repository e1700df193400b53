/*
 * Builds level 8's PlayScreen on the render thread and drives its Timers by hand. hit sets the
 * impulse and contact normal a collision would leave and runs one update, and the end-platform
 * callbacks stand in for contacts. Whether the ship died, or whether the completion screen shows,
 * is then read from the ship and from PlayUI.
 */
package com.velrerex.droneAdventure.handlers;

import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.screens.PlayScreen;
import com.velrerex.droneAdventure.ui.PlayUI;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The crash and completion rules, on the Timers of a real level (8: ship 1, durability 15). */
public class TimersTest extends GameTest {
    @Before
    public void open() {
        start();
    }

    /**
     * Each check gets a fresh level, set as the current screen, with the ship and PlayUI read from
     * the screen's private fields.
     */
    private void inLevel(LevelCheck check) {
        game.run(() -> {
            PlayScreen screen = new PlayScreen(game.app, 8);
            game.app.setScreen(screen);
            check.run(screen.timers, GameDriver.field(screen, "player"), GameDriver.field(screen, "playUI"));
        });
    }

    interface LevelCheck {
        void run(Timers timers, Players ship, PlayUI ui);
    }

    /**
     * One update of 1/60 s after a contact of that impulse, with only the normal's y set.
     */
    private static void hit(Timers timers, float impulse, float normalY) {
        timers.impulseAcc = impulse;
        timers.toCalcNormals.set(0, normalY);
        timers.update(1 / 60f);
    }

    @Test
    public void impulsesOfTheLastThreeUpdatesAreWeighedAgainstDurability() {
        inLevel((timers, ship, ui) -> {
            // The first two 6s are three updates apart, so no three consecutive updates hold both,
            // and each stays under 15 alone.
            hit(timers, 6, 1.3f);
            hit(timers, 0, 0);
            hit(timers, 0, 0);
            hit(timers, 6, 1.3f);
            hit(timers, 0, 0);
            hit(timers, 0, 0);
            hit(timers, 0, 0);
            hit(timers, 0, 0);
            // A 20 against a normal y of 0.7 stays below 15 after scaling.
            hit(timers, 20, 0.7f);
            assertFalse("hits apart are under 15, a glancing one is scaled down", ship.isDead);
            hit(timers, 0, 0);
            hit(timers, 0, 0);
            hit(timers, 6, 1.3f);
            hit(timers, 6, 1.3f);
            assertFalse(ship.isDead);
            // Three 6s in consecutive updates add up to 18, over 15.
            hit(timers, 6, 1.3f);
            assertTrue("6 + 6 + 6 within three updates is over 15", ship.isDead);
        });
    }

    @Test
    public void theLevelCompletesWhenBothNozzlesRestOnTheEndPlatformForTwoUpdates() {
        inLevel((timers, ship, ui) -> {
            // Timing starts before the ship lands.
            timers.startTimer();
            timers.leftTouchEndPlatform();
            timers.rightTouchEndPlatform();
            ship.getHull().setLinearVelocity(0, 0);
            timers.update(1 / 60f);
            // Lifting and setting down the left nozzle between the two still updates restarts the
            // count.
            timers.leftUntouchEndPlatform();
            timers.leftTouchEndPlatform();
            timers.update(1 / 60f);
            assertFalse("leaving the platform asks for stillness again", ui.showsComplete);
            // A moving hull also restarts it; the zero-velocity updates here and after are the two
            // that complete the level.
            ship.getHull().setLinearVelocity(0.5f, 0);
            timers.update(1 / 60f);
            ship.getHull().setLinearVelocity(0, 0);
            timers.update(1 / 60f);
            assertFalse("moving asks for stillness again", ui.showsComplete);
            timers.update(1 / 60f);
            assertTrue(ui.showsComplete);
        });
    }
}
