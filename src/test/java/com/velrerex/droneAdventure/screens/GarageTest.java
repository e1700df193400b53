/*
 * Drives the garage through clicks and keys. Choosing a ship saves it and moves the Chosen mark,
 * and locked ships show their unlock price. The details window opens and closes, and back returns
 * to the screen the garage was opened from. That includes a paused level, which then takes the new
 * ship at its start.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.velrerex.droneAdventure.GameDriver;
import com.velrerex.droneAdventure.GameTest;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.entities.sprited.players.Ship2;
import com.velrerex.droneAdventure.ui.GarageUI;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GarageTest extends GameTest {
    @Before
    public void open() {
        start();
    }

    /**
     * Opened from a menu screen so back has somewhere to return to; each step lets the new screen
     * build its stage.
     */
    private void openFromTheMenu() {
        game.app.setScreen(new MenuScreen(game.app));
        game.step(1);
        game.click(game.button("Garage"));
        game.step(1);
    }

    @Test
    public void choosingAShipSavesItAndMovesTheChosenMark() {
        game.run(() -> {
            // Unlocking ship 3 before the garage opens makes its Choose the only one, since locked
            // ships get none.
            game.prefs().putBoolean("ship3", true);
            openFromTheMenu();
            TextButton first = game.button("Chosen");
            // The chosen ship's button reads Chosen and takes no touches; ship 1 is the default.
            assertEquals(Touchable.disabled, first.getTouchable());
            game.click(game.button("Choose"));
            // The default of 1 only applies if nothing was saved.
            assertEquals(3, game.prefs().getInteger("ship_number", 1));
            // The first button turns back to Choose, while ship 3's is checked and disabled.
            assertEquals("Choose", first.getText().toString());
            TextButton third = game.button("Chosen");
            assertTrue(third.isChecked() && third.getTouchable() == Touchable.disabled);
            assertNotNull(game.label("Beetle"));
        });
    }

    @Test
    public void lockedShipsShowUnknownAndTheirPriceWithoutAChooseButton() {
        game.run(() -> {
            // A saved 130 covers the 125 price, yet no Choose button appears.
            game.prefs().putInteger("cache", 130);
            openFromTheMenu();
            assertNotNull(game.label("Hopper"));
            assertNotNull(game.label("Unknown"));
            assertNotNull(game.label("Unlocks with 125"));
            assertNotNull(game.label("Unlocks with 5000"));
            assertNull(game.button("Choose"));
            assertNotNull(game.label("Score: 130"));
        });
    }

    @Test
    public void detailsOpenAndCloseThenBackLeavesForTheScreenItCameFrom() {
        game.run(() -> {
            openFromTheMenu();
            // The details state lives in the screen's private GarageUI.
            GarageUI ui = GameDriver.field(game.screen(), "garageUI");
            // The details window needs a frame to show; OK then closes it at once.
            game.click(game.button("?"));
            game.step(1);
            assertTrue(ui.showsDetails);
            assertNotNull(game.label("Thrust"));
            game.click(game.button("OK"));
            assertFalse(ui.showsDetails);

            // Escape only closes the open details, keeping the garage; Back then leaves for the
            // menu.
            game.click(game.button("?"));
            game.press(Input.Keys.ESCAPE);
            game.step(1);
            assertFalse(ui.showsDetails);
            assertTrue(game.screen() instanceof GarageScreen);
            game.press(Input.Keys.BACK);
            game.step(1);
            assertTrue(game.screen() instanceof MenuScreen);
            // The shared stage takes the input again.
            assertSame(game.app.stageManager.stage, Gdx.input.getInputProcessor());
        });
    }

    @Test
    public void aShipChangedInAPausedLevelJoinsThatLevelAtItsStart() {
        game.run(() -> {
            // Unlocks ship 2, so the garage shows one Choose button.
            game.prefs().putBoolean("ship2", true);
            PlayScreen level = new PlayScreen(game.app, 8);
            game.app.setScreen(level);
            game.step(1);
            // Pause, then the image button from ui/menu.png, opens the garage from the level.
            game.click(game.imageButton("ui/pause.png"));
            game.click(game.imageButton("ui/menu.png"));
            game.step(1);
            assertTrue(game.screen() instanceof GarageScreen);
            game.click(game.button("Choose"));
            game.click(game.imageButton("ui/back.png"));
            game.step(1);
            // Back returns the same PlayScreen object, not a new one.
            assertSame(level, game.screen());
            Players ship = GameDriver.field(level, "player");
            assertTrue(ship instanceof Ship2);
            // Timers holds the new ship as well, so contacts count for it.
            assertSame(ship, GameDriver.field(level.timers, "player"));
            // Near x = 7, the level's start.
            assertEquals(7, ship.getHull().getPosition().x, 0.3f);
            // The level is still paused after the swap.
            assertTrue(level.paused);
            assertNotNull(game.label("Paused"));
        });
    }
}
