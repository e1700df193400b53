/*
 * Starts MainClass in an LWJGL3 application on a thread of its own, since the application's
 * constructor runs the main loop until the game exits. The constructor returns only after a
 * runnable posted from createInput has run in that loop, or it rethrows whatever stopped the
 * start. Tests then pass work to the render thread through call or run, which block on a latch and
 * rethrow the body's failure. The methods after the render-thread marker touch the screen, stage
 * and input directly and belong inside such a body. TestInput writes DefaultLwjgl3Input's key
 * arrays, so held and pressed keys look real to the game until step clears the just-pressed ones.
 */
package com.velrerex.droneAdventure;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.handlers.AdsController;
import com.velrerex.droneAdventure.handlers.DummyAdsController;
import com.velrerex.droneAdventure.handlers.DummyPlayServices;
import com.velrerex.droneAdventure.handlers.DummyShareIntent;
import com.velrerex.droneAdventure.handlers.PlayServices;
import com.velrerex.droneAdventure.handlers.ShareIntent;
import com.velrerex.droneAdventure.utils.CryptedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Runs MainClass in an LWJGL3 window as DesktopLauncher does, with its preferences in a folder of
 * the test's, and drives it from the render thread: frames of 1/60 s through the screen's own
 * render, keys held or pressed, and clicks sent to the input processor as a user's would come.
 */
public class GameDriver {
    public final MainClass app;
    /**
     * Created on the render thread in createInput; the started latch makes it visible to the test
     * thread.
     */
    private TestInput input;
    private Thread thread;
    /**
     * Written by the application thread when startup throws and read by await on the test thread,
     * hence volatile.
     */
    private volatile Throwable crash;

    public GameDriver(File prefsDir) {
        this(prefsDir, new DummyPlayServices(), new DummyAdsController(), new DummyShareIntent());
    }

    public GameDriver(File prefsDir, PlayServices playServices, AdsController ads, ShareIntent share) {
        // "test-device" fills the same constructor slot that DesktopLauncher fills with the user
        // name.
        app = new MainClass(playServices, ads, share, "test-device");
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        // Preferences live in the given folder, so tests given separate folders don't share saves.
        config.setPreferencesConfig(prefsDir.getAbsolutePath(), Files.FileType.Absolute);
        config.disableAudio(true);
        CountDownLatch started = new CountDownLatch(1);
        thread = new Thread(() -> {
            try {
                // The anonymous subclass only swaps in TestInput; everything else is the stock
                // application.
                new Lwjgl3Application(app, config) {
                    @Override
                    public Lwjgl3Input createInput(Lwjgl3Window window) {
                        input = new TestInput(window);
                        // Counting down through postRunnable, not at once, opens the latch only
                        // once the main loop is running posted work.
                        postRunnable(started::countDown);
                        return input;
                    }
                };
            } catch (Throwable t) {
                crash = t;
                started.countDown();
            }
        });
        thread.start();
        await(started);
    }

    /** Runs the body on the render thread and gives back its result or its failure. */
    public <T> T call(Callable<T> body) {
        // One-element arrays carry the result and failure out of the lambda, which can only
        // capture effectively final locals.
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = body.call();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        await(done);
        // Unchecked failures are rethrown as they are, so assertion errors from the body fail the
        // test directly; checked ones are wrapped.
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw new RuntimeException(failure[0]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    public void run(Runnable body) {
        call(() -> {
            body.run();
            return null;
        });
    }

    private void await(CountDownLatch latch) {
        try {
            // Gives up after 120 seconds with an AssertionError, then rethrows any startup crash,
            // whichever latch was awaited.
            if (!latch.await(120, TimeUnit.SECONDS)) throw new AssertionError("the game did not answer");
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (crash != null) throw new RuntimeException(crash);
    }

    /** Waits for the game to end by itself, as after Exit; true when it has. */
    public boolean ended(long millis) throws InterruptedException {
        // Waits at most millis and reports whether the application thread has finished.
        thread.join(millis);
        return !thread.isAlive();
    }

    public void stop() {
        // Exit is requested on the render thread; the join gives up after 60 seconds without
        // failing.
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        try {
            thread.join(60000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // --- on the render thread ---

    public Screen screen() {
        return app.getScreen();
    }

    /** Renders n frames of 1/60 s; keys pressed with press() count as just pressed in the first. */
    public void step(int n) {
        // Calls the current screen's render directly, rereading the screen each frame so that a
        // screen change takes effect on the next frame. Clearing after each frame makes a press
        // count in one frame only.
        for (int i = 0; i < n; i++) {
            app.getScreen().render(1 / 60f);
            input.clearJustPressed();
        }
    }

    public void seconds(float s) {
        // Rounds to whole frames: 1.6 seconds is 96 frames.
        step(Math.round(s * 60));
    }

    public void hold(int key, boolean down) {
        input.setPressed(key, down);
    }

    public void press(int key) {
        input.setJustPressed(key);
    }

    public CryptedPreferences prefs() {
        // A fresh wrapper on each call, over the game's "SecSaves" preferences.
        return new CryptedPreferences(Gdx.app.getPreferences("SecSaves"));
    }

    public Stage stage() {
        InputProcessor p = Gdx.input.getInputProcessor();
        // Falls back to the StageManager stage when the input processor is not a Stage itself.
        return p instanceof Stage ? (Stage) p : app.stageManager.stage;
    }

    /** The first visible actor of that type on the stage that takes the input. */
    public <A extends Actor> A find(Class<A> type, Predicate<A> test) {
        return find(stage().getRoot(), type, test);
    }

    /**
     * Searches depth first, in child order. An invisible actor is skipped together with everything
     * inside it, and an actor is tested before its children.
     */
    private <A extends Actor> A find(Group group, Class<A> type, Predicate<A> test) {
        for (Actor a : group.getChildren()) {
            if (!a.isVisible()) continue;
            if (type.isInstance(a) && test.test(type.cast(a))) return type.cast(a);
            if (a instanceof Group) {
                A found = find((Group) a, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    public TextButton button(String text) {
        // Matches the exact text, while label matches by prefix.
        return find(TextButton.class, b -> b.getText().toString().equals(text));
    }

    public Label label(String start) {
        return find(Label.class, l -> l.getText().toString().startsWith(start));
    }

    /** An image button by the asset its picture comes from, e.g. "ui/back.png". */
    public ImageButton imageButton(String asset) {
        // Assumes the up image is a TextureRegionDrawable on a texture loaded from a file; any
        // other kind throws ClassCastException.
        return find(ImageButton.class, b -> asset.equals(((FileTextureData) ((TextureRegionDrawable)
                b.getStyle().imageUp).getRegion().getTexture().getTextureData()).getFileHandle().path()));
    }

    /** Touches the middle of the actor and lets go, through the current input processor. */
    public void click(Actor actor) {
        // A null from find fails here with a clear message instead of a NullPointerException.
        if (actor == null) throw new AssertionError("nothing to click");
        Stage stage = actor.getStage();
        // Takes the centre in the actor's own coordinates, then converts it to stage coordinates,
        // then to screen coordinates with y counted from the top, as touch events expect.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.stageToScreenCoordinates(p);
        // Sent to the current processor, not the actor's stage, so whatever handles real touches
        // sees them; pointer 0, left button.
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown((int) p.x, (int) p.y, 0, 0);
        processor.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** Puts the ship at rest at (x, y) in world units, as Players.respawn does at the spawn. */
    public static void place(Players player, float x, float y) {
        // All three bodies move together so the joints between them start unstretched, at angle 0.
        for (Body b : new Body[]{player.getHull(), player.getLeftNozzle(), player.getRightNozzle()}) {
            b.setTransform(x, y, 0);
            b.setLinearVelocity(0, 0);
            b.setAngularVelocity(0);
        }
    }

    /** Reads a private field, for the parts of a screen that only the screen holds. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            // Climbs the superclass chain, so fields declared in a parent class are found; past
            // Object the NoSuchFieldException is rethrown.
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclasses the backend's input to reach its protected key state.
     */
    static class TestInput extends DefaultLwjgl3Input {
        TestInput(Lwjgl3Window window) {
            super(window);
        }

        void setPressed(int key, boolean down) {
            // pressedKeyCount changes only when the key's state flips, so holding an already held
            // key twice counts it once.
            if (pressedKeys[key] != down) pressedKeyCount += down ? 1 : -1;
            pressedKeys[key] = down;
        }

        void setJustPressed(int key) {
            // Sets the any-key flag too, as a real key press would.
            justPressedKeys[key] = true;
            keyJustPressed = true;
        }

        void clearJustPressed() {
            // Clears every just-pressed key and the any-key flag, which step does after each
            // frame.
            java.util.Arrays.fill(justPressedKeys, false);
            keyJustPressed = false;
        }
    }
}
