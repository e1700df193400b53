/*
 * Times code between start and finishAndPrint and prints the elapsed nanoseconds divided by the
 * cost of one Vector2 allocation; for example, 5000 ns over a 250 ns specimen prints 20.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.math.Vector2;

public class EffectivenessMeasurement {
    private static long specimen, startTime;

    // the time of one Vector2 allocation serves as the unit of measurement
    static {
        long s = System.nanoTime();
        new Vector2();
        // The floor of 1 keeps the later division from ever being by zero.
        specimen = Math.max(1, System.nanoTime() - s);
    }

    public static void start() {
        startTime = System.nanoTime();
    }

    public static void finishAndPrint(String string) {
        // One static startTime is shared, so measurements cannot be nested.
        System.out.println(string + (System.nanoTime() - startTime) / specimen + " specimens");
    }

    public static void finishAndPrint() {
        finishAndPrint("");
    }
}
