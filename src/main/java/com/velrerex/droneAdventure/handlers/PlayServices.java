/*
 * Operations the game requests from an online score service: sign-in, sign-out, leaderboard
 * display and score submission.
 */
package com.velrerex.droneAdventure.handlers;

public interface PlayServices {
    void logIn();
    void logOut();
    void showScores();
    void submitScore(int score);
    boolean isSignedIn();
}
