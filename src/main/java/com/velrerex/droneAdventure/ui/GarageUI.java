/*
 * Builds the garage screen where the player views ships and picks the active one, laying out a
 * horizontally scrolling table with one column per entry in Constants.SHIPS_PRICES and three rows:
 * names, pictures, and controls. Ship 1 and every ship whose "ship" + number preference is true
 * count as unlocked; locked ships show placeholder text, a placeholder picture and their price.
 * Choosing a ship writes "ship_number" to the preferences and restyles the buttons, while the "?"
 * button opens a details overlay on a second stage that takes all input until closeDetails runs.
 * The owning screen calls update and then draw each frame, and dispose at the end.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

public class GarageUI {

    /**
     * Screen shown again when the back button is pressed; it is reused, not rebuilt.
     */
    private final Screen backToScreen;
    private final MainClass app;
    private Stage stage, detailsStage;
    private Skin skin;
    private int w, h;
    private CryptedPreferences prefs;
    /**
     * textures holds everything initUI loads and is released by dispose; detailTextures holds only
     * the current overlay's textures and is released by closeDetails.
     */
    private Array<Texture> textures, detailTextures;
    private boolean firstFrame = true;
    private Image blackVeilImage;
    private ScrollPane scrollPane;
    /**
     * Horizontal scroll fraction from 0 to 1, copied from the scroll pane in update and used by
     * draw to place the scroll indicator.
     */
    private float scrolledPercent;
    /**
     * While true, update and draw also run detailsStage, and input goes to that stage.
     */
    public boolean showsDetails = false;
    /**
     * Only the choose buttons of unlocked ships, so chooseShip can reset all of them before
     * marking the clicked one.
     */
    private Array<TextButton> unlockedButtons;
    private ShapeRenderer shapeRenderer;

    private GarageUI(MainClass app, float scrolledPercent, Screen backToScreen) {
        this.app = app;
        this.scrolledPercent = scrolledPercent;
        skin = app.stageManager.skin;
        this.backToScreen = backToScreen;
        stage = new Stage();
        // Input goes to this stage from construction on, and closeDetails hands it back here after
        // the overlay.
        Gdx.input.setInputProcessor(stage);
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
        textures = new Array<Texture>();
        unlockedButtons = new Array<TextButton>();
        shapeRenderer = new ShapeRenderer();
        initUI();
    }

    public GarageUI(MainClass app, Screen backToScreen) {
        this(app, 0f, backToScreen);
    }

    private void initUI() {
        // Background
        textures.add(new Texture("textures/menu_bg.png"));
        textures.peek().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // A region the size of the screen over a texture set to Repeat tiles the background
        // instead of stretching it.
        Image bg = new Image(new TextureRegion(textures.peek(), w, h));
        bg.setPosition(0, 0);
        stage.addActor(bg);

        // Black Veil
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        textures.add(new Texture(pixmap));
        pixmap.dispose();
        blackVeilImage = new Image(textures.peek());
        blackVeilImage.setPosition(0, 0);
        blackVeilImage.setSize(w, h);
        stage.addActor(blackVeilImage);
        // An alpha action with no duration takes effect on the first stage.act(), which is the
        // first update call.
        blackVeilImage.addAction(Actions.alpha(0.9f));

        // ScrollTable
        Table table = new Table(skin);
        table.setPosition(0, 0);
        table.setFillParent(false);
        int i;
        for (i = 1; i <= Constants.SHIPS_PRICES.length; i++) {
            Label shipLabel;
            // The same unlock test is repeated in all three row loops so the name, picture and
            // controls in a column always agree.
            if ((i == 1 || prefs.getBoolean("ship" + i, false))) {
                shipLabel = new Label(app.bundle.get("ship" + i), skin, "default");
            } else {
                shipLabel = new Label(app.bundle.get("unknown"), skin, "default");
            }
            table.add(shipLabel).pad(h / 64);
        }
        table.row();

        for (i = 1; i <= Constants.SHIPS_PRICES.length; i++) {
            if ((i == 1 || prefs.getBoolean("ship" + i, false))) {
                textures.add(new Texture("textures/ship" + i + ".png"));
            } else {
                textures.add(new Texture("textures/unknown_ship.png"));
            }
            textures.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image shipImage = new Image(textures.peek());
            // Each picture is scaled to a height of h/5 while keeping its own aspect ratio; with h
            // = 800 and a 300x150 texture, the height is 160 and the width is 2 * 160 = 320.
            float ratio = shipImage.getWidth() / shipImage.getHeight();
            float height = (h / 5);
            table.add(shipImage).pad(h / 64).size(height * ratio, height).padRight(w / 12).padLeft(w / 12);
        }
        table.row();

        for (i = 1; i <= Constants.SHIPS_PRICES.length; i++) {
            final int shipNum = i;
            if (i == 1 || prefs.getBoolean("ship" + i, false)) {
                Table innerTable = new Table(skin);
                TextButton hintButton;
                hintButton = new TextButton("?", skin, "default");
                hintButton.pad(h / 128);
                hintButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showDetails(shipNum);
                    }
                });
                innerTable.add(hintButton).pad(h / 64);
                TextButton tb;
                // The currently stored ship starts checked and untouchable, so it cannot be chosen
                // again until another ship is chosen.
                if (prefs.getInteger("ship_number", 1) == i) {
                    tb = new TextButton(app.bundle.get("chosen"), skin, "toggle");
                    tb.setTouchable(Touchable.disabled);
                    tb.setChecked(true);
                } else {
                    tb = new TextButton(app.bundle.get("choose"), skin, "toggle");
                }
                tb.pad(h / 128);
                tb.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        chooseShip(event, shipNum);
                    }
                });
                innerTable.add(tb).pad(h / 64);
                table.add(innerTable);
                unlockedButtons.add(tb);
            } else {
                // Locked ships get a price label in place of controls, so this column has no
                // choose button in unlockedButtons.
                Label costLabel = new Label(app.bundle.get("unlocks_with") + " " + Constants.SHIPS_PRICES[i - 1], skin, "default");
                table.add(costLabel).pad(h / 64);
            }
        }
        table.row();

        scrollPane = new ScrollPane(table);
        scrollPane.setFillParent(true);
        stage.addActor(scrollPane);
        // layout and pack run first so the pane knows its scroll limits before a scroll percentage
        // is set.
        scrollPane.layout();
        scrollPane.pack();
        int shipNumber = prefs.getInteger("ship_number", 1);
        // With ship 1 or 2 chosen, the view stays at the left edge; ship 3 centers the view, and
        // higher numbers scroll to the right end.
        if (shipNumber == 3) scrollPane.setScrollPercentX(0.5f);
        if (shipNumber > 3) scrollPane.setScrollPercentX(1f);
        // Snaps the visible position to the target at once instead of letting the pane animate
        // toward it.
        scrollPane.updateVisualScroll();

        // Back button
        textures.add(new Texture("ui/back.png"));
        textures.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable drawable = new Image(textures.peek()).getDrawable();
        ImageButton backBtn = new ImageButton(drawable);
        backBtn.setSize(0.15f * h, 0.15f * h);
        // The back button, score label and cart button are each centered vertically on the line h
        // - h/8.
        backBtn.setPosition(w / 16, h - h / 8 - backBtn.getHeight() / 2);
        backBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                app.setScreen(backToScreen);
            }
        });
        stage.addActor(backBtn);

        // Score points
        Label scorePoints = new Label(app.bundle.get("garage_score") + " " + prefs.getInteger("cache", 0), skin, "big");
        scorePoints.setPosition(w / 2 - scorePoints.getWidth() / 2, h - h / 8 - scorePoints.getHeight() / 2);
        stage.addActor(scorePoints);

        // Cart button
        textures.add(new Texture("ui/cart.png"));
        textures.peek().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        drawable = new Image(textures.peek()).getDrawable();
        ImageButton cartBtn = new ImageButton(drawable);
        cartBtn.setSize(0.15f * h, 0.15f * h);
        cartBtn.setPosition(w - w / 16 - cartBtn.getWidth(), h - h / 8 - cartBtn.getHeight() / 2);
        cartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
        stage.addActor(cartBtn);
        cartBtn.setVisible(false);
    }

    /**
     * Each call creates a fresh stage and texture list and moves input to that stage, so the main
     * stage's "?" buttons cannot be clicked until closeDetails releases both.
     */
    private void showDetails(final int shipNum) {
        showsDetails = true;
        detailsStage = new Stage();
        Gdx.input.setInputProcessor(detailsStage);
        detailTextures = new Array<Texture>();

        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        detailTextures.add(new Texture(pixmap));
        pixmap.dispose();
        Image blackVeilImage = new Image(detailTextures.peek());
        // The plate reuses the black texture; at alpha 0.8 on top of the 0.93 veil it marks the
        // panel area.
        Image plateImage = new Image(detailTextures.peek());
        blackVeilImage.setSize(w, h);
        blackVeilImage.setPosition(0, 0);
        blackVeilImage.addAction(Actions.alpha(0.93f));
        detailsStage.addActor(blackVeilImage);
        plateImage.setPosition(w / 5, h / 4);
        plateImage.setSize(3 * w / 5, h / 2);
        plateImage.addAction(Actions.alpha(0.8f));
        detailsStage.addActor(plateImage);

        Label thrLabel = new Label(app.bundle.get("thr") + " ", skin, "default");
        Label durLabel = new Label(app.bundle.get("dur") + " ", skin, "default");
        Label mnrLabel = new Label(app.bundle.get("hnd") + " ", skin, "default");
        Label frcLabel = new Label(app.bundle.get("frc") + " ", skin, "default");
        // Rows are spaced 3h/32 apart, with integer division throughout; with h = 800 the labels
        // sit at y = 575, 500, 425 and 350.
        thrLabel.setPosition(w / 5 + w / 32, h / 8 * 5 + h / 16 + h / 32);
        durLabel.setPosition(w / 5 + w / 32, h / 8 * 4 + h / 16 + h / 32 * 2);
        mnrLabel.setPosition(w / 5 + w / 32, h / 8 * 3 + h / 16 + h / 32 * 3);
        frcLabel.setPosition(w / 5 + w / 32, h / 8 * 2 + h / 16 + h / 32 * 4);
        detailsStage.addActor(thrLabel);
        detailsStage.addActor(durLabel);
        detailsStage.addActor(mnrLabel);
        detailsStage.addActor(frcLabel);

        // Thrust detail
        Pixmap pix1 = new Pixmap(2 * w / 5, h / 14, Pixmap.Format.RGBA8888);
        pix1.setColor(Color.RED);
        for (int i = 0; i < 10; i++) {
            // Column 0 of the ship's row gives the number of filled slots; slots at or above that
            // value are drawn only as outlines, so a value of 6 gives 6 filled and 4 outlined
            // slots.
            if (Constants.SHIP_DETAILS[shipNum - 1][0] > i) {
                pix1.fillRectangle(pix1.getWidth() * i / 10, 0, pix1.getWidth() / 12, pix1.getHeight());
            } else {
                pix1.drawRectangle(pix1.getWidth() * i / 10, 0, pix1.getWidth() / 12, pix1.getHeight());
            }
        }
        // The pixmap is copied into a texture and can then be disposed at once.
        detailTextures.add(new Texture(pix1));
        pix1.dispose();
        Image redBars = new Image(detailTextures.peek());
        redBars.setPosition(w / 3 + w / 32, thrLabel.getY() + thrLabel.getHeight() / 10);
        redBars.addAction(Actions.alpha(0.6f));
        detailsStage.addActor(redBars);

        // Durability detail
        Pixmap pix2 = new Pixmap(2 * w / 5, h / 14, Pixmap.Format.RGBA8888);
        pix2.setColor(Color.GREEN);
        for (int i = 0; i < 10; i++) {
            if (Constants.SHIP_DETAILS[shipNum - 1][1] > i) {
                pix2.fillRectangle(pix2.getWidth() * i / 10, 0, pix2.getWidth() / 12, pix2.getHeight());
            } else {
                pix2.drawRectangle(pix2.getWidth() * i / 10, 0, pix2.getWidth() / 12, pix2.getHeight());
            }
        }
        detailTextures.add(new Texture(pix2));
        pix2.dispose();
        Image greenBars = new Image(detailTextures.peek());
        greenBars.setPosition(w / 3 + w / 32, durLabel.getY() + durLabel.getHeight() / 10);
        greenBars.addAction(Actions.alpha(0.6f));
        detailsStage.addActor(greenBars);

        // Handling detail
        Pixmap pix3 = new Pixmap(2 * w / 5, h / 14, Pixmap.Format.RGBA8888);
        pix3.setColor(Color.GOLD);
        for (int i = 0; i < 10; i++) {
            if (Constants.SHIP_DETAILS[shipNum - 1][2] > i) {
                pix3.fillRectangle(pix3.getWidth() * i / 10, 0, pix3.getWidth() / 12, pix3.getHeight());
            } else {
                pix3.drawRectangle(pix3.getWidth() * i / 10, 0, pix3.getWidth() / 12, pix3.getHeight());
            }
        }
        detailTextures.add(new Texture(pix3));
        pix3.dispose();
        Image goldBars = new Image(detailTextures.peek());
        goldBars.setPosition(w / 3 + w / 32, mnrLabel.getY() + mnrLabel.getHeight() / 10);
        goldBars.addAction(Actions.alpha(0.6f));
        detailsStage.addActor(goldBars);

        // "frc" detail
        Pixmap pix4 = new Pixmap(2 * w / 5, h / 14, Pixmap.Format.RGBA8888);
        pix4.setColor(Color.PURPLE);
        for (int i = 0; i < 10; i++) {
            if (Constants.SHIP_DETAILS[shipNum - 1][3] > i) {
                pix4.fillRectangle(pix4.getWidth() * i / 10, 0, pix4.getWidth() / 12, pix4.getHeight());
            } else {
                pix4.drawRectangle(pix4.getWidth() * i / 10, 0, pix4.getWidth() / 12, pix4.getHeight());
            }
        }
        detailTextures.add(new Texture(pix4));
        pix4.dispose();
        Image purpleBars = new Image(detailTextures.peek());
        purpleBars.setPosition(w / 3 + w / 32, frcLabel.getY() + frcLabel.getHeight() / 10);
        purpleBars.addAction(Actions.alpha(0.6f));
        detailsStage.addActor(purpleBars);

        // Ok button
        TextButton okayBtn = new TextButton("OK", skin, "default");
        // The OK button is enlarged by 20% in width and 25% in height from its skin-derived size
        // before it is placed against the plate's lower-right corner.
        okayBtn.setWidth(okayBtn.getWidth() * 1.2f);
        okayBtn.setHeight(okayBtn.getHeight() * 1.25f);
        okayBtn.setPosition(w - w / 5 - w / 32 - okayBtn.getWidth(), h / 4 + h / 32);
        okayBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDetails();
            }
        });
        detailsStage.addActor(okayBtn);
    }

    /**
     * Public so the owning screen can also close the overlay; clearing showsDetails first stops
     * update and draw from touching the disposed stage.
     */
    public void closeDetails() {
        showsDetails = false;
        detailsStage.clear();
        // Overlay textures are released only after the stage whose images use them is gone.
        detailsStage.dispose();
        for (Texture t : detailTextures) {
            t.dispose();
        }
        // Returns input to the main garage stage.
        Gdx.input.setInputProcessor(stage);
    }

    private void chooseShip(InputEvent event, int shipNum) {
        // The choice is flushed at once so it persists even if the screen is left without another
        // save.
        prefs.putInteger("ship_number", shipNum);
        prefs.flush();

        // Resets every choose button, including the old selection, to the clickable "choose"
        // state.
        for (TextButton t : unlockedButtons) {
            t.setText(app.bundle.get("choose"));
            t.setTouchable(Touchable.enabled);
            t.setChecked(false);
        }
        // The listener actor is the button the ClickListener was added to, which is the clicked
        // choose button.
        TextButton tb = (TextButton) event.getListenerActor();
        tb.setText(app.bundle.get("chosen"));
        tb.setTouchable(Touchable.disabled);
        tb.setChecked(true);
    }

    public void update() {
        // The scroll fraction is read every frame, even while the overlay is open, so the
        // indicator follows the pane.
        scrolledPercent = scrollPane.getScrollPercentX();
        stage.act();
        if (showsDetails) {
            detailsStage.act();
        }
    }

    /**
     * The overlay is drawn last so it covers both the main stage and the scroll indicator.
     */
    public void draw() {
        stage.getViewport().apply();
        stage.draw();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(.25f, .25f, .25f, 1);
        // The dark track runs from w/10 across 4w/5, and the light thumb of width w/7 moves across
        // the rest; with w = 1000 the thumb's x is 100 + 658 * scrolledPercent, so at 1 it ends at
        // 900, the track's end.
        shapeRenderer.rect(w / 10, h / 7, w * 4 / 5, 2);
        shapeRenderer.setColor(.75f, .75f, .75f, 1);
        shapeRenderer.rect(w / 10 + (w - w / 5 - w / 7) * scrolledPercent, h / 7, w / 7, 2);
        shapeRenderer.end();
        if (showsDetails) {
            detailsStage.draw();
        }
    }

    /**
     * Releases the main stage, the shape renderer and every texture loaded in initUI; overlay
     * textures are released by closeDetails.
     */
    public void dispose() {
        stage.dispose();
        shapeRenderer.dispose();
        for (Texture t : textures) {
            t.dispose();
        }
    }
}
