package com.velrerex.droneAdventure.entities.sprited;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

/**
 * start platform object from tmx file
 */
public class StartPlatform extends SpritedEntity {

    /**
     * start platform object from tmx file
     * @param world - for creating box2d bodies
     * @param tm - from object layer
     */
    public StartPlatform(World world, TiledMap tm, int levelNum) {
        // Only levels below 100 load the start_platform_1 sprite.
        if (levelNum < 100)
            initialize("start_platform_1");
        // The shape of the last fixture of the last body is used. It must be a PolygonShape, and
        // an empty layer makes peek throw.
        PolygonShape startPlatformShape = (PolygonShape)
                TmxParser.parseLayerObjects(world, tm.getLayers().get("start_platform").getObjects(), true,
                Constants.BIT_OBSTACLES, (short) 3, this)
                .peek().getFixtureList().peek().getShape();
        Vector2 v = new Vector2();
        // Vertex 1 is moved down 3 units and then scaled by 32. For example, (4, 6) becomes (4, 3)
        // and then (128, 96) for the sprite's corner.
        startPlatformShape.getVertex(1, v);
        v.add(0, -3);
        v.scl(Constants.PPM);
        getSprite().setPosition(v.x, v.y);
    }
}
