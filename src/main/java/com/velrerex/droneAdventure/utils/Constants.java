/*
 * Shared game values: the pixels-per-metre scale, the Box2D collision filter bits, and tables
 * indexed by level and by ship.
 */
package com.velrerex.droneAdventure.utils;

public class Constants {
    /**
     * Pixel values are divided by this to get Box2D metres, so 32 pixels make one metre.
     */
    public static final float PPM = 32f;

    /**
     * Each bit is a distinct power of two, so several can be OR-ed into one mask.
     */
    public static final short BIT_NOTHING = 8;
    public static final short BIT_PLAYER = 1;
    public static final short BIT_OBSTACLES = 2;
    public static final short BIT_DECOR = 4;

    public static final short BIT_IN_WALL_OBSTACLES = 16;

    public static final float[][] LEVELS_DATA = {
            {0, 0}, {0, 0}, {0, 0}, {12, 0}, {21.75f, 0},
            {21, 0}, {24.5f, 0}, {16.5f, 0}, {25, 0}, {36, 0},
            {0, 13}, {0, 13.5f}, {0, 91}, {0, 90}, {15, 14.5f},
            {32.5f, 33}, {37, 44}, {99, 112}, {68, 80}, {45.5f, 0}
    };

    public static final int[] SHIPS_PRICES = {0, 125, 1500, 3000, 5000};

    public static final int[][] SHIP_DETAILS = {
            {3,  8, 2, 8},
            {6,  6, 4, 7},
            {5,  7, 6, 4},
            {7,  4, 7, 7},
            {9,  2, 9, 2}
    };
}
