/*
 * Turns Box2D contact callbacks between drone fixtures and level fixtures into calls on a shared
 * Timers object, recognising each fixture by the type of its user data. beginContact and
 * endContact mirror each other, so whatever a nozzle touch or a no-fuel overlap sets on begin is
 * undone by the end call for the same pair. postSolve handles the cases that need solver results:
 * a deadly fixture starts a rebirth, and an ordinary obstacle hit records its normal and impulse
 * and may spawn sparkles. The callbacks run inside world.step, before PlayScreen calls
 * timers.update in the same frame.
 */
package com.velrerex.droneAdventure.handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.velrerex.droneAdventure.entities.sprited.Box1;
import com.velrerex.droneAdventure.entities.sprited.EndPlatform;
import com.velrerex.droneAdventure.entities.sprited.StartPlatform;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.entities.textured.BgNoFuel;
import com.velrerex.droneAdventure.entities.textured.CustomBody;
import com.velrerex.droneAdventure.entities.textured.DeathWalls;
import com.velrerex.droneAdventure.entities.textured.MotorizedBody;
import com.velrerex.droneAdventure.entities.textured.Walls;
import com.velrerex.droneAdventure.utils.Constants;

public class WorldCollisionListener implements ContactListener {

    /**
     * Shared with PlayScreen, which calls update on it each frame; this listener only reports
     * contact events to it.
     */
    private Timers timers;
    /**
     * Normal impulse above which an obstacle hit spawns sparkles: an impulse of 2.0 sparkles,
     * while 1.2 is only added to impulseAcc.
     */
    private final float TO_SPARKLE = 1.5f;

    public WorldCollisionListener(Timers timers) {
        this.timers = timers;
    }

    /**
     * Fixture order within a contact is not fixed, so each check tests both A and B for each role.
     */
    @Override
    public void beginContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        if (checkNull(fixtureA, fixtureB)) return;
        // Each nozzle is reported on its own, so one nozzle on the end platform and both nozzles
        // on it lead to different sets of calls.
        if (isLeftNozzleEndPlatform(fixtureA, fixtureB)) timers.leftTouchEndPlatform();
        if (isRightNozzleEndPlatform(fixtureA, fixtureB)) timers.rightTouchEndPlatform();
        // Only the nozzle that overlaps the no-fuel area is disabled; endContact passes false for
        // the same nozzle.
        if (isLeftNozzleNoFuelBg(fixtureA, fixtureB)) timers.setDisabledLeft(true);
        if (isRightNozzleNoFuelBg(fixtureA, fixtureB)) timers.setDisabledRight(true);
    }

    /**
     * Box2D calls this once for each contact that began touching, so every touch and disable set
     * in beginContact gets its matching reversal.
     */
    @Override
    public void endContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        if (checkNull(fixtureA, fixtureB)) return;
        if (isLeftNozzleEndPlatform(fixtureA, fixtureB)) timers.leftUntouchEndPlatform();
        if (isRightNozzleEndPlatform(fixtureA, fixtureB)) timers.rightUntouchEndPlatform();
        if (isLeftNozzleNoFuelBg(fixtureA, fixtureB)) timers.setDisabledLeft(false);
        if (isRightNozzleNoFuelBg(fixtureA, fixtureB)) timers.setDisabledRight(false);
    }

    /**
     * Left empty: nothing here disables or changes a contact before the solver runs.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    /**
     * Called after the solver on every step for each touching contact, so a drone resting against
     * an obstacle keeps adding small impulses here frame after frame.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        if (checkNull(fixtureA, fixtureB)) return;
        // Checked on every step while the contact lasts, not only on the first touch.
        if (isPlayerDeathWall(fixtureA, fixtureB)) timers.startRebirth();
        if (isPlayerObstacles(fixtureA, fixtureB)) {
            float imp = impulse.getNormalImpulses()[0]; // because it is always 1 contactPoint, so take [0]
            // The normals are appended to Timers' toCalcNormals list and the impulses summed into
            // impulseAcc, so several hits within one step add up instead of replacing each other.
            timers.toCalcNormals.add(contact.getWorldManifold().getNormal());
            timers.impulseAcc += imp;
            // The contact point is scaled by Constants.PPM, the same factor PlayScreen applies to
            // body positions before handing them to the camera, so the sparkle is placed in camera
            // units.
            if (imp > TO_SPARKLE) timers.newSparkle(contact.getWorldManifold().getPoints()[0].scl(Constants.PPM), imp);
        }

    }

    /**
     * True when either fixture or its user data is missing; every callback then returns at once,
     * so fixtures without user data never reach Timers.
     */
    private boolean checkNull(Fixture fixtureA, Fixture fixtureB) {
        return fixtureA == null ||
            fixtureB == null ||
            fixtureA.getUserData() == null ||
            fixtureB.getUserData() == null;
    }

    private boolean isLeftNozzleEndPlatform(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.LeftNozzle ||
            fixtureB.getUserData() instanceof Players.LeftNozzle) &&
            (fixtureA.getUserData() instanceof EndPlatform ||
                fixtureB.getUserData() instanceof EndPlatform);
    }

    private boolean isRightNozzleEndPlatform(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.RightNozzle ||
            fixtureB.getUserData() instanceof Players.RightNozzle) &&
            (fixtureA.getUserData() instanceof EndPlatform ||
                fixtureB.getUserData() instanceof EndPlatform);
    }
    
    /**
     * Any drone part (either nozzle or the hull) meeting a wall, a platform, a box, a custom body
     * or a motorized body.
     */
    private boolean isPlayerObstacles(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.LeftNozzle ||
            fixtureA.getUserData() instanceof Players.RightNozzle ||
            fixtureA.getUserData() instanceof Players.Hull ||
            fixtureB.getUserData() instanceof Players.LeftNozzle ||
            fixtureB.getUserData() instanceof Players.RightNozzle ||
            fixtureB.getUserData() instanceof Players.Hull) &&
            (fixtureA.getUserData() instanceof Walls ||
            fixtureA.getUserData() instanceof StartPlatform ||
            fixtureA.getUserData() instanceof EndPlatform ||
            fixtureA.getUserData() instanceof Box1 ||
            fixtureA.getUserData() instanceof CustomBody ||
            fixtureA.getUserData() instanceof MotorizedBody ||
            fixtureB.getUserData() instanceof Walls ||
            fixtureB.getUserData() instanceof StartPlatform ||
            fixtureB.getUserData() instanceof EndPlatform ||
            fixtureB.getUserData() instanceof Box1 ||
            fixtureB.getUserData() instanceof CustomBody ||
            fixtureB.getUserData() instanceof MotorizedBody);
    }
    
    /**
     * Any drone part meeting a DeathWalls fixture or a CustomBody.DeathPart.
     */
    private boolean isPlayerDeathWall(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.LeftNozzle ||
            fixtureA.getUserData() instanceof Players.RightNozzle ||
            fixtureA.getUserData() instanceof Players.Hull ||
            fixtureB.getUserData() instanceof Players.LeftNozzle ||
            fixtureB.getUserData() instanceof Players.RightNozzle ||
            fixtureB.getUserData() instanceof Players.Hull) &&
            (fixtureA.getUserData() instanceof DeathWalls ||
            fixtureA.getUserData() instanceof CustomBody.DeathPart ||
            fixtureB.getUserData() instanceof DeathWalls ||
            fixtureB.getUserData() instanceof CustomBody.DeathPart);
    }

    private boolean isLeftNozzleNoFuelBg(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.LeftNozzle ||
            fixtureB.getUserData() instanceof Players.LeftNozzle) &&
            (fixtureA.getUserData() instanceof BgNoFuel ||
            fixtureB.getUserData() instanceof BgNoFuel);
    }

    private boolean isRightNozzleNoFuelBg(Fixture fixtureA, Fixture fixtureB) {
        return (fixtureA.getUserData() instanceof Players.RightNozzle ||
            fixtureB.getUserData() instanceof Players.RightNozzle) &&
            (fixtureA.getUserData() instanceof BgNoFuel ||
            fixtureB.getUserData() instanceof BgNoFuel);
    }    
}
