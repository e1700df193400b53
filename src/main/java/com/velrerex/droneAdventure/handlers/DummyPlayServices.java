/*
 * Implements PlayServices with empty methods and isSignedIn returning false, so callers always see
 * a signed-out player.
 */
package com.velrerex.droneAdventure.handlers;

/**
 * Does nothing, for builds without play services.
 */
public class DummyPlayServices implements PlayServices {
    @Override
    public void logIn() {

    }

    @Override
    public void logOut() {

    }

    @Override
    public void showScores() {

    }

    @Override
    public void submitScore(int score) {

    }

    @Override
    public boolean isSignedIn() {
        return false;
    }
}
