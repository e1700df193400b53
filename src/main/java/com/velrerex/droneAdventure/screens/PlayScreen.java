/*
 * Runs one level. The constructor loads the level's Tiled map and builds a Box2D world holding the
 * chosen ship, walls, background, platforms and extra objects, then connects a
 * WorldCollisionListener to a shared Timers. Each render advances the simulation through update
 * unless paused, then draws the layers back to front and the PlayUI last. restart and
 * completeLevel are public so that objects given this screen, such as Timers and PlayUI, can call
 * them, and shouldDispose lets the screen outlive a hide.
 */
package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.MainClass;
import com.velrerex.droneAdventure.entities.sprited.EndPlatform;
import com.velrerex.droneAdventure.entities.sprited.StartPlatform;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.entities.textured.Background;
import com.velrerex.droneAdventure.entities.textured.Walls;
import com.velrerex.droneAdventure.handlers.CameraStyles;
import com.velrerex.droneAdventure.handlers.InputHandler;
import com.velrerex.droneAdventure.handlers.Timers;
import com.velrerex.droneAdventure.handlers.WorldCollisionListener;
import com.velrerex.droneAdventure.ui.PlayUI;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.CryptedPreferences;
import com.velrerex.droneAdventure.utils.ParticlesDrawer;
import com.velrerex.droneAdventure.utils.ShipChooser;

public class PlayScreen implements Screen {

    /**
     * When true, render skips update, so physics, timers and the camera stop while drawing goes
     * on.
     */
    public boolean paused = false;
    /**
     * Read by hide. show sets it back to true, so code that wants this screen kept across a hide
     * must clear it again before every switch away.
     */
    public boolean shouldDispose = true;
    private MainClass app;
    private int levelNum;
    private CryptedPreferences prefs;
    private World world;
    private TiledMap tiledMap;
    private int shipNum;
    private Players player;
    private Walls walls;
    private Background background;
    private StartPlatform startPlatform;
    private EndPlatform endPlatform;
    private UnEssential unEssentials;
    public Timers timers;
    private Box2DDebugRenderer debugRenderer;
    private OrthogonalTiledMapRenderer mapRenderer;
    private PlayUI playUI;

    public PlayScreen(MainClass app, int levelNum) {
        this.app = app;
        this.levelNum = levelNum;
        prefs = new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
        // Gravity of 3 downward in world units; the false argument turns off body sleeping, so
        // resting bodies keep being simulated.
        world = new World(new Vector2(0, -3f), false);
        
        TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
        params.textureMinFilter = Texture.TextureFilter.Linear;
        params.textureMagFilter = Texture.TextureFilter.Linear;
        tiledMap = new TmxMapLoader().load("maps/level" + levelNum + ".tmx", params);
        shipNum = prefs.getInteger("ship_number", 1);
        // player is still null at this point; ShipChooser receives it as the ship to replace, the
        // same call changeShip makes later with a live player.
        player = ShipChooser.changeShip(player, world, tiledMap, shipNum);
        walls = new Walls(world, tiledMap, levelNum);
        background = new Background(world, tiledMap, levelNum);
        startPlatform = new StartPlatform(world, tiledMap, levelNum);
        endPlatform = new EndPlatform(world, tiledMap, levelNum);
        unEssentials = new UnEssential(world, tiledMap, app.sb, app.psb, levelNum);
        // Timers needs the finished player and must exist before the contact listener and PlayUI,
        // which both take it.
        timers = new Timers(levelNum, this, player);
        world.setContactListener(new WorldCollisionListener(timers));
        
        debugRenderer = new Box2DDebugRenderer();
        mapRenderer = new OrthogonalTiledMapRenderer(tiledMap, 1f, app.sb);
        
        playUI = new PlayUI(app, this, levelNum, timers.hasTimer, timers.hasFuel);
        playUI.showPlayUI();

        app.cam.zoom = 1;
        // Snapping rather than lerping puts the camera on the hull from the very first frame.
        CameraStyles.snapToTarget(app.cam, player.getHull().getPosition().scl(Constants.PPM));
        playUI.showDialog(player);
        // app_full_enters grows at most once for each time the flag is set, because the flag is
        // cleared and flushed in the same step.
        if (prefs.getBoolean("may_add_full_enter", false)) {
            prefs.putInteger("app_full_enters", prefs.getInteger("app_full_enters", 0) + 1);
            // for not allowing add full_enter in one session multiple times
            prefs.putBoolean("may_add_full_enter", false);
            prefs.flush();
        }
        // show ads on every level except for the first three
        if (levelNum != 1 && levelNum != 2 && levelNum != 3) app.adsController.showInterstitialAd();
    }

    @Override
    public void show() {
        System.gc();
        // to change ship in case of changing in GarageScreen
        if (prefs.getInteger("ship_number", 1) != shipNum) 
            changeShip(prefs.getInteger("ship_number", 1));

        shouldDispose = true;
        app.gameVp.apply();        
    }

    private void update(float delta) {       
        // user input
        if (!player.noFuel) {
            // timers.startTimer is called only on frames where updateInput returns true; with no
            // fuel, input is skipped and both nozzles are forced off.
            if (InputHandler.updateInput(player, delta)) 
                timers.startTimer();
        } else { // when out of fuel - instantly turn off the nozzles
            player.leftNozzleOn = false;
            player.rightNozzleOn = false;
        }
        // world step
        world.step(0.016666668f, 6, 2);
        // The step before this line is a fixed 0.016666668 s (one sixtieth of a second) with 6
        // velocity and 2 position iterations, regardless of delta; Timers.update comes after it so
        // it sees everything the contact listener reported in that step.
        timers.update(delta); // dependant on world.step() bcs of sparkles creation

        // camera movement
        if (!player.isDead) CameraStyles.lerpZoomToTarget(app.cam, player.getHull().getPosition().scl(Constants.PPM));
        else CameraStyles.lerpZoomToTarget(app.cam, player.deathLocation);

        // update sprites
        unEssentials.update(delta);
        ParticlesDrawer.updateExhaustParticles(player, delta);

        // camera draw update
        app.psb.setProjectionMatrix(app.cam.combined);
        // Matrices are set after the camera has moved, so this frame draws with the new view.
        app.sb.setProjectionMatrix(app.cam.combined); // particles
        mapRenderer.setView(app.cam);

        playUI.update();
    }

    @Override
    public void render(float delta) { 
        // updating
        if (!paused) update(delta);
        // back key toggles pause while playing or paused
        if ((Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) &&
            (playUI.showsPlay || playUI.showsPause)) {
            // Limiting the toggle to the play and pause views keeps Back from changing the pause
            // state while any other PlayUI view is shown.
            paused = !paused;
            if (paused) playUI.showPauseUI(); else playUI.showPlayUI();
        }

        // viewport drawing
        app.gameVp.apply();

        // CLS
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT |
            (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        // background draw - order is important - it is draw before sprites
        app.psb.begin();
        // Layers go back to front: background polygons, unEssentials background, particles and
        // sprites, unEssentials.draw, walls, unEssentials foreground, the tile map, then the UI.
        for (PolygonSprite ps : background.getPolygonSprites(delta))
            ps.draw(app.psb);
        app.psb.end();

        unEssentials.drawBg();

        // bodies draw: particles, player, start/end platforms
        app.sb.begin();
        player.peL.draw(app.sb);
        player.peR.draw(app.sb);
        player.peSparkles.draw(app.sb);
        player.peExplosion.draw(app.sb);
        if (!player.isDead) {
            player.getSprite().draw(app.sb);
        } else {
            for (Sprite s : player.getDeathSprites())
                s.draw(app.sb);
        }
        startPlatform.getSprite().draw(app.sb);
        endPlatform.getSprite().draw(app.sb);
        app.sb.end();
        
        unEssentials.draw();

        // walls draw
        app.psb.begin();
        for (PolygonSprite ps : walls.getPolygonSprites(delta))
            ps.draw(app.psb);
        // should draw walls before the TiledMap
        app.psb.end();

        unEssentials.drawFg();

        // map draw - yes, after walls
        mapRenderer.render();

        // The UI values are refreshed here rather than in update, so while paused they keep
        // showing the last timer and fuel.
        playUI.updateTimers(timers.getTimer(), timers.getFuel());
        playUI.draw();
    }

    /**
     * Swaps in the new ship in the same world, points Timers at it and restarts, so the level
     * begins again with that ship.
     */
    private void changeShip(int shipNum) {
        player = ShipChooser.changeShip(player, world, tiledMap, shipNum);
        timers.setPlayer(player);
        this.shipNum = shipNum;
        restart();
    }

    /**
     * Respawns the player, resets the extra objects and the timer, and snaps the camera back at
     * zoom 1, repeating the end of the constructor.
     */
    public void restart() {
        // no restart once the level is completed
        if (playUI.showsComplete) return;

        player.respawn();
        unEssentials.reset(world, tiledMap, levelNum);
        timers.resetTimer(levelNum);
        app.cam.zoom = 1;
        CameraStyles.snapToTarget(app.cam, player.getHull().getPosition().scl(Constants.PPM));
    }

    public void completeLevel() {
        // With noFuel set, update ignores input and turns both nozzles off, so the drone cannot
        // thrust after the level is complete.
        player.noFuel = true; // to turn off channelling forces
        playUI.showLevelCompletionUI(levelNum, timers.getTimer(), timers.getFuel());
    }

    @Override
    public void resize(int width, int height) {
        app.gameVp.update(width, height);
        // update does not run while paused, so without setting the matrices here a resize during
        // pause would draw with outdated matrices.
        app.psb.setProjectionMatrix(app.cam.combined);
        app.sb.setProjectionMatrix(app.cam.combined);
        mapRenderer.setView(app.cam);
    }

    @Override
    public void pause() {
        // Only a running game is paused when the app is paused; other PlayUI views are left as
        // they are.
        if (playUI.showsPlay) {
            paused = true;
            playUI.showPauseUI(); 
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        if (shouldDispose) dispose();
    }
    
    @Override
    public void dispose() {
        player.dispose();
        mapRenderer.dispose();
        tiledMap.dispose();
        debugRenderer.dispose();

        playUI.dispose();
        walls.dispose();
        background.dispose();
        startPlatform.dispose();
        endPlatform.dispose();
        unEssentials.dispose();
        // The world is disposed last, after every object built from it in the constructor.
        world.dispose();
    }
}
