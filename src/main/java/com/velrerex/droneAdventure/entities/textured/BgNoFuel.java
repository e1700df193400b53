/*
 * Builds an obstacle image from the bg_nofuel layer that collides only with the player, for levels
 * below 100; at 100 or above, initialize is never called.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;

public class BgNoFuel extends TexturedEntity {

    public BgNoFuel(World world, TiledMap tiledMap, int level) {
        if(level < 100) {
            initialize(world, tiledMap, "bg_nofuel", "bg_nofuel_1", true, true, Constants.BIT_OBSTACLES, Constants.BIT_PLAYER);
        }
    }
}
