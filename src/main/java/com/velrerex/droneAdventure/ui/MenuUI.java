/*
 * Builds and runs the main menu on the stage shared through app.stageManager. The constructor
 * clears that stage and fills it with a mirrored tiled background, a dimming strip, the title,
 * three navigation buttons and several corner and bottom widgets. Click listeners switch screens,
 * exit, open dialogs or call app.shareIntent and app.playServices. Flags kept in prefs pick the
 * background and decide whether each rating dialog opens on entry. The owner calls update and draw
 * every frame, then dispose when the menu is left, which releases the textures created here.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.screens.GarageScreen;
import com.velrerex.droneAdventure.screens.LevelsScreen;
import com.velrerex.droneAdventure.screens.MenuScreen;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

import java.io.BufferedReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Holds no actors of its own; every widget lives on the shared stage, so a later stage.clear() or
 * stage-manager swap removes them.
 */
public class MenuUI {
	
	/**
	 * Every texture this menu creates is pushed here, and peek() right after each add is how the
	 * code reaches the texture it just made, so adds and peeks must stay paired in that order.
	 */
	private Array<Texture> texturesToDispose;
	
	
	/**
	 * Opened by both rating dialogs' rate buttons.
	 */
	private final String GAME_URL = "https://play.google.com/store/apps/details?id=com.velrerex.droneAdventure";
	/**
	 * Shown in the credits dialog and, outside the Russian-locale branch, in the top-right corner.
	 */
	private final String VERSION = "v2.0.4";
	
	private MainClass app;
	private Stage stage;
	private Skin skin;
	/**
	 * Screen size in pixels, read once at construction; all layout below uses integer division on
	 * these, so results are floored.
	 */
	private int w, h;
	
	/**
	 * Read and written throughout the menu for the background flag, rating-dialog flags, language
	 * choice and the "cache" value passed to sharing and score submission.
	 */
	private CryptedPreferences prefs;
	
	public MenuUI(MainClass app) {
		
		this.app = app;
		// The stage and skin belong to the stage manager, not to this class, so dispose here does
		// not release them.
		stage = app.stageManager.stage;
		skin = app.stageManager.skin;
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		
		prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
		
		stage.getViewport().apply();
		// The stage is shared, so actors left by the previous screen are removed before this
		// menu's widgets are added.
		stage.clear();
		initializeUI();
		
	}
	
	
	
	
	
	
	
	
	private void initializeUI() {
		
		
		// BACKGROUND
		texturesToDispose = new Array<Texture>();
		
		
		
		// Only the hour field is used, giving 0 to 23 in the device's default time zone.
		Calendar rightNow = Calendar.getInstance();
		Random random = new Random();
		
		// The rare background may only appear at 3 o'clock, at most once per that hour
		if(rightNow.get(Calendar.HOUR_OF_DAY) != 3 && !prefs.getBoolean("he_comes", true)) {
			prefs.putBoolean("he_comes", true);
			prefs.flush();
		}
		
		if(rightNow.get(Calendar.HOUR_OF_DAY) == 3 && prefs.getBoolean("he_comes", true) && random.nextFloat() <= 0) {
			
			texturesToDispose.add(new Texture("textures/rare_menu_bg.png"));
			
			prefs.putBoolean("he_comes", false);
			prefs.flush();
			
		} else {
			texturesToDispose.add(new Texture("textures/menu_bg.png"));
		}
		
		// Repeat wrapping lets the w/2 by h regions below be larger than the image and tile it
		// instead of clamping the edge pixels.
		texturesToDispose.peek().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		
		
		// Covers the right half of the screen, starting at x = w/2.
		Image bg = new Image(new TextureRegion(texturesToDispose.peek(),w/2,h));
		bg.setPosition(w/2, 0);
		
		Image bg2 = new Image(new TextureRegion(texturesToDispose.peek(),w/2,h));
		// A negative width draws the region leftward from x = w/2, so bg2 is a horizontal mirror
		// of bg covering the left half.
		bg2.setWidth(-bg2.getWidth());
		bg2.setPosition(w/2, 0);
		
		stage.addActor(bg);
		stage.addActor(bg2);
		
		// This black 10x10 texture is stretched to any size. The pixmap is disposed once its
		// pixels have been uploaded into the texture.
		Pixmap pixmap = new Pixmap(10,10, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.BLACK);
		pixmap.fill();

		texturesToDispose.add(new Texture(pixmap));
		pixmap.dispose();
		
		Image blackImage = new Image(texturesToDispose.peek());
		blackImage.setSize(w/2, h);
		
		// A w/2-wide strip centred horizontally; on a 1920x1080 screen it spans x 480 to 1440.
		blackImage.setPosition(w/2 - blackImage.getWidth()/2, h/2 - blackImage.getHeight()/2);
		
		// Dims the background behind the buttons without hiding it.
		blackImage.addAction(Actions.alpha(0.66f));
		
		stage.addActor(blackImage);
		
		// TITLE
		Label titleLabel = new Label("DRONE ADVENTURE", skin, "title");
		// With h = 1080 this gives 120*7 - 33 = 807; h/9 is floored before multiplying.
		titleLabel.setPosition(w/2-titleLabel.getWidth()/2, h/9*7 - h/32);
		titleLabel.addAction(Actions.parallel(Actions.alpha(0), Actions.fadeIn(0.8f, Interpolation.circleOut)));
		stage.addActor(titleLabel);
		
		// PLAY
		TextButton playBtn = new TextButton(app.bundle.get("play"), skin, "default");
		
		playBtn.setSize(w/4, h/10);
		// With h = 1080 the start y is 720 - 108 - 8 = 604.
		playBtn.setPosition(w/2 - playBtn.getWidth()/2, h/9*6 - playBtn.getHeight() - h/128);
		// Starts invisible and fades in over 0.2 s while sliding down by h/32, ending at y 571
		// when h = 1080.
		playBtn.addAction(Actions.parallel(Actions.alpha(0), Actions.fadeIn(0.2f), Actions.moveBy(0, -h/32, 0.2f)));
		
		playBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Replaces this screen; the menu's textures are released only if the owning screen
				// calls dispose.
				app.setScreen(new LevelsScreen(app));
			}
		});
		
		stage.addActor(playBtn);
		
		// GARAGE
		TextButton garageBtn = new TextButton(app.bundle.get("garage"), skin, "default");
		
		garageBtn.setSize(w/4, h/10);
		// The float factor avoids flooring 4.5; with h = 1080: 120*4.5 - 108 + 16 = 448.
		garageBtn.setPosition(w/2 - garageBtn.getWidth()/2, h/9*4.5f - garageBtn.getHeight() + h/64);
		garageBtn.addAction(Actions.parallel(Actions.alpha(0), Actions.fadeIn(0.2f), Actions.moveBy(0, -h/32, 0.2f)));
		
		garageBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The current screen is handed to the garage, so the garage gets a reference to
				// the screen it was opened from.
				app.setScreen(new GarageScreen(app.getScreen(), app));
			}
		});
		
		stage.addActor(garageBtn);
		
		// EXIT
		TextButton exitBtn = new TextButton(app.bundle.get("exit"), skin, "default");
		
		exitBtn.setSize(w/4, h/10);
		// With h = 1080: 360 - 108 + 33 = 285, giving three buttons about 150 px apart.
		exitBtn.setPosition(w/2 - exitBtn.getWidth()/2, h/9*3 - exitBtn.getHeight() + h/32);
		exitBtn.addAction(Actions.parallel(Actions.alpha(0), Actions.fadeIn(0.2f), Actions.moveBy(0, -h/32, 0.2f)));
		
		exitBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});
		
		stage.addActor(exitBtn);
		
		// ABOUT
		Label creditsLabel = new Label("About", skin, "default");
		
		creditsLabel.setPosition(w/128, h - h/128 - creditsLabel.getHeight());
		
		creditsLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Builds a new dialog on every click; the text is rebuilt from the license files
				// each time.
				Dialog dialog = new Dialog("Credits", skin);
				
				dialog.getTitleLabel().setAlignment(Align.center);
				
				StringBuilder sb = new StringBuilder();
				sb.append("Drone Adventure ").append(VERSION).append("\n\n");
				sb.append("Powered by: libGDX\n");
				sb.append("Copyright (C) 2013 Sam Sample\n\n");
				sb.append("BaseGameUtils\n");
				sb.append("Copyright (C) 2014 Google Inc.\n\n");
				
				// A failure while reading either file is caught and printed, and the dialog still
				// shows whatever text was appended before it.
				try {
					BufferedReader reader = Gdx.files.internal("licenses/apache.txt").reader(8192 /*buffer size*/, "UTF-8");
				    String tmp;
				    while((tmp = reader.readLine()) != null){
				        sb.append(tmp).append("\n");
				    }
				    reader.close();
				    sb.append("\nCopyright (c) Dana Doe.\n");
				    sb.append("Copyright (c) Alex Roe, Jordan Poe.\n");
				    sb.append("Copyright (c) 2009, Max Moe (http://www.font-studio.example, max@font-studio.example), with Reserved Font Name Anonymous Pro.\n\n");
				    sb.append("This Font Software is licensed under the SIL Open Font License, Version 1.1. This license is copied below, and is also available with a FAQ at: http://scripts.sil.org/OFL)\n\n");
					
				    reader = Gdx.files.internal("licenses/ofl.txt").reader(8192 /*buffer size*/, "UTF-8");
				    while((tmp = reader.readLine()) != null){
				        sb.append(tmp).append("\n");
				    }
				    reader.close();
				    
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Label licencesLabel = new Label(sb.toString(), skin, "tiny");
				licencesLabel.setWrap(true);
				
				Table table = new Table();
				
				// The label wraps at w - w/10, narrower than the w - w/20 pane width below, so no
				// horizontal scrolling is needed.
				table.add(licencesLabel).prefWidth(w - w/10).padTop(h/64);
				table.row();
				
				ScrollPane scrollPane = new ScrollPane(table);
				
				dialog.getContentTable().add(scrollPane).width(w - w/20).height(h-h/6f);
				
				dialog.button("OK");
				
				// The Back key closes the dialog with a null result, the same way the OK button
				// closes it.
				dialog.key(Input.Keys.BACK, null);
				
				dialog.show(stage);
			
			}
		});
		
		stage.addActor(creditsLabel);
		
		// SHARE
		texturesToDispose.add(new Texture("ui/share.png"));
		
		texturesToDispose.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Drawable drawableShare= new Image(texturesToDispose.peek()).getDrawable();
		
		ImageButton shareButton = new ImageButton(drawableShare);
		
		// An ImageButton starts at its drawable's size, so this ratio is the image's aspect ratio
		// and is kept while the height is set to h/8.
		float ratioShare = shareButton.getWidth() / shareButton.getHeight();
		float heightShare = h/8f;
		shareButton.setSize(heightShare*ratioShare, heightShare);
		
		// Centred on x = w/10, mirrored by the achievements button centred on w - w/10.
		shareButton.setPosition(w/10 - shareButton.getWidth()/2, h/18);
		
		
		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Passes the current bundle's locale and the stored "cache" integer, 0 if missing.
				app.shareIntent.share(app.bundle.getLocale(), prefs.getInteger("cache", 0));
			}
		});
		
		stage.addActor(shareButton);
		
		// ACHIEVEMENTS
		
		texturesToDispose.add(new Texture("ui/achievements.png"));
		
		texturesToDispose.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Drawable drawableAch= new Image(texturesToDispose.peek()).getDrawable();
		
		ImageButton achievementsButton = new ImageButton(drawableAch);
		
		float ratioAch = achievementsButton.getWidth() / achievementsButton.getHeight();
		float heightAch = h/8f;
		achievementsButton.setSize(heightAch*ratioAch, heightAch);
		
		achievementsButton.setPosition(w - w/10 - achievementsButton.getWidth()/2, h/18);
		
		
		achievementsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Declared without final, yet used in the inner listener, so the variable must
				// stay effectively final.
				Dialog dialogSoon = new Dialog("", skin);
				
								
				TextButton godspeedButton = new TextButton(app.bundle.get("godspeed"), skin, "default");
				
				Label comingSoonLabel = new Label(app.bundle.get("coming_soon"), skin, "small");
				comingSoonLabel.setWrap(true);
				comingSoonLabel.setAlignment(Align.center);
				
				godspeedButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						dialogSoon.hide();
					}
				});
				
				dialogSoon.getContentTable().add(comingSoonLabel).prefWidth(w/2).padBottom(h/20).padTop(h/32).padLeft(w/20).padRight(w/20);
				dialogSoon.getButtonTable().add(godspeedButton).padBottom(h/32).width(w/6).height(godspeedButton.getHeight()*1.25f);
				
				dialogSoon.show(stage);
			}
		});
		
		stage.addActor(achievementsButton);
		
		// GOOGLE PLAY
		
		texturesToDispose.add(new Texture("ui/google_play.png"));
		
		texturesToDispose.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Drawable drawable = new Image(texturesToDispose.peek()).getDrawable();
		
		ImageButton googlePlayButton = new ImageButton(drawable);
		
		googlePlayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Submits the stored "cache" integer, 0 when absent, as the score on each click.
				app.playServices.submitScore(prefs.getInteger("cache", 0));
			}
		});
		
		float ratio = googlePlayButton.getWidth() / googlePlayButton.getHeight();
		// Integer division here, unlike the h/8f of the side buttons; with h = 1080 both give
		// whole numbers, 120 versus 135.
		float height = h/9;
		googlePlayButton.setSize(height*ratio, height);
		
		googlePlayButton.setPosition(w/2 - googlePlayButton.getWidth()/2, h/18);
		
		stage.addActor(googlePlayButton);
		
		// RATE MY APP BEG
		
		if(prefs.getInteger("app_full_enters", 0) > 3 && prefs.getBoolean("rate_dialog1_never_appeared", true)) {
		
			final Dialog dialog = new Dialog("", skin);
			
			Label rateMeLabel = new Label(app.bundle.get("rate_my_app"), skin, "small");
			rateMeLabel.setWrap(true);
			
			TextButton rateButton = new TextButton(app.bundle.get("rate_it"), skin, "default");
			TextButton dontRateButton = new TextButton(app.bundle.get("dont_rate_it"), skin, "default");
			
			rateButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Gdx.net.openURI(GAME_URL);
					dialog.hide();
					
					// Set only from the rate button; it stops the second, later dialog from
					// appearing.
					prefs.putBoolean("rated", true);
					prefs.flush();
				}
			});
			
			dontRateButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					dialog.hide();
				}
			});
			
			dialog.getContentTable().add(rateMeLabel).prefWidth(w/2).padBottom(h/20).padTop(h/32).padLeft(w/20).padRight(w/20);
			dialog.getButtonTable().add(dontRateButton).padRight(w/24).padBottom(h/32).width(w/6).height(dontRateButton.getHeight()*1.25f);
			dialog.getButtonTable().add(rateButton).padLeft(w/24).padBottom(h/32).width(w/6).height(rateButton.getHeight()*1.25f);
			
			dialog.show(stage);
			
			// Cleared as soon as the dialog is shown, not when it is answered, so leaving the menu
			// without choosing still counts as shown.
			prefs.putBoolean("rate_dialog1_never_appeared", false);
			prefs.flush();
			
		}
		
		// RATE MY APP MAN
		
			
		if(prefs.getInteger("app_full_enters", 0) > 15 && prefs.getBoolean("rate_dialog2_never_appeared", true) && !prefs.getBoolean("rated", false)) {
		
			final Dialog dialog = new Dialog("", skin);
			
			Label rateMeLabel = new Label(app.bundle.get("rate_my_app_man"), skin, "small");
			rateMeLabel.setWrap(true);
			
			TextButton rateButton = new TextButton(app.bundle.get("rate_it"), skin, "default");
			TextButton dontRateButton = new TextButton(app.bundle.get("dont_rate_it"), skin, "default");
			
			rateButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Gdx.net.openURI(GAME_URL);
					dialog.hide();
					
					prefs.putBoolean("rated", true);
					prefs.flush();
				}
			});
			
			dontRateButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					dialog.hide();
				}
			});
			
			dialog.getContentTable().add(rateMeLabel).prefWidth(w/2).padBottom(h/20).padTop(h/32).padLeft(w/20).padRight(w/20);
			dialog.getButtonTable().add(dontRateButton).padRight(w/24).padBottom(h/32).width(w/6).height(dontRateButton.getHeight()*1.25f);
			dialog.getButtonTable().add(rateButton).padLeft(w/24).padBottom(h/32).width(w/6).height(rateButton.getHeight()*1.25f);
			
			dialog.show(stage);
			
			prefs.putBoolean("rate_dialog2_never_appeared", false);
			prefs.flush();
			
		}
		
		// Language
		
		if(app.russianLocale) {
			Label langLabel;
			boolean eng = false;
			
			// The label names the language now in use: "EN" when the stored flag is set, otherwise
			// "RU".
			if(prefs.getBoolean("en", false)) {
				langLabel = new Label("EN", skin, "default");
				eng = true;
			}
			else langLabel = new Label("RU", skin, "default");
			
			langLabel.setPosition(w - w/128 - langLabel.getWidth(), h - h/128 - langLabel.getHeight());
			
			// A final copy is needed because eng is reassigned and so cannot be captured by the
			// listener.
			final boolean eng2 = eng;
			
			langLabel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(eng2) {
						prefs.putBoolean("en", false);
						// Without a locale the bundle follows the device default, which is Russian
						// in this branch.
						app.bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/my_bundle"));
					} else {
						prefs.putBoolean("en", true);
						app.bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/my_bundle"), new Locale("en"));
					}
					prefs.flush();
					
					// Skin and stage are rebuilt so the new bundle is used everywhere; the new
					// MenuScreen then lays out the menu again on the fresh stage.
					app.stageManager.dispose();
					app.stageManager = new StageManager();
					app.stageManager.initialize(app);
					
					app.setScreen(new MenuScreen(app));
				}
			});
			
			stage.addActor(langLabel);
			
		} else {
			
			Label vLabel = new Label(VERSION, skin, "default");
			
			vLabel.setPosition(w - w/128 - vLabel.getWidth(), h - h/128 - vLabel.getHeight());
			
			stage.addActor(vLabel);
			
		}
		
	}

	public void update() {
		
		stage.act();
		
	}

	public void draw() {
	
		// Reapplies this stage's viewport each frame before drawing, as the constructor also does.
		stage.getViewport().apply();
		stage.draw();
		
	}

	public void dispose() {
		
		// Only textures are released here; actors stay on the shared stage until it is cleared or
		// disposed.
		for(Texture t : texturesToDispose) t.dispose();
		
	}

}
