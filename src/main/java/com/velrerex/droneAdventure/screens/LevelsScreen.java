/*
 * Shows the level selection UI and goes to a new MenuScreen on Back or Escape. The UI is built in
 * show and disposed in hide, so each visit creates a fresh LevelsUI, and render relies on show
 * having run first.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.ui.LevelsUI;

public class LevelsScreen implements Screen {

    private LevelsUI levelsUI;
    private MainClass app;

    public LevelsScreen(MainClass app) {
        this.app = app;
    }

    @Override
    public void show() {
        levelsUI = new LevelsUI(app);
    }

    @Override
    public void render(float delta) {
        // The coverage bit is added only when the buffer format reports coverage sampling;
        // otherwise the 0 leaves the mask unchanged.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT |
            (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        levelsUI.update();
        levelsUI.draw();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            app.setScreen(new MenuScreen(app));
        }
    }

    @Override
    public void resize(int width, int height) {
        app.gameVp.update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        levelsUI.dispose();
    }
}
