/*
 * Starts the libgdx game on Android and passes this activity in as the game's bridge for
 * interstitial ads, Play Games sign-in and leaderboards, and text sharing. onCreate builds the
 * game with the device's ANDROID_ID, then sets up the ad object and GameHelper. Calls from the
 * game that touch ads or sign-in are posted to the UI thread. The lifecycle methods forward start,
 * stop and activity results to GameHelper so that sign-in can finish.
 */
package com.velrerex.droneAdventure;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.velrerex.droneAdventure.handlers.AdsController;
import com.velrerex.droneAdventure.handlers.PlayServices;
import com.velrerex.droneAdventure.handlers.ShareIntent;

import java.util.Locale;

/**
 * class for Android games
 */
public class AndroidLauncher extends AndroidApplication implements AdsController, PlayServices, ShareIntent {
	private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private InterstitialAd interstitialAd;

	/**
	 * sets up the game, the interstitial ad and play services
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Multisampling is turned on for every device except the one whose brand and model both
		// match these strings.
		if (!Build.BRAND.equals("Huawei") || !Build.MODEL.equals("MediaPad 7 Lite"))
			config.numSamples=2;
		// The same activity fills all three handler slots, and the ANDROID_ID string becomes part
		// of the key for the game's saved data.
		initialize(new MainClass(this, this, this, Settings.Secure.getString(getApplicationContext().
				getContentResolver(), Settings.Secure.ANDROID_ID)), config);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		// Loading again when an ad closes means the next show call finds an ad ready. Nothing
		// loads an ad in onCreate, so the first showInterstitialAd call only starts a load.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestAd();
			}
		});

		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		gameHelper.enableDebugLog(false);
		// Both callbacks are empty, so the game only learns about sign-in by polling isSignedIn.
		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener()
		{
			@Override
			public void onSignInFailed(){ }

			@Override
			public void onSignInSucceeded(){ }
		};
		gameHelper.setup(gameHelperListener);
	}

	/**
	 * request interstitial ad from admob
	 */
	void requestAd() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}

	@Override
	public void showInterstitialAd() {
		try {
			// The game calls this from its render thread, so showing the ad is posted to the
			// Android UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						// If no ad is ready, this call shows nothing and only starts a load for a
						// later call.
						requestAd();
					}
				}
			});
		} catch (Exception e) {}
	}

	/**play services*/
	private GameHelper gameHelper;
	/**
	 * The leaderboard screen's result comes back through onActivityResult with this code and is
	 * handed to GameHelper.
	 */
	private static final int REQUEST_CODE_UNUSED = 1;

	/**
	 * implementation of login
	 */
	@Override
	public void logIn() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * implementation of logout
	 */
	@Override
	public void logOut() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameHelper.signOut();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * implementation of check is user signed in
	 * @return - is user signed in
	 */
	@Override
	public boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}

	/**
	 * implementation of submit score to leader board
	 * @param score - our score
	 */
	@Override
	public void submitScore(int score) {
		// When signed out, the score is dropped and a sign-in starts instead; nothing submits it
		// again after sign-in.
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), getString(R.string.leaderboard_total_score_points),
					score);
			// After the score is submitted, the leaderboard is opened so the player sees their
			// rank.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					gameHelper.getApiClient(), getString(R.string.leaderboard_total_score_points)), REQUEST_CODE_UNUSED);
		} else
			logIn();
	}

	/**
	 * show scores
	 */
	@Override
	public void showScores() {
		// When signed out, this does nothing.
		if (isSignedIn())
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					gameHelper.getApiClient(), getString(R.string.leaderboard_total_score_points)), REQUEST_CODE_UNUSED);
	}

	/**
	 * start play services
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gameHelper.onStart(this);
	}

	/**
	 * stop play services
	 */
	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	/**
	 * passes activity results on to play services
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// GameHelper needs these results to finish a sign-in that went through another activity.
		gameHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * shares the score as plain text through a send intent
	 */
	@Override
	public void share(Locale currentLocale, int highScore) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Only the Russian language gets Russian text; every other locale gets the English
		// message.
		if (currentLocale.getLanguage().equals("ru")) {
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Мой счёт в Drone Adventure " + highScore + ", сможешь больше?\n" +
					"https://play.google.com/store/apps/details?id=com.example.droneadventure");
		} else {
			sendIntent.putExtra(Intent.EXTRA_TEXT,"My Drone Adventure high score is " + highScore + ". Can you beat it?\n" +
					"https://play.google.com/store/apps/details?id=com.example.droneadventure");
		}
		sendIntent.setType("text/plain");
		// The intent is started without a chooser, so the system picks how to handle plain-text
		// sends.
		startActivity(sendIntent);
	}
}
