/*
 * Picks the background image for a level and builds it as a decor entity that collides with
 * nothing.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;

public class Background extends TexturedEntity {

    public Background(World world, TiledMap tiledMap, int level) {
        // Levels 1-3, 4-7, 8-14 and 15-19 each share one image. Any other value, including 0,
        // negatives and 20 or more, takes the default branch. For example, level 10 lands in the
        // 8-14 group.
        switch (level){
            case 1:
            case 2:
            case 3:
                initialize(world, tiledMap, "bg", "bg_1", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                initialize(world, tiledMap, "bg", "bg_2", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                initialize(world, tiledMap, "bg", "bg_3", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                initialize(world, tiledMap, "bg", "bg_4", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            default:
                initialize(world, tiledMap, "bg", "bg2_5", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
        }
    }
}
