/*
 * Builds and switches the in-level overlay on the shared scene2d stage: the HUD (restart, pause,
 * timer and fuel readouts), the pause panel, the level-complete panel, tutorial messages and
 * ship-unlock reveals. The constructor creates every actor once, hidden and disabled. The show
 * methods then toggle visibility and enabled state, and set the three public state flags. Level
 * completion updates persisted solved marks, best scores, a running "cache" total and ship
 * unlocks. It then chains one unlock reveal per newly unlocked ship. The owner must call update
 * and draw every frame, and call dispose to free the textures this class creates.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.screens.GarageScreen;
import com.velrerex.droneAdventure.screens.LevelsScreen;
import com.velrerex.droneAdventure.screens.PlayScreen;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

import java.util.Iterator;

public class PlayUI {

    // App dependencies
    private MainClass app;
    private PlayScreen playScreen;
    private int levelNum;

    /**
     * Flags passed in by the level, chosen by the caller; each one decides whether its label is
     * created, so timerLabel or fuelLabel may stay null.
     */
    private boolean hasFuel;
    private boolean hasTimer;

    private Stage stage;
    private Skin skin;
    /**
     * Screen size captured once in the constructor; these are ints, so layout fractions such as w
     * / 16 use integer division.
     */
    private int w, h;

    private CryptedPreferences prefs;

    // Textures store
    private Array<Texture> texturesToDispose;

    // Stable UI elements
    private ImageButton
            restartBtn
            , pauseBtn
            , levelsBtn
            , changeShipBtn
            , resumeBtn
            , restartBtn2
            , nextBtn;

    private Image plateImage, blackVeilImage;

    private Label timerLabel
            , fuelLabel
            , levelCompleteLabel
            , gamePausedLabel
            , scoreLabel;

    private Texture
            textureRestart
            , textureLevels, textureNext, textureGarage
            , texturePause
            , textureResume
            , textureBlack;

    // UI states
    public boolean showsPlay, showsComplete, showsPause;

    /**
     * Takes the stage and skin from the app's stage manager, so the stage is shared with other
     * screens; clearing it first drops their actors before this overlay adds its own.
     */
    public PlayUI(MainClass app, PlayScreen playScreen, int levelNum, boolean hasTimer, boolean hasFuel) {
        this.app = app;
        this.playScreen = playScreen;
        this.levelNum = levelNum;

        this.hasFuel = hasFuel;
        this.hasTimer = hasTimer;

        this.stage = app.stageManager.stage;
        this.skin = app.stageManager.skin;

        this.w = Gdx.graphics.getWidth();
        this.h = Gdx.graphics.getHeight();

        this.prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
        this.texturesToDispose = new Array<>();

        stage.clear();

        initializeUI();
    }

    /**
     * Every control starts hidden and disabled, so nothing is shown or clickable until a show
     * method runs. The complete and pause panels reuse three slots at height 3h/8: x = 3w/10, w/2
     * and 7w/10. That overlap is why showPlayUI must hide the buttons of both panels.
     */
    private void initializeUI() {

        // Show-hide skin for gaming time
        textureRestart = new Texture("ui/restart.png");
        textureRestart.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable drawable = new Image(textureRestart).getDrawable();
        restartBtn = new ImageButton(drawable);
        restartBtn.setSize(.15f * h, .15f * h);
        restartBtn.setPosition(w / 16, h - h / 8 - restartBtn.getHeight() / 2);
        restartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignored while paused; otherwise it asks the play screen's timers to start a
                // rebirth rather than rebuilding the level.
                if(! playScreen.paused) playScreen.timers.startRebirth();
            }
        });
        restartBtn.addAction(Actions.alpha(0.97f));
        stage.addActor(restartBtn);
        restartBtn.setDisabled(true);
        restartBtn.setVisible(false);

        texturePause = new Texture("ui/pause.png");
        texturePause.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(texturePause).getDrawable();
        pauseBtn = new ImageButton(drawable);
        pauseBtn.setSize(.15f * h, .15f * h);
        pauseBtn.setPosition(w - w / 16 - pauseBtn.getWidth(), h - h / 8 - pauseBtn.getHeight() / 2);
        pauseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Pausing is blocked once the completion panel is up, so the two panels never
                // stack.
                if(! showsComplete) {
                    playScreen.paused = true;
                    showPauseUI();
                }
            }
        });
        pauseBtn.addAction(Actions.alpha(0.97f));
        stage.addActor(pauseBtn);
        pauseBtn.setDisabled(true);
        pauseBtn.setVisible(false);

        // A zero-height row across the full width at h - h/8, level with the corner buttons; the
        // table centres its cells. When both labels exist, each gets w/32 padding toward the
        // other.
        Table table = new Table(skin);
        table.setPosition(0, h - h / 8);
        table.setSize(w, 0);
        if(hasTimer) {
            timerLabel = new Label("00:00", skin, "timer");
            timerLabel.addAction(Actions.alpha(0.94f));
            table.add(timerLabel).padRight(hasFuel ? w / 32 : 0);
        }
        if(hasFuel) {
            fuelLabel = new Label("00000", skin, "timer");
            fuelLabel.addAction(Actions.alpha(0.94f));
            table.add(fuelLabel).padLeft(hasTimer ? w / 32 : 0);
        }
        stage.addActor(table);

        // Layout elements
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        textureBlack = new Texture(pixmap);
        pixmap.dispose();

        blackVeilImage = new Image(textureBlack);
        plateImage = new Image(textureBlack);
        blackVeilImage.setPosition(0, 0);
        blackVeilImage.setFillParent(true);
        blackVeilImage.addAction(Actions.alpha(0.3f));
        stage.addActor(blackVeilImage);
        blackVeilImage.setVisible(false);

        plateImage.setPosition(w / 5, h / 4);
        plateImage.setSize(3 * w / 5, h / 2);
        plateImage.addAction(Actions.alpha(0.94f));
        stage.addActor(plateImage);
        plateImage.setVisible(false);

        levelCompleteLabel = new Label(app.bundle.get("level_complete"), skin, "big");
        levelCompleteLabel.setPosition(w / 2 - levelCompleteLabel.getWidth() / 2, h / 8 * 5);
        stage.addActor(levelCompleteLabel);
        levelCompleteLabel.setVisible(false);

        textureLevels = new Texture("ui/grid.png");
        textureLevels.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(textureLevels).getDrawable();
        levelsBtn = new ImageButton(drawable);
        levelsBtn.setSize(.15f * h, .15f * h);
        levelsBtn.setPosition(w * 3 / 10 - levelsBtn.getWidth() / 2, h * 3 / 8 - levelsBtn.getHeight() / 2);
        levelsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                app.setScreen(new LevelsScreen(app));
            }
        });
        stage.addActor(levelsBtn);
        levelsBtn.setDisabled(true);
        levelsBtn.setVisible(false);

        // Reuses the restart texture from the HUD button, so dispose frees it only once.
        drawable = new Image(textureRestart).getDrawable();
        restartBtn2 = new ImageButton(drawable);
        restartBtn2.setSize(.15f * h, .15f * h);
        restartBtn2.setPosition(w / 2 - restartBtn2.getWidth() / 2, h * 3 / 8 - restartBtn2.getHeight() / 2);
        restartBtn2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Restores the HUD and removes the score label before the play screen restarts the
                // level.
                showPlayUI();
                playScreen.restart();
            }
        });
        stage.addActor(restartBtn2);
        restartBtn2.setDisabled(true);
        restartBtn2.setVisible(false);

        textureNext = new Texture("ui/next.png");
        textureNext.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(textureNext).getDrawable();
        nextBtn = new ImageButton(drawable);
        nextBtn.setSize(.15f * h, .15f * h);
        nextBtn.setPosition(w * 7 / 10 - nextBtn.getWidth() / 2, h * 3 / 8 - nextBtn.getHeight() / 2);
        nextBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Uses and increments the field, not the completion method's parameter. With 10
                // rows in LEVELS_DATA, levels 1–9 open level + 1 and level 10 returns to the level
                // list.
                if(levelNum < Constants.LEVELS_DATA.length)
                    app.setScreen(new PlayScreen(app, ++levelNum));
                else
                    app.setScreen(new LevelsScreen(app));
            }
        });
        stage.addActor(nextBtn);
        nextBtn.setDisabled(true);
        nextBtn.setVisible(false);

        gamePausedLabel = new Label(app.bundle.get("game_paused"), skin, "big");
        gamePausedLabel.setPosition(w / 2 - gamePausedLabel.getWidth() / 2, h / 8 * 5);
        stage.addActor(gamePausedLabel);
        gamePausedLabel.setVisible(false);

        textureGarage = new Texture("ui/menu.png");
        textureGarage.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(textureGarage).getDrawable();
        changeShipBtn = new ImageButton(drawable);
        changeShipBtn.setSize(.15f * h, .15f * h);
        changeShipBtn.setPosition(w / 2 - changeShipBtn.getWidth() / 2, h * 3 / 8 - changeShipBtn.getHeight() / 2);
        changeShipBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clears the play screen's shouldDispose flag before handing this same play screen
                // instance to the garage screen.
                playScreen.shouldDispose = false;
                app.setScreen(new GarageScreen(playScreen, app));
            }
        });
        stage.addActor(changeShipBtn);
        changeShipBtn.setDisabled(true);
        changeShipBtn.setVisible(false);

        textureResume = new Texture("ui/play.png");
        textureResume.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(textureResume).getDrawable();
        resumeBtn = new ImageButton(drawable);
        resumeBtn.setSize(.15f * h, .15f * h);
        resumeBtn.setPosition(w * 7 / 10 - resumeBtn.getWidth() / 2, h * 3 / 8 - resumeBtn.getHeight() / 2);
        resumeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unpauses the play screen and restores the HUD through showPlayUI, which also
                // hides every pause-panel control.
                playScreen.paused = false;
                showPlayUI();
            }
        });
        stage.addActor(resumeBtn);
        resumeBtn.setDisabled(true);
        resumeBtn.setVisible(false);
    }

    /**
     * The levelNum parameter shadows the field here and indexes LEVELS_DATA as levelNum - 1, so it
     * must run from 1 to the number of rows. Persisting happens before any drawing, and each
     * change is flushed at once.
     */
    public void showLevelCompletionUI(final int levelNum, float timeLeft, float fuelLeft) {

        showsComplete = true;
        showsPlay = false;
        showsPause = false;

        // Mark this level as solved in prefs
        if(! prefs.getBoolean("level_solved" + levelNum, false)) {
            prefs.putBoolean("level_solved" + levelNum, true);
            prefs.flush();
        }

        // Level score calc
        int additionalScore = 0;
        boolean newRecord = false;
        // Each part is the leftover amount divided by the matching entry in the level's
        // LEVELS_DATA row, times 1000, truncated to int. Example: timeLeft 30 over 60 gives 500,
        // fuelLeft 5 over 10 gives 500, and a fuel level adds 15, for 1015.
        int levelScore = (int)(timeLeft / Constants.LEVELS_DATA[levelNum - 1][0] * 1000f);
        levelScore += (int)(fuelLeft / Constants.LEVELS_DATA[levelNum - 1][1] * 1000f);
        if(this.hasFuel) levelScore += 15;
        // A stored best of 0 counts as no earlier record. Example: a best of 800 beaten by 1015
        // gives additionalScore 215, while a first clear leaves it at 0. Either way, the new best
        // is saved.
        if(levelScore > prefs.getInteger("level" + levelNum, 0)) {
            if(prefs.getInteger("level" + levelNum, 0) != 0)
                additionalScore = levelScore - prefs.getInteger("level" + levelNum, 0);
            prefs.putInteger("level" + levelNum, levelScore);
            prefs.flush();
            newRecord = true;
        }

        // UI drawing
        restartBtn.setDisabled(true);
        restartBtn.setVisible(false);
        pauseBtn.setDisabled(true);
        pauseBtn.setVisible(false);
        blackVeilImage.setVisible(true);
        plateImage.setVisible(true);
        levelCompleteLabel.setVisible(true);
        // These three branches cover every case and each assigns scoreLabel. A first record adds
        // the whole score to the "cache" total. A beaten record adds only the gain, so replaying a
        // level never counts the same points twice.
        if(newRecord && additionalScore == 0) {
            scoreLabel = new Label(app.bundle.get("score") +
                    "  + " + levelScore, skin, "default");
            prefs.putInteger("cache", prefs.getInteger("cache", 0) + levelScore);
            prefs.flush();
        }
        if(newRecord && additionalScore > 0) {
            scoreLabel = new Label(app.bundle.get("score") +
                    "  " + levelScore + " (+" + additionalScore + ")", skin, "default");
            prefs.putInteger("cache", prefs.getInteger("cache", 0) + additionalScore);
            prefs.flush();
        }
        if(! newRecord) {
            scoreLabel = new Label(app.bundle.get("score") +
                    "  " + levelScore, skin, "default");
        }
        // Added to the stage here rather than in the constructor because its text depends on this
        // result; showPlayUI removes it again.
        scoreLabel.setPosition(w / 2 - scoreLabel.getWidth() / 2, h / 2);
        stage.addActor(scoreLabel);
        levelsBtn.setVisible(true);
        levelsBtn.setDisabled(false);
        restartBtn2.setVisible(true);
        restartBtn2.setDisabled(false);
        nextBtn.setVisible(true);
        nextBtn.setDisabled(false);

        // Ship unlock check
        Array<Integer> unlockedShips = new Array<Integer>();
        for(int i = 1; i < Constants.SHIPS_PRICES.length; i++) {
            if(prefs.getInteger("cache", 0) >= Constants.SHIPS_PRICES[i] &&
                    ! prefs.getBoolean("ship" + (i + 1), false)) {
                prefs.putBoolean("ship" + (i + 1), true);
                prefs.flush();
                unlockedShips.add(i+1);
            }
        }
        // Starts the chain of reveals; an empty list shows nothing.
        showUnlockedShips(unlockedShips.iterator());
    }

    /**
     * Leaves levelCompleteLabel and the completion buttons untouched; the pause button's listener
     * only calls this while showsComplete is false.
     */
    public void showPauseUI() {

        showsComplete = false;
        showsPlay = false;
        showsPause = true;

        restartBtn.setDisabled(true);
        restartBtn.setVisible(false);
        pauseBtn.setDisabled(true);
        pauseBtn.setVisible(false);
        blackVeilImage.setVisible(true);
        plateImage.setVisible(true);
        gamePausedLabel.setVisible(true);
        changeShipBtn.setDisabled(false);
        changeShipBtn.setVisible(true);
        resumeBtn.setDisabled(false);
        resumeBtn.setVisible(true);
        levelsBtn.setDisabled(false);
        levelsBtn.setVisible(true);

    }

    /**
     * Resets the overlay to gameplay from either panel or a tutorial message. Every panel control
     * is hidden and disabled, and the corner buttons come back. Afterwards showsPlay is the only
     * flag set.
     */
    public void showPlayUI() {

        showsComplete = false;
        showsPlay = true;
        showsPause = false;

        if(scoreLabel != null)
            scoreLabel.remove();

        restartBtn.setDisabled(false);
        restartBtn.setVisible(true);
        pauseBtn.setDisabled(false);
        pauseBtn.setVisible(true);
        blackVeilImage.setVisible(false);
        plateImage.setVisible(false);
        levelCompleteLabel.setVisible(false);
        levelsBtn.setVisible(false);
        levelsBtn.setDisabled(true);
        restartBtn2.setVisible(false);
        restartBtn2.setDisabled(true);
        nextBtn.setVisible(false);
        nextBtn.setDisabled(true);
        gamePausedLabel.setVisible(false);
        changeShipBtn.setDisabled(true);
        changeShipBtn.setVisible(false);
        resumeBtn.setDisabled(true);
        resumeBtn.setVisible(false);

    }

    /**
     * Timer shows whole units, then the first two decimals: 12.345 becomes "12:34". Fuel is scaled
     * by 100 and zero-padded to five digits: 3.5 becomes "00350". Null checks cover levels built
     * without either label.
     */
    public void updateTimers(float timer, float fuel) {
        if(timerLabel != null) {
            timerLabel.setText(String.format("%02d:%02d"
                    , (int) timer
                    , (int) (timer * 100 % 100)));
        }
        if(fuelLabel != null)
            fuelLabel.setText(String.format("%05d", (int)(fuel * 100)));
    }

    /**
     * Shows one ship per call over an opaque full-screen backdrop. The OK handler removes this
     * reveal's actors and calls again with the same iterator, so ships are shown one after another
     * until it is empty.
     */
    private void showUnlockedShips(final Iterator<Integer> it) {
        if(it.hasNext()) {
            final int shipNum = it.next();

            // Layout
            final Image blackPlate = new Image(textureBlack);
            blackPlate.setFillParent(true);
            stage.addActor(blackPlate);

            // Contents
            final Label title = new Label(app.bundle.get("you_unlocked"), skin, "big");
            title.setPosition(w / 2 - title.getWidth() / 2, h - h / 4);
            // Alpha is forced to 0 first so each fade starts from invisible. The staggered delays
            // bring in the title, then the ship, then its name, and finally the OK button after
            // 8.75 seconds.
            title.addAction(Actions.alpha(0f));
            title.addAction(Actions.fadeIn(3f));
            stage.addActor(title);

            // Unlocked Ship
            Texture shipTexture = new Texture("textures/ship" + shipNum + ".png");
            texturesToDispose.add(shipTexture);
            final Image unlockedShip = new Image(shipTexture);
            // Scales the ship to a quarter of screen height while keeping its aspect ratio, then
            // centres it on screen.
            float ratio = unlockedShip.getWidth() / unlockedShip.getHeight();
            float height = h / 4;
            unlockedShip.setSize(height * ratio, height);
            unlockedShip.setPosition(w / 2 - unlockedShip.getWidth() / 2
                    , h / 2 - unlockedShip.getHeight() / 2);
            unlockedShip.addAction(Actions.alpha(0f));
            unlockedShip.addAction(Actions.sequence(
                    Actions.delay(3f),
                    Actions.fadeIn(3f)
            ));
            stage.addActor(unlockedShip);

            // Contents
            final Label shipName = new Label("\"" + app.bundle.get("ship" + shipNum) + "\"", skin, "big");
            shipName.setPosition(w / 2 - shipName.getWidth() / 2, h / 3 - shipName.getHeight());
            shipName.addAction(Actions.alpha(0f));
            shipName.addAction(Actions.sequence(
                    Actions.delay(6f),
                    Actions.fadeIn(2f)
            ));
            stage.addActor(shipName);

            // Exit button
            final TextButton okayBtn = new TextButton("OK", skin, "default");
            okayBtn.setPosition(w - w / 6 - okayBtn.getWidth(), h / 8);
            // Width and height are enlarged after positioning at the original width, so the button
            // grows rightward and upward from that anchor.
            okayBtn.setWidth(1.2f * okayBtn.getWidth());
            okayBtn.setHeight(1.25f * okayBtn.getHeight());
            okayBtn.addAction(Actions.alpha(0f));
            okayBtn.addAction(Actions.sequence(
                    Actions.delay(8.75f),
                    Actions.fadeIn(0.1f)
            ));
            okayBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    blackPlate.remove();
                    unlockedShip.remove();
                    okayBtn.remove();
                    title.remove();
                    shipName.remove();
                    showUnlockedShips(it);
                }
            });
            stage.addActor(okayBtn);

        }
    }

    public void update() {
        stage.act();
    }

    public void draw() {
        stage.getViewport().apply();
        stage.draw();
    }

    /**
     * Only levels 1 to 3 have a message; any other level returns without changing the UI. While
     * the message is up, player.noFuel is set, and it is cleared again by the OK handler.
     */
    public void showDialog(final Players player) {

        switch(levelNum) {

            case 1:
            case 2:
            case 3:

                // showsComplete is left as it is, and the corner buttons are hidden but not
                // disabled.
                showsPlay = false;
                showsPause = false;
                pauseBtn.setVisible(false);
                restartBtn.setVisible(false);

                player.noFuel = true;

                // Contents
                plateImage.setVisible(true);
                blackVeilImage.setVisible(true);
                final Label label = new Label("", skin, "small");
                label.setWrap(true);
                // Sized and placed to sit inside the plate, which covers x from w/5 to 4w/5 and y
                // from h/4 to 3h/4, with w/32 margins; text wraps from the top-left.
                label.setWidth(3*w/5 - w/16);
                label.setPosition(w/5 + w/32, h - h/4 - h/32);
                label.setAlignment(Align.topLeft);
                label.addAction(Actions.alpha(0.88f));
                switch(levelNum) {
                    case 1:
                        label.setText("  " + app.bundle.get("message1"));
                        break;
                    case 2:
                        label.setText("  " + app.bundle.get("message2"));
                        break;
                    case 3:
                        label.setText("  " + app.bundle.get("message3"));
                        break;
                }
                stage.addActor(label);

                // Okay button
                final TextButton buttonOK = new TextButton("OK", skin, "default");
                buttonOK.setPosition(w - w/5 - w/32 - buttonOK.getWidth(), h/4 + h/32);
                buttonOK.setWidth(1.2f * buttonOK.getWidth());
                buttonOK.setHeight(1.25f * buttonOK.getHeight());
                buttonOK.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The plate and veil stay on screen until showPlayUI, called right after,
                        // hides them.
                        buttonOK.remove();
                        label.remove();
                        player.noFuel = false;
                        showPlayUI();
                    }
                });
                stage.addActor(buttonOK);

                break;

        }
    }

    /**
     * Frees the seven fixed textures plus every ship texture from unlock reveals; restartBtn2
     * borrows textureRestart, so nothing is freed twice.
     */
    public void dispose() {
        textureGarage.dispose();
        textureLevels.dispose();
        textureNext.dispose();
        texturePause.dispose();
        textureRestart.dispose();
        textureResume.dispose();
        textureBlack.dispose();
        for(Texture t : texturesToDispose) t.dispose();
    }

}
