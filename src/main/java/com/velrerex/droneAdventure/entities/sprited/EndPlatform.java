/*
 * Builds the level's end platform as a box2d body from the end_platform map layer, with its sprite
 * placed from the body's shape.
 */
package com.velrerex.droneAdventure.entities.sprited;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

/**
 * end platform from tmx file
 */
public class EndPlatform extends SpritedEntity {
    /**
     * end platform from tmx file
     * @param world - for creating box2d body
     * @param tm - for parse
     */
    public EndPlatform(World world, TiledMap tm, int levelNum) {
        if (levelNum < 100)
            initialize("start_platform_1");
        // This takes the shape of the last fixture on the last body the layer yields, so the layer
        // must hold at least one object.
        PolygonShape endPlatformShape = (PolygonShape)
                TmxParser.parseLayerObjects(world, tm.getLayers().get("end_platform").getObjects(), true,
                Constants.BIT_OBSTACLES, (short) 3, this)
                .peek().getFixtureList().peek().getShape();
        Vector2 v = new Vector2();
        // Vertex 1 is moved down 3 world units and then scaled by PPM into pixels, for example (2,
        // 5) becomes (2·PPM, 2·PPM).
        endPlatformShape.getVertex(1, v);
        v.add(0, -3);
        v.scl(Constants.PPM);
        getSprite().setPosition(v.x, v.y);
    }
}
