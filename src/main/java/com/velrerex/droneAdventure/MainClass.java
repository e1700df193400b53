package com.velrerex.droneAdventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velrerex.droneAdventure.handlers.AdsController;
import com.velrerex.droneAdventure.handlers.PlayServices;
import com.velrerex.droneAdventure.handlers.ShareIntent;
import com.velrerex.droneAdventure.screens.SplashScreen;
import com.velrerex.droneAdventure.ui.StageManager;
import com.velrerex.droneAdventure.utils.CryptedPreferences;
import com.velrerex.droneAdventure.utils.Cryptor;

import java.util.Locale;

/**
 * main game class, platform specific features come in through the handlers
 */
public class MainClass extends Game {

	public SpriteBatch sb;
	public PolygonSpriteBatch psb;
	public OrthographicCamera cam;
	public Viewport gameVp;

	public StageManager stageManager;

	private CryptedPreferences prefs;
	public boolean russianLocale;
	public I18NBundle bundle;

	public PlayServices playServices;
	public AdsController adsController;
	public ShareIntent shareIntent;

	/**
	 * main game class, the device id is used to build the key for saved data
	 */
	public MainClass(PlayServices playServices, AdsController adsController, ShareIntent shareIntent, String deviceId) {
		this.playServices = playServices;
		this.adsController = adsController;
		this.shareIntent = shareIntent;
		// The key is set in the constructor, before create opens the encrypted preferences, so it
		// exists before any saved value is read or written.
		Cryptor.setKey(deviceId + "example-salt");
	}

	/**
	 * on launch method
	 * may_add_full_enter - saved flag, set on every launch
	 * bundles for localization
	 * sprite batch and polygon sprite batch for graphics work
	 * camera and viewport for viewing
	 * stage manager for shared resources between screens, gives sprites and so on
	 * sets the splash screen, which then sets the menu
	 */
	@Override
	public void create () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.input.setCatchBackKey(true);
		prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
		// The flag is reset to true and flushed on every launch, whatever the previous run left.
		prefs.putBoolean("may_add_full_enter", true);
		prefs.flush();
		FileHandle baseFileHandle = Gdx.files.internal("i18n/my_bundle");
		bundle = I18NBundle.createBundle(baseFileHandle);
		// russianLocale follows the resolved bundle, not the chosen language. It stays true even
		// when the "en" preference switches the bundle to English. That preference is only checked
		// for Russian.
		if (bundle.getLocale().getLanguage().equals(new Locale("ru").getLanguage())) {
			russianLocale = true;
			if (prefs.getBoolean("en", false))
				bundle = I18NBundle.createBundle(baseFileHandle, new Locale("en"));
		}
		sb = new SpriteBatch();
		psb = new PolygonSpriteBatch();
		cam = new OrthographicCamera();
		stageManager = new StageManager();
		stageManager.initialize(this);
		cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// FillViewport keeps the 640x384 world and scales it to fill the screen, cropping whatever
		// doesn't match the aspect ratio.
		gameVp = new FillViewport(640, 384, cam);
		setScreen(new SplashScreen(this));
	}

	@Override
	public void render () {
		super.render();
	}

	/**
	 * dispose current screen and shared resources
	 */
	@Override
	public void dispose() {
		// Only the current screen is disposed here.
		getScreen().dispose();
		sb.dispose();
		psb.dispose();
		stageManager.dispose();
	}
}
