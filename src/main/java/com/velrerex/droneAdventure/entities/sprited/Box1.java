package com.velrerex.droneAdventure.entities.sprited;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

import java.util.Iterator;

/**
 * box objects from the box1 layer of tmx file
 * dispose method destroys boxes' bodies
 */
public class Box1 extends SpritedEntity{

    private Array<Sprite> sprites;
    private Array<Body> boxes;

    /**
     * box objects from tmx file
     * @param world - world for creating boxes to call body destroyer from tmx parser
     * @param tm - from object layer
     */
    public Box1(World world, TiledMap tm, int levelNum) {
        // Only levels below 100 load the box1_1 sprite.
        if (levelNum < 100)
            initialize("box1_1");
        sprites = new Array<>();
        boxes = TmxParser.parseLayerObjects(world, tm.getLayers().get("box1").getObjects(), false,
                Constants.BIT_OBSTACLES, (short) 19, this);
        // One sprite copy is made per body, in body order, so getSprites can pair them one to one.
        for (Body ignored : boxes) {
            sprites.add(new Sprite(getSprite()));
            // A centred origin makes the sprite rotate about the body's centre.
            sprites.peek().setOrigin(sprites.peek().getWidth() / 2, sprites.peek().getHeight() / 2);
        }
    }

    /**
     * don't forget to call this method every frame
     * special method for box2d update
     * method updates box2d body rotation and position after each frame
     * @return - array of boxes sprites used in draw method
     */
    public Array<Sprite> getSprites() {
        // This assumes sprites and boxes have equal length and order.
        Iterator<Body> itBodies = boxes.iterator();
        for (Sprite sprite: sprites) {
            Body body = itBodies.next();
            // The position is scaled by 32 and shifted by half the sprite size. For example, a
            // body at (2, 3) with a 64x64 sprite is drawn at (32, 64).
            sprite.setPosition(body.getPosition().x * Constants.PPM - sprite.getWidth() / 2,
                    body.getPosition().y * Constants.PPM - sprite.getHeight() / 2);
            // Box2D angles are in radians; sprites take degrees.
            sprite.setRotation((float)Math.toDegrees(body.getAngle()));
        }
        return sprites;
    }

    /**
     * dispose box2d bodies
     */
    @Override
    public void dispose() {
        super.dispose();
        // Box2D forbids destroying bodies during a world step, so this must not be called from
        // inside one.
        for (Body body: boxes)
            body.getWorld().destroyBody(body);
    }
}
