/*
 * Launches AndroidLauncher under Robolectric and checks what it gives the game and the platform.
 * The activity serves as MainClass's play-services, ads and share handler, and the save key is
 * built from the device id. Multisampling depends on the device, interstitials load before they
 * show, and scores are shared as plain text. Sign-in and leaderboard calls follow the activity's
 * state. Each launch runs the activity through setup, then idles the main looper so that work the
 * activity posted has run before the checks.
 */
package com.velrerex.droneAdventure;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.velrerex.droneAdventure.utils.Cryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Stored as the secure ANDROID_ID before each test, so the key derived from it is the same in
     * every run.
     */
    private static final String DEVICE_ID = "9774d56d682e549c";

    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    private ActivityController<AndroidLauncher> controller() {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    private AndroidLauncher launch() {
        AndroidLauncher activity = controller().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsTheGameWithItsHandlersAndTheDeviceKey() {
        AndroidLauncher activity = launch();
        MainClass game = (MainClass) activity.getApplicationListener();
        assertSame(activity, game.playServices);
        assertSame(activity, game.adsController);
        assertSame(activity, game.shareIntent);
        // Encrypts with the key the launcher set, then sets the expected key (the device id plus a
        // fixed suffix) and encrypts again; equal output shows the launcher built its key that
        // way.
        String saved = Cryptor.encrypt("cache");
        Cryptor.setKey(DEVICE_ID + "example-salt");
        assertEquals(Cryptor.encrypt("cache"), saved);
        // The graphics object keeps its configuration private, so it is read by reflection; 2
        // samples is what other devices get.
        AndroidApplicationConfiguration config = GameDriver.field(activity.getGraphics(), "config");
        assertEquals(2, config.numSamples);
    }

    @Test
    public void theNamedDeviceKeepsTheDefaultSamples() {
        // On this brand and model the launcher leaves numSamples at 0.
        ShadowBuild.setBrand("Huawei");
        ShadowBuild.setModel("MediaPad 7 Lite");
        AndroidApplicationConfiguration config = GameDriver.field(launch().getGraphics(), "config");
        assertEquals(0, config.numSamples);
    }

    @Test
    public void anInterstitialIsLoadedFirstThenShownAndTheNextOneLoaded() {
        AndroidLauncher activity = launch();
        InterstitialAd ad = GameDriver.field(activity, "interstitialAd");
        // Nothing is loaded until the first call, which starts a load rather than showing an ad.
        assertFalse(ad.isLoaded());
        activity.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
        // The second call shows the loaded ad; once it closes, the next one is loaded, so isLoaded
        // is true again.
        activity.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing the shown ad loads the next", ad.isLoaded());
    }

    @Test
    public void sharesTheScoreAsPlainTextInTheLocaleLanguage() {
        AndroidLauncher activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // A Russian locale gets the Russian text with the score; a German one gets the English
        // wording.
        activity.share(new Locale("ru"), 1525);
        Intent ru = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ru.getAction());
        assertEquals("text/plain", ru.getType());
        assertTrue(ru.getStringExtra(Intent.EXTRA_TEXT).startsWith("Мой счёт в Drone Adventure 1525"));
        activity.share(Locale.GERMAN, 80);
        assertTrue(shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("My Drone Adventure high score is 80."));
    }

    @Test
    public void signedOutASubmitSignsInAndSignedInItSubmitsAndShowsTheLeaderboard() {
        AndroidLauncher activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // While signed out, showScores starts no activity.
        activity.showScores();
        assertNull(shadow.getNextStartedActivity());

        // While signed out, submitting signs in and sends nothing, so the 300 is dropped.
        activity.submitScore(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isSignedIn());
        assertNull("nothing is sent before sign-in", shadow.getNextStartedActivity());

        // Each signed-in submit starts a leaderboard activity for result. The first is skipped,
        // and the one started for 700 still carries 1200 as the best, with request code 1.
        activity.submitScore(1200);
        activity.submitScore(700);
        shadow.getNextStartedActivityForResult();
        ShadowActivity.IntentForResult board = shadow.getNextStartedActivityForResult();
        String id = activity.getString(R.string.leaderboard_total_score_points);
        assertEquals(id, board.intent.getStringExtra(Games.Leaderboards.EXTRA_ID));
        assertEquals(1200, board.intent.getLongExtra(Games.Leaderboards.EXTRA_BEST, 0));
        assertEquals(1, board.requestCode);

        // Once signed in, showScores opens the leaderboard view.
        activity.showScores();
        assertEquals(Games.Leaderboards.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void signInFollowsLogInLogOutAndTheActivityLifecycle() {
        // The controller is kept so the test can drive the lifecycle itself.
        ActivityController<AndroidLauncher> controller = controller();
        AndroidLauncher activity = controller.get();
        activity.logIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isSignedIn());
        // Stopping signs out, and going back through resume signs in again without another logIn.
        controller.pause().stop();
        assertFalse(activity.isSignedIn());
        controller.restart().start().resume();
        assertTrue(activity.isSignedIn());

        activity.submitScore(50);
        // Answers the leaderboard request with result code 10001, which this test expects to sign
        // the player out.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                10001, null);
        assertFalse("a reconnect-required result is passed on and signs out", activity.isSignedIn());

        // A logOut called while logIn's work is still queued wins once the looper runs.
        activity.logIn();
        activity.logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isSignedIn());
    }
}
