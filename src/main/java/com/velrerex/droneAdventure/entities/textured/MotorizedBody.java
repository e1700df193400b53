/*
 * A CustomBody that reads its body, joint point and origin from a level's bodyB_, joint_ and
 * originB_ layers and uses the motorized texture. The inherited constructor calls this init, so
 * jointPoint is filled during super and keeps its value because it has no initializer. The joint
 * field is public and is not assigned in this class.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

public class MotorizedBody extends CustomBody {

    public RevoluteJoint joint;
    public Vector2 jointPoint;

    public MotorizedBody(World world, TiledMap tiledMap, int level, int gameLevel){
        super(world, tiledMap, level, gameLevel);
    }

    /**
     * Initialize the body, the texture and the object
     */
    @Override
    void init(World world, TiledMap tiledMap, int level, int gameLevel){

        //Add textures:
        if(gameLevel < 100) {
            texture = new Texture("textures/motorized_1.png");
        }
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        //Create body:
        this.body = TmxParser.createMapBody(world, tiledMap.getLayers().get("bodyB_"+level).getObjects(),
                Constants.BIT_OBSTACLES,
                (short)0b10011,
                this);

        //Create joint point:
        jointPoint = new Vector2();
        // jointPoint holds the position of the joint layer's ellipse; no joint is created in this
        // class.
        jointPoint.set(TmxParser.getEllipsePosition(tiledMap.getLayers().get("joint_"+level).getObjects()));

        //Set origin:
        originSetup = new Vector2();
        originSetup.set(TmxParser.getEllipsePosition(tiledMap.getLayers().get("originB_"+level).getObjects()));
        CircleShape centerShape = TmxParser.getCircle((EllipseMapObject) tiledMap.getLayers().get("originB_"+level).getObjects().get(0), .1f);
        // The center fixture is built as in CustomBody, so sprite tracking works the same way, but
        // it is read from the originB_ layer.
        this.centerFixture = this.body.createFixture(centerShape, 1f);
        centerShape.dispose();


    }

    @Override
    void initDeathParts(TiledMap tiledMap, int level){
        // Follows the same swallow-on-NullPointerException rule as CustomBody, using the bodyB_d_
        // layer and inWall false.
        try {
            this.deathPart = new DeathPart(tiledMap, "bodyB_d_" + level, false);
        }
        catch (NullPointerException ex){}
    }

}
