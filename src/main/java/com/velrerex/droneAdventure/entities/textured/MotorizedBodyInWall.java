/*
 * A MotorizedBody-like piece set into walls. It reads the bodyBW_, jointW_, originBW_ and
 * bodyBW_d_ layers and uses category BIT_IN_WALL_OBSTACLES. Its mask is 0b11, whose set bits are a
 * subset of the 0b10011 mask used by the other bodies, so it collides with fewer categories. Its
 * center fixture is given the same filter explicitly, and its death part is built with inWall
 * true.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

public class MotorizedBodyInWall extends CustomBody {

    public RevoluteJoint joint;
    public Vector2 jointPoint;

    public MotorizedBodyInWall(World world, TiledMap tiledMap, int level, int gameLevel){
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
        this.body = TmxParser.createMapBody(world, tiledMap.getLayers().get("bodyBW_"+level).getObjects(),
                Constants.BIT_IN_WALL_OBSTACLES,
                (short)0b11,
                this);

        //Create joint point:
        jointPoint = new Vector2();
        // jointPoint comes from the jointW_ layer; the joint field is not assigned here.
        jointPoint.set(TmxParser.getEllipsePosition(tiledMap.getLayers().get("jointW_"+level).getObjects()));

        //Set origin:
        originSetup = new Vector2();
        originSetup.set(TmxParser.getEllipsePosition(tiledMap.getLayers().get("originBW_"+level).getObjects()));
        CircleShape centerShape = TmxParser.getCircle((EllipseMapObject) tiledMap.getLayers().get("originBW_"+level).getObjects().get(0), .1f);
        this.centerFixture = this.body.createFixture(centerShape, 1f);
        centerShape.dispose();

        //The center fixture gets the same collision filter as the body:
        Filter filter = new Filter();
        // Without this, the circle made by createFixture(shape, density) would keep Box2D's
        // default filter, category 1 and mask 0xFFFF, and would collide with every category.
        filter.maskBits = 0b11;
        filter.categoryBits = Constants.BIT_IN_WALL_OBSTACLES;
        this.centerFixture.setFilterData(filter);
    }

    @Override
    void initDeathParts(TiledMap tiledMap, int level){
        try {
            // Passes inWall true through DeathPart, where the other two body types pass false.
            this.deathPart = new DeathPart(tiledMap, "bodyBW_d_" + level, true);
        }
        catch (NullPointerException ex){}
    }

}
