/*
 * Reads touch and arrow-key input each frame and turns it into thrust on the player's two nozzles,
 * keeping its state in static fields. updateInput is the entry point: it clears the nozzle flags,
 * copies the player's disable flags, scans the touches, then fires the nozzles through forceToLeft
 * and forceToRight. When both sides are pressed, angularCorrection first damps any spin, and both
 * nozzles fire only once the hull is nearly still.
 */
package com.velrerex.droneAdventure.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.utils.ParticlesDrawer;

public class InputHandler {

    /**
     * Angular speed below which the hull counts as not spinning.
     */
    private final static float ANGULAR_EPSILON= .1f;

    /**
     * Set by the touch scan and cleared at the end of every call that is not a respawn, so touches
     * never carry over to the next frame.
     */
    private static boolean rightTouched= false;
    private static boolean leftTouched= false;

    private static boolean leftDisabled= false;
    private static boolean rightDisabled= false;

    public static boolean updateInput(Players player, float delta){
        boolean toReturn;

        // The flags are reset on every call so they reflect only the nozzles fired this frame; the
        // return value and the fuel burn in Timers read them.
        player.rightNozzleOn= false;
        player.leftNozzleOn= false;

        leftDisabled= player.leftDisabled;
        rightDisabled= player.rightDisabled;

        // Holding R respawns the player and skips thrust for this call, which returns false.
        if(Gdx.input.isKeyPressed(Input.Keys.R)){
            player.respawn();
            toReturn= false;
        }
        else {

            if (Gdx.input.isTouched()) {
                // Up to five pointers are checked; a touch counts only below the top quarter of
                // the screen (y is measured from the top), and the screen half it falls in picks
                // the side.
                for (int i = 0; i < 5; i++) {
                    if (Gdx.input.isTouched(i)) {
                        if (Gdx.input.getY(i) > Gdx.graphics.getHeight() * .25f) {
                            if (Gdx.input.getX(i) < Gdx.graphics.getWidth() / 2) {
                                leftTouched = true;
                            } else {
                                rightTouched = true;
                            }
                        }
                    }
                }
            }

            // Right input fires the left nozzle and left input fires the right nozzle; with both
            // held, spin is corrected first.
            if (rightTriggered() && leftTriggered()) {
                if (angularCorrection(player, delta)) {
                    forceToLeft(player, delta);
                    forceToRight(player, delta);
                }
            } else if (rightTriggered()) {
                forceToLeft(player, delta);
            } else if (leftTriggered()) {
                forceToRight(player, delta);
            }

            rightTouched = false;
            leftTouched = false;


            // True when any nozzle fired during this call.
            toReturn = player.rightNozzleOn || player.leftNozzleOn;
        }

        return toReturn;
    }

    /**
     * If the absolute angular velocity exceeds ANGULAR_EPSILON, one nozzle fires against the spin
     * (a positive velocity fires the left nozzle) and false is returned; otherwise nothing fires
     * and true is returned.
     */
    private static boolean angularCorrection(Players player, float delta){
        boolean isStill;

        if(Math.abs(player.getHull().getAngularVelocity())> ANGULAR_EPSILON){
            if(player.getHull().getAngularVelocity()>0){
                forceToLeft(player, delta);
            }
            else {
                forceToRight(player, delta);
            }
            isStill= false;
        }
        else{
            isStill= true;
        }

        return isStill;
    }

    /**
     * Left input is blocked by rightDisabled and right input by leftDisabled, matching the nozzle
     * that each side fires.
     */
    private static boolean leftTriggered(){
        return !rightDisabled
                && (leftTouched || Gdx.input.isKeyPressed(Input.Keys.LEFT));
    }

    private static boolean rightTriggered(){
        return !leftDisabled
                && (rightTouched || Gdx.input.isKeyPressed(Input.Keys.RIGHT));
    }


    private static void forceToLeft(Players player, float delta){

        // The force follows the nozzle's direction vector and is scaled by thrustPower * 12 *
        // delta, for example 50 * 12 * 0.016 = 9.6; the true argument wakes the body.
        player.getLeftNozzle().applyForceToCenter(
                ParticlesDrawer.calculateVerticalAngleVector(player.getLeftNozzle()).
                        scl(player.thrustPower*12*delta), true);
        player.leftNozzleOn= true;
    }

    private static void forceToRight(Players player, float delta){
        player.getRightNozzle().applyForceToCenter(
                ParticlesDrawer.calculateVerticalAngleVector(player.getRightNozzle()).
                        scl(player.thrustPower*12*delta), true);
        player.rightNozzleOn= true;
    }
}
