/*
 * Drives PlayScreen end to end through the shared GameDriver. Each test opens a level with
 * open(level) or from the levels screen, moves the ship with held keys, clicks or
 * GameDriver.place, and advances time with step (frames) or seconds. Private state such as the
 * player, the PlayUI and the tiled map is read by field name through GameDriver.field, and saved
 * progress through game.prefs(). The ship coordinates below are tied to each level's map.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.math.Vector2;
import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.ui.PlayUI;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlayTest extends GameTest {
    @Before
    public void open() {
        start();
    }

    /**
     * Builds the screen straight from a level number rather than through the levels screen, and
     * steps one frame so the new screen has run once before the caller acts on it.
     */
    private PlayScreen open(int level) {
        PlayScreen screen = new PlayScreen(game.app, level);
        game.app.setScreen(screen);
        game.step(1);
        return screen;
    }

    private Players player(PlayScreen screen) {
        // Looked up by the field's name as a string, so renaming player, playUI, tiledMap or
        // levelNum in PlayScreen breaks these helpers without a compile error.
        return GameDriver.field(screen, "player");
    }

    private PlayUI ui(PlayScreen screen) {
        return GameDriver.field(screen, "playUI");
    }

    /** One nozzle for one frame: the level's clock starts with the first thrust. */
    private void fire() {
        game.hold(Input.Keys.LEFT, true);
        game.step(1);
        game.hold(Input.Keys.LEFT, false);
    }

    /** Sets the ship down on the middle of the level's end platform. */
    private void land(PlayScreen screen) {
        TiledMap map = GameDriver.field(screen, "tiledMap");
        // The first object in end_platform must be a polygon; the array holds x,y pairs, so top[0]
        // and top[2] are the x of its first two vertices.
        float[] top = ((PolygonMapObject) map.getLayers().get("end_platform").getObjects().get(0))
                .getPolygon().getTransformedVertices();
        // fire() comes first so the level clock is running by the time the ship lands.
        fire();
        // The ship goes to the mean of those two x values divided by 32, at height 4.75: vertices
        // at x 320 and 384 give 704 / 64 = 11.
        GameDriver.place(player(screen), (top[0] + top[2]) / 64, 4.75f);
        game.seconds(3);
    }

    /**
     * Covers the full entry path: button 1, the intro dialog closed with OK, a second with both
     * nozzles lifting the ship over half a unit, and R returning it near (7, 4.75).
     */
    @Test
    public void aLevelOpensFromTheLevelsScreenAndTheShipFliesAndRespawns() {
        game.run(() -> {
            game.app.setScreen(new LevelsScreen(game.app));
            game.step(1);
            game.click(game.button("1"));
            PlayScreen screen = (PlayScreen) game.screen();
            game.step(1);
            assertNotNull("the intro dialog of level 1", game.label("  The LEFT and RIGHT keys"));
            game.click(game.button("OK"));
            game.seconds(1);
            Players ship = player(screen);
            // getPosition returns the vector the body reuses, so without cpy the spawn point would
            // follow the ship.
            Vector2 spawn = ship.getHull().getPosition().cpy();

            game.hold(Input.Keys.LEFT, true);
            game.hold(Input.Keys.RIGHT, true);
            game.seconds(1);
            assertTrue(ship.leftNozzleOn && ship.rightNozzleOn);
            assertTrue(ship.getHull().getPosition().y > spawn.y + 0.5f);
            // Level 1 has no clock: even after thrust the timer stays 0 and hasTimer stays false.
            assertTrue(screen.timers.getTimer() == 0 && !screen.timers.hasTimer);
            game.hold(Input.Keys.LEFT, false);
            game.hold(Input.Keys.RIGHT, false);

            game.hold(Input.Keys.R, true);
            game.step(1);
            game.hold(Input.Keys.R, false);
            assertEquals(7, ship.getHull().getPosition().x, 0.3f);
            assertEquals(4.75f, ship.getHull().getPosition().y, 0.3f);
        });
    }

    @Test
    public void landingOnTheEndPlatformCompletesTheLevelAndSavesIt() {
        game.run(() -> {
            // Ships 2 and 3 are unlocked first so that this score, which passes their prices,
            // opens no unlock dialog.
            game.prefs().putBoolean("ship2", true);
            game.prefs().putBoolean("ship3", true);
            PlayScreen screen = open(15);
            land(screen);
            assertTrue(ui(screen).showsComplete);
            int score = game.prefs().getInteger("level15", 0);
            assertTrue(score > 1000);
            assertTrue(game.prefs().getBoolean("level_solved15", false));
            assertEquals(score, game.prefs().getInteger("cache", 0));
            assertNotNull(game.label("Score:  + " + score));

            game.click(game.imageButton("ui/grid.png"));
            game.step(1);
            assertTrue(game.screen() instanceof LevelsScreen);
            // A solved level's button shows its number and saved score, such as 15: 1015.
            assertNotNull(game.button("15: " + score));
        });
    }

    @Test
    public void nextGoesToTheFollowingLevelAndAfterTheLastToTheLevelsScreen() {
        game.run(() -> {
            // Ships 2 to 5 are unlocked so neither landing opens an unlock dialog; the test takes
            // level 20 as the last, after which next leads to the levels screen.
            for (int ship = 2; ship <= 5; ship++) game.prefs().putBoolean("ship" + ship, true);
            land(open(19));
            game.click(game.imageButton("ui/next.png"));
            PlayScreen twenty = (PlayScreen) game.screen();
            // The cast fixes the generic field value to int so the call resolves to
            // assertEquals(long, long).
            assertEquals(20, (int) GameDriver.field(twenty, "levelNum"));
            land(twenty);
            game.click(game.imageButton("ui/next.png"));
            assertTrue(game.screen() instanceof LevelsScreen);
        });
    }

    @Test
    public void reachingAShipPriceAnnouncesTheUnlockedShip() {
        game.run(() -> {
            // A cache of 120 plus a level 15 score above 1000 passes the prices of ships 2 and 3
            // but not 4, so two unlock dialogs come one after the other.
            game.prefs().putInteger("cache", 120);
            PlayScreen screen = open(15);
            land(screen);
            assertTrue(game.prefs().getBoolean("ship2", false) && game.prefs().getBoolean("ship3", false));
            assertFalse(game.prefs().getBoolean("ship4", false));
            assertNotNull(game.label("You unlocked a new ship!"));
            assertNotNull(game.label("\"Sparrow\""));
            game.click(game.button("OK"));
            assertNotNull("then the next one", game.label("\"Beetle\""));
            game.click(game.button("OK"));
            assertEquals(null, game.label("You unlocked a new ship!"));
        });
    }

    @Test
    public void aHardHitOrADeathWallExplodesTheShipAndTheLevelRestarts() {
        game.run(() -> {
            PlayScreen screen = open(8);
            Players ship = player(screen);
            fire();
            // Dropped at (12, 3) at 25 units a second downward on level 8, the ship dies within
            // half a second and is reborn near x 7 after 4 s; levels 5 and 6 use points inside a
            // deadly wall and a death part.
            GameDriver.place(ship, 12, 3);
            ship.getHull().setLinearVelocity(0, -25);
            game.seconds(0.5f);
            assertTrue(ship.isDead);
            game.seconds(4);
            assertFalse(ship.isDead);
            assertEquals(7, ship.getHull().getPosition().x, 0.3f);

            screen = open(5);
            ship = player(screen);
            GameDriver.place(ship, 14, 2.5f);
            game.seconds(0.5f);
            assertTrue("walls_d kill", ship.isDead);

            screen = open(6);
            ship = player(screen);
            GameDriver.place(ship, 14.25f, 3.8f);
            game.seconds(0.5f);
            assertTrue("a custom body's death part kills", ship.isDead);
        });
    }

    @Test
    public void runningOutOfTimeOrFuelEndsInARebirth() {
        game.run(() -> {
            PlayScreen screen = open(4);
            Players ship = player(screen);
            fire();
            // Level 4's clock allows 12 s: 12.2 s after the first thrust the ship is dead, and the
            // rebirth resets the timer to 12.
            game.seconds(12.2f);
            assertTrue(ship.isDead);
            game.seconds(4);
            assertFalse(ship.isDead);
            assertEquals(12, screen.timers.getTimer(), 0.01f);

            screen = open(11);
            ship = player(screen);
            Body hull = ship.getHull();
            // Holding both nozzles only while below y 5.5 keeps the ship hovering as it burns
            // fuel; the 3000-frame cap ends the loop if fuel never runs out, leaving the noFuel
            // assertion to fail.
            for (int i = 0; i < 3000 && !ship.noFuel; i++) {
                boolean low = hull.getPosition().y < 5.5f;
                game.hold(Input.Keys.LEFT, low);
                game.hold(Input.Keys.RIGHT, low);
                game.step(1);
            }
            game.hold(Input.Keys.LEFT, false);
            game.hold(Input.Keys.RIGHT, false);
            assertTrue(ship.noFuel);
            assertEquals(0, screen.timers.getFuel(), 0);
            // With no fuel the ship must be dead within 6 s, and the rebirth refills fuel to 13,
            // level 11's amount.
            game.seconds(6);
            assertTrue(ship.isDead);
            game.seconds(4);
            assertFalse(ship.isDead || ship.noFuel);
            assertEquals(13, screen.timers.getFuel(), 0.01f);
        });
    }

    @Test
    public void aNoFuelZoneSwitchesTheNozzlesOff() {
        game.run(() -> {
            PlayScreen screen = open(11);
            Players ship = player(screen);
            // (20, 14) on level 11 lies in a no-fuel zone; both disable flags are checked after
            // two frames there, before LEFT is tried.
            GameDriver.place(ship, 20, 14);
            game.step(2);
            assertTrue(ship.leftDisabled && ship.rightDisabled);
            game.hold(Input.Keys.LEFT, true);
            game.step(1);
            assertFalse(ship.rightNozzleOn || ship.leftNozzleOn);
            game.hold(Input.Keys.LEFT, false);
        });
    }

    @Test
    public void theRestartButtonExplodesTheShipAndRestarts() {
        game.run(() -> {
            PlayScreen screen = open(8);
            Players ship = player(screen);
            game.click(game.imageButton("ui/restart.png"));
            game.step(1);
            assertTrue(ship.isDead);
            game.seconds(4.1f);
            assertFalse(ship.isDead);
        });
    }

    @Test
    public void pauseStopsTheWorldUntilResumed() {
        game.run(() -> {
            PlayScreen screen = open(8);
            Players ship = player(screen);
            GameDriver.place(ship, 20, 10);
            game.click(game.imageButton("ui/pause.png"));
            game.seconds(1);
            assertTrue(screen.paused && ui(screen).showsPause);
            // Paused for a second at y 10, the ship may move less than 0.01; after ESC, ten frames
            // must move it at least 0.001.
            assertEquals(10, ship.getHull().getPosition().y, 0.01f);

            game.press(Input.Keys.ESCAPE);
            game.step(1);
            assertFalse(screen.paused);
            game.step(10);
            assertNotEquals(10, ship.getHull().getPosition().y, 0.001f);

            // The lifecycle pause pauses the play screen as the button does; the play button
            // resumes it with no frame stepped.
            game.app.pause();
            assertTrue(screen.paused);
            game.click(game.imageButton("ui/play.png"));
            assertFalse(screen.paused);
            assertTrue(ui(screen).showsPlay);

            game.press(Input.Keys.BACK);
            game.step(1);
            assertTrue(screen.paused);
            game.click(game.imageButton("ui/grid.png"));
            game.step(1);
            assertTrue(game.screen() instanceof LevelsScreen);
        });
    }
}
