/*
 * Shows the garage UI and returns to the screen it was opened from. Back or Escape first closes an
 * open details view, and only a press with no details open goes back to backToScreen.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.ui.GarageUI;

public class GarageScreen implements Screen {

    private Screen backToScreen;
    private MainClass app;
    private GarageUI garageUI;

    /**
     * backToScreen is only stored and shown again, never disposed here, so the caller's screen
     * survives the visit.
     */
    public GarageScreen(Screen backToScreen, MainClass app) {
        this.backToScreen = backToScreen;
        this.app = app;
        garageUI = new GarageUI(app, backToScreen);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        garageUI.update();
        garageUI.draw();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (garageUI.showsDetails) garageUI.closeDetails();
            else app.setScreen(backToScreen);
        }
    }

    @Override
    public void resize(int width, int height) {
        app.gameVp.update(width, height, false);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // The garage UI is disposed whenever this screen is hidden.
        dispose();
        // give input back to the shared stage
        Gdx.input.setInputProcessor(app.stageManager.stage); 
        app.gameVp.apply();
    }

    @Override
    public void dispose() {
        garageUI.dispose();
    }
}
