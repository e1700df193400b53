/*
 * Builds a textured entity from the map's walls_d layer through the three-argument initialize.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;

public class DeathWalls extends TexturedEntity {

    public DeathWalls(World world, TiledMap tiledMap, int level){
        initialize(world, tiledMap, "walls_d");
    }

}
