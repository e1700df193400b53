/*
 * Keeps the per-frame game state for one level. It counts down the level's time limit and fuel,
 * sums recent impact impulses against the player's durability, detects a finished landing on the
 * end platform, and runs the explosion-and-restart sequence. Limits come from
 * Constants.LEVELS_DATA for the 1-based level. Package-level members such as impulseAcc,
 * toCalcNormals, newSparkle and the end-platform setters are fed between updates, and update
 * consumes and clears the collected impulse. startTimer begins play, startRebirth triggers a
 * crash, and resetTimer restores the starting values for a retry.
 */
package com.velrerex.droneAdventure.handlers;

import com.badlogic.gdx.math.Vector2;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.screens.PlayScreen;
import com.velrerex.droneAdventure.utils.Constants;

public class Timers {
    private Players player;
    private boolean rebirthTimerIsOn, timerIsOn, shouldExplode, noFuelExplodeTimeIsOn;
    private final float REBIRTH_TIME= 4.0f;
    private final float NO_FUEL_EXPLODE_TIME= 1.4f;
    private final float TIME_FUEL_FACTOR= .75f;
    private final float THRUST_FUEL_FACTOR= .02f;
    private float rebirthTimer, timer, noFuelExplodeTimer, fuel;
    /**
     * False when the level's value is 0, which leaves that limit unused; resetTimer does not
     * change these flags.
     */
    public boolean hasTimer, hasFuel;
    private PlayScreen screen;
    private Vector2 lastSparklePos;
    /**
     * Accumulated between updates; if its squared length is below 1.5, it scales down impulseAcc.
     */
    Vector2 toCalcNormals;
    private boolean leftTouchesEndPlatform, rightTouchesEndPlatform, stoodStill;
    /**
     * acc1, acc2 and acc3 hold the impulse totals of the last three updates.
     */
    private float impToCompareWith, acc1, acc2, acc3;
    float impulseAcc;
    private int accIndex;

    public Timers(int levelNum, PlayScreen screen, Players player){
        this.player= player;
        this.screen= screen;

        lastSparklePos= new Vector2();

        toCalcNormals= new Vector2();
        rebirthTimer = REBIRTH_TIME;
        // Column 0 of the level's row is the time limit and column 1 is the fuel; levelNum must be
        // at least 1.
        timer= Constants.LEVELS_DATA[levelNum-1][0];
        if(timer!=0){
            hasTimer= true;
        }
        fuel= Constants.LEVELS_DATA[levelNum-1][1];
        if(fuel!=0){
            hasFuel= true;
        }
    }

    public void startTimer(){
        // Ignored while the rebirth countdown runs, so a crashed player cannot restart the clock.
        if(!rebirthTimerIsOn) {
            timerIsOn= true;
        }
    }

    public void startRebirth(){
        timerIsOn= false;
        // The guard stops repeat calls during one crash from arming the explosion again.
        if(!rebirthTimerIsOn) {
            rebirthTimerIsOn = true;
            shouldExplode= true;
        }
    }

    void newSparkle(Vector2 v, float impulse){
        // Sparkles start only for an impulse above impToCompareWith, which each update zeroes, and
        // at a point more than .01 from the emitter position recorded in the last update.
        if(impulse>impToCompareWith && !v.epsilonEquals(lastSparklePos, .01f)) {
            player.peSparkles.setPosition(v.x, v.y);
            player.peSparkles.start();
        }
    }

    void setDisabledLeft(boolean disabled){
        player.leftDisabled= disabled;
    }

    void setDisabledRight(boolean disabled){
        player.rightDisabled= disabled;
    }

    public void resetTimer(int levelNum) {
        timer= Constants.LEVELS_DATA[levelNum-1][0];
        fuel= Constants.LEVELS_DATA[levelNum-1][1];
        rebirthTimer= REBIRTH_TIME;
        noFuelExplodeTimer= NO_FUEL_EXPLODE_TIME;
        noFuelExplodeTimeIsOn= false;
        rebirthTimerIsOn= false;
        timerIsOn= false;
        acc1= acc2= acc3= 0;
    }

    public void update(float delta){

        // A squared length below 1.5 scales the impulse (0.5 halves it and 0 cancels it); 1.5 or
        // more leaves it whole.
        if(toCalcNormals.len2()<1.5f){
            impulseAcc*= toCalcNormals.len2();
        }
        toCalcNormals.setZero();

        // Three-slot ring buffer: accIndex cycles 0, 1, 2, so each slot holds one update's impulse
        // and the sum covers the last three updates.
        switch(accIndex){
            case 0:
                acc1= impulseAcc;
                break;
            case 1:
                acc2= impulseAcc;
                break;
            case 2:
                acc3= impulseAcc;
                break;
            default:
                break;
        }

        if(accIndex<2) {
            accIndex++;
        }
        else {
            accIndex= 0;
        }

        // For example, with durability 10, totals of 3, 4 and 4 sum to 11 and start the crash.
        if(acc1+acc2+acc3 > player.durability){
            startRebirth();
        }

        impToCompareWith= 0;

        impulseAcc= 0;

        // Recorded so that newSparkle skips restarting sparkles at the same spot on the next
        // frame.
        lastSparklePos.set(player.peSparkles.getEmitters().first().getX(), player.peSparkles.getEmitters().first().getY());


        if(timerIsOn){
            if(hasTimer){
                timer-= delta;
            }

            // When time runs out, the player explodes immediately and rebirth is marked directly,
            // leaving shouldExplode unset so the rebirth block does not explode again; while
            // hasTimer is false, timer stays 0 and never drops below it.
            if(timer<0){
                timer= 0;
                timerIsOn= false;
                rebirthTimerIsOn= true;
                player.explode();
                player.peExplosion.start();
            }
            else {
                // The level completes only when both sides touch the end platform and the hull is
                // still on two updates in a row: the first sets stoodStill, the next completes,
                // and any motion clears it.
                if (leftTouchesEndPlatform && rightTouchesEndPlatform) {
                    if (player.getHull().getLinearVelocity().epsilonEquals(0, 0, .001f)) {
                        if (stoodStill) {
                            timerIsOn = false;
                            screen.completeLevel();
                        } else {
                            stoodStill = true;
                        }
                    } else {
                        stoodStill = false;
                    }


                }
            }
            if (hasFuel) {
                // Each active nozzle burns thrustPower*delta*0.02 + 0.75*delta; with thrustPower
                // 100 at delta 0.02 that is 0.04 + 0.015 = 0.055, doubled when both nozzles are
                // on.
                float fuelBurn= (player.thrustPower*delta*THRUST_FUEL_FACTOR)+ (TIME_FUEL_FACTOR*delta);
                if (player.leftNozzleOn) {
                    fuel -= fuelBurn;
                }

                if (player.rightNozzleOn) {
                    fuel -= fuelBurn;
                }

                // Clamped to 0 so the equality test below catches an empty tank.
                if(fuel<0){
                    fuel= 0;
                    player.noFuel= true;
                }

                if (fuel == 0) {
                    // With no fuel, the hull must stay still for NO_FUEL_EXPLODE_TIME: the first
                    // still update arms the countdown, later still updates decrement it, and any
                    // motion disarms it.
                    if (player.getHull().getLinearVelocity().epsilonEquals(0, 0, .001f)) {
                        if(!noFuelExplodeTimeIsOn) {
                            noFuelExplodeTimer= NO_FUEL_EXPLODE_TIME;
                            noFuelExplodeTimeIsOn= true;
                        }
                        else {
                            noFuelExplodeTimer-= delta;
                        }
                    }
                    else {
                        noFuelExplodeTimeIsOn= false;
                    }
                    if(noFuelExplodeTimer<0){
                        noFuelExplodeTimeIsOn= false;
                        startRebirth();
                    }
                }
            }
        }

        // The explosion happens once per crash; after REBIRTH_TIME (4 s) the screen restarts. Only
        // resetTimer restores rebirthTimer.
        if(rebirthTimerIsOn){
            if(shouldExplode) {
                player.explode();
                shouldExplode= false;
                player.peExplosion.start();
            }

            rebirthTimer-= delta;

            if(rebirthTimer<0){
                rebirthTimerIsOn= false;
                screen.restart();
            }
        }
    }

    public void setPlayer(Players player){
        this.player= player;
    }

    void leftTouchEndPlatform(){

        leftTouchesEndPlatform= true;
    }

    /**
     * Leaving the platform also clears stoodStill, so a later landing again needs two still
     * updates.
     */
    void leftUntouchEndPlatform(){

        leftTouchesEndPlatform= false;
        stoodStill= false;
    }

    void rightTouchEndPlatform(){
        rightTouchesEndPlatform= true;
    }

    void rightUntouchEndPlatform(){
        rightTouchesEndPlatform= false;
        stoodStill= false;
    }

    public float getTimer(){
        return timer;
    }

    public float getFuel(){
        return fuel;
    }

}
