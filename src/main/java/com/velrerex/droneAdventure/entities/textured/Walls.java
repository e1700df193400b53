/*
 * Creates the static wall bodies and their textured sprites from the map's "walls" layer, choosing
 * the texture by level number.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;

public class Walls extends TexturedEntity {
    public Walls(World world, TiledMap map, int levelNum){
        // Levels 1 to 3 use walls_1, 4 to 7 use walls_2 and 8 to 14 use walls_3; any other number,
        // including 0, negatives and 15 upward, uses walls_4. Every case uses category
        // Constants.BIT_OBSTACLES and mask 3.
        switch(levelNum){
            case 1:
            case 2:
            case 3:
                initialize(world, map, "walls", "walls_1", true, Constants.BIT_OBSTACLES, (short) 3);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                initialize(world, map, "walls", "walls_2", true, Constants.BIT_OBSTACLES, (short) 3);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                initialize(world, map, "walls", "walls_3", true, Constants.BIT_OBSTACLES, (short) 3);
                break;
            default:
                initialize(world, map, "walls", "walls_4", true, Constants.BIT_OBSTACLES, (short) 3);
                break;
        }
    }
}
