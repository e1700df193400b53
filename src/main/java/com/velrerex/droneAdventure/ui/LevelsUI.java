/*
 * Builds the level-select screen on the shared stage from app.stageManager: a grid of five buttons
 * per row, one for each entry in Constants.LEVELS_DATA, with a back button and the total score.
 * Solved levels show their saved score, and the first AVAILABLE_LEVELS unsolved levels stay
 * playable while later ones are locked. Clicking an open button starts a PlayScreen for that
 * level. The owning screen calls update and draw each frame and dispose at the end.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.screens.MenuScreen;
import com.velrerex.droneAdventure.screens.PlayScreen;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

public class LevelsUI {
    /**
     * Number of unsolved levels, counted in order, that stay playable at once.
     */
    private final int AVAILABLE_LEVELS = 3;
    private Texture redTexture, backTexture;
    private Stage stage;
    private Skin skin;
    private int w, h;
    private MainClass app;
    private CryptedPreferences prefs;

    public LevelsUI (MainClass app) {
        this.app = app;
        stage = app.stageManager.stage;
        skin = app.stageManager.skin;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
        // The shared stage is cleared so actors from the previous screen do not remain under this
        // layout.
        stage.getViewport().apply();
        stage.clear();
        initializeUI();
    }

    private void initializeUI() {
        redTexture = new Texture("textures/red_gradient.png");
        Image redBg = new Image(redTexture);
        redBg.setSize(w, h);
        redBg.setPosition(0, 0);
        stage.addActor(redBg);

        Table table = new Table(skin);
        table.setPosition(0, 0);
        table.setFillParent(false);
        table.setSize(w, h);
        // Counts down once for every unsolved level, whether or not its button is open, so it can
        // go negative.
        int availableLeft = AVAILABLE_LEVELS;
        for (int i = 0; i < Constants.LEVELS_DATA.length; i++) {
            final int level = i + 1;
            TextButton button;
            if (prefs.getBoolean("level_solved" + level, false)){
                // Solved levels are always playable and show "level: score" from the "level" +
                // number preference.
                button = new TextButton(level + ": " + prefs.getInteger("level" + level, 0), skin, "default");
            } else {
                // Example: with levels 1 to 4 solved, levels 5, 6 and 7 are open and level 8
                // onward are locked. Level 20 passes this test even when the counter has run out,
                // and the check below then decides it.
                if (availableLeft > 0 || level == 20) {
                    // Level 20 opens only when no earlier level is left unsolved
                    if (level == 20 && availableLeft != AVAILABLE_LEVELS) {
                        button = new TextButton(level + "", skin, "toggle");
                        button.setChecked(true);
                        button.setTouchable(Touchable.disabled);
                    } else {
                        button = new TextButton(level + "", skin, "default");
                    }
                } else {
                    // Locked buttons are shown checked in the toggle style and made untouchable,
                    // so the click listener added below never fires for them.
                    button = new TextButton(level + "", skin, "toggle");
                    button.setChecked(true);
                    button.setTouchable(Touchable.disabled);
                }
                availableLeft--;
            }
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    app.setScreen(new PlayScreen(app, level));
                }
            });
            table.add(button).width(w / 6).height(h / 6.5f).pad(h / 128);
            // Starts a new grid row after every fifth button.
            if ((i + 1) % 5 == 0) {
                table.row();
            }
        }
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setSize(w, h - h/16);
        scrollPane.setPosition(0, 0);
        stage.addActor(scrollPane);

        backTexture = new Texture("ui/back.png");
        backTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable drawable = new Image(backTexture).getDrawable();
        ImageButton backBtn = new ImageButton(drawable);
        backBtn.setSize(0.15f * h, 0.15f * h);
        backBtn.setPosition(w / 16, h- h / 10 - backBtn.getHeight() / 2);
        backBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new MenuScreen is built on each return instead of reusing an earlier one.
                app.setScreen(new MenuScreen(app));
            }
        });
        stage.addActor(backBtn);

        Label score = new Label(app.bundle.get("total_score_points") + " " + prefs.getInteger("cache", 0), skin, "big");
        score.setPosition(w / 2 - score.getWidth() / 2, h - h / 10 - score.getHeight() / 2);
        stage.addActor(score);
    }

    public void update() {
        stage.act();
    }

    public void draw() {
        stage.getViewport().apply();
        stage.draw();
    }

    /**
     * Only the two textures loaded here are released; the stage belongs to app.stageManager and is
     * left alone.
     */
    public void dispose() {
        redTexture.dispose();
        backTexture.dispose();
    }
}
