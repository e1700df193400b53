/*
 * Shows the main menu UI, creating it in show and disposing it in hide, so each visit gets a fresh
 * MenuUI; unlike the levels and garage screens, it does not react to Back or Escape.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.ui.MenuUI;

public class MenuScreen implements Screen {

    private MenuUI menuUI;
    private MainClass app;

    public MenuScreen(MainClass app) {
        this.app = app;
    }

    @Override
    public void show() {
        menuUI = new MenuUI(app);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT |
            (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        menuUI.update();
        menuUI.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Viewport.update without a third argument leaves the camera in place instead of centering
        // it.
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
        menuUI.dispose();
    }
}
