/*
 * Chooses the image for the second background layer by level and builds it as decor with no
 * collisions, grouping levels differently from Background.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;

public class Background2 extends TexturedEntity {

    public Background2(World world, TiledMap tiledMap, int level) {
        // Groups are 1-3, 4-7, 8-14 and 15-18, with level 19 on its own image; 0, negatives and 20
        // or more use the default. So levels 18 and 19 look different here, while Background gives
        // them the same image.
        switch (level){
            case 1:
            case 2:
            case 3:
                initialize(world, tiledMap, "bg2", "bg2_1", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                initialize(world, tiledMap, "bg2", "bg2_2", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                initialize(world, tiledMap, "bg2", "bg2_3", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                initialize(world, tiledMap, "bg2", "bg2_4", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            case 19:
                initialize(world, tiledMap, "bg2", "bg2_5", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
            default:
                initialize(world, tiledMap, "bg2", "bg2_6", true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
                break;
        }
    }
}
