package com.velrerex.droneAdventure;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A test of the running game: its saves go to a folder of the test's, and it is stopped after. */
public abstract class GameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected GameDriver game;

    protected void start() {
        game = new GameDriver(tmp.getRoot());
    }

    @After
    public void stop() {
        if (game != null) game.stop();
    }
}
