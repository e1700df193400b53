/*
 * On initialize, builds one Stage on a ScreenViewport and makes it the input processor. It also
 * builds a Skin with six fonts from one TrueType file, a 1×1 white texture, and button, toggle and
 * window styles tinted from that texture. Font sizes follow the screen height at the moment
 * initialize runs, and stay fixed until it runs again. Styles look fonts up by name, so the fonts
 * must be added before the styles. dispose needs initialize to have run first.
 */
package com.velrerex.droneAdventure.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.velrerex.droneAdventure.MainClass;

/**
 * Resources shared by the menu, levels and play screens: one stage laid out in screen pixels, which
 * takes the input, and the skin with fonts sized from the screen height.
 */
public class StageManager {
    /**
     * Appended to the generator's default characters so that Russian text, the numero sign,
     * guillemets and the em dash get glyphs; a character outside the set has no glyph in the font.
     */
    private static final String CYRILLIC = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя№«»—";

    public Stage stage;
    public Skin skin;

    public void initialize(MainClass app) {
        // A ScreenViewport maps one stage unit to one screen pixel, which is why fonts are sized
        // in pixels from the height.
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        skin = new Skin();

        // At a height of 720 the sizes come to title 90, big 55, timer 60, default 40, small 32
        // and tiny 20, with integer division dropping the fractions.
        int h = Gdx.graphics.getHeight();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/AnonymousPro.ttf"));
        addFont(generator, "title", h / 8);
        addFont(generator, "big", h / 13);
        addFont(generator, "timer", h / 12);
        addFont(generator, "default", h / 18);
        addFont(generator, "small", h / 22);
        addFont(generator, "tiny", h / 36);
        // Each generated BitmapFont has its own texture, so the generator can go once all six
        // fonts are made.
        generator.dispose();

        // A single white pixel; newDrawable tints it, so each colour below becomes a drawable
        // without an image file.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        skin.add("white", new Texture(pixmap));
        pixmap.dispose();

        TextButton.TextButtonStyle button = new TextButton.TextButtonStyle();
        button.font = skin.getFont("default");
        button.fontColor = Color.WHITE;
        button.up = skin.newDrawable("white", new Color(0.15f, 0.3f, 0.55f, 0.9f));
        button.over = skin.newDrawable("white", new Color(0.2f, 0.4f, 0.7f, 0.9f));
        button.down = skin.newDrawable("white", new Color(0.35f, 0.55f, 0.85f, 1));
        skin.add("default", button);

        // Copies the button style, so toggle keeps its font and colours and only adds the grey
        // checked look.
        TextButton.TextButtonStyle toggle = new TextButton.TextButtonStyle(button);
        toggle.checked = skin.newDrawable("white", new Color(0.3f, 0.3f, 0.3f, 0.9f));
        toggle.checkedFontColor = new Color(0.75f, 0.75f, 0.75f, 1);
        skin.add("toggle", toggle);

        Window.WindowStyle window = new Window.WindowStyle();
        window.titleFont = skin.getFont("default");
        window.titleFontColor = Color.WHITE;
        window.background = skin.newDrawable("white", new Color(0.05f, 0.05f, 0.1f, 0.95f));
        skin.add("default", window);
    }

    private void addFont(FreeTypeFontGenerator generator, String name, int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Floors the size at 8 pixels: a 100-pixel-high window would give tiny 100 / 36 = 2, which
        // is raised to 8.
        parameter.size = Math.max(size, 8);
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + CYRILLIC;
        BitmapFont font = generator.generateFont(parameter);
        skin.add(name, font);
        // The same name holds both a BitmapFont and a LabelStyle, which the Skin keeps apart by
        // type.
        skin.add(name, new Label.LabelStyle(font, Color.WHITE));
    }

    public void dispose() {
        // The Skin disposes the fonts and the white texture it holds.
        stage.dispose();
        skin.dispose();
    }
}
