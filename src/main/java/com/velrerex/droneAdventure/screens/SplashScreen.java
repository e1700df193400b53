/*
 * Clears the screen to red for a moment after launch, then switches to the menu.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.velrerex.droneAdventure.MainClass;

public class SplashScreen implements Screen {

    private float timer;
    private MainClass app;

    public SplashScreen(MainClass app) {
        this.app = app;
    }

    @Override
    public void show() {
        Gdx.gl.glClearColor(1, 0, 0, 1);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT |
            (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        // timer adds up real frame time; at 60 frames per second (delta about 0.0167) the switch
        // comes after roughly 90 frames.
        timer += delta;
        if (timer > 1.5f) {
            app.setScreen(new MenuScreen(app));
            // Black is restored after the switch, because the other screens here never set a clear
            // color of their own.
            Gdx.gl.glClearColor(0, 0, 0, 1);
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
    }
}
