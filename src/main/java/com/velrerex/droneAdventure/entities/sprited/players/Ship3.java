/*
 * Sets up the third ship with the lowest friction and the widest nozzle spacing of the four, an
 * eight-sided hull, and the same two rigid nozzle welds as the other ships. Stats are set first
 * because createShip reads friction and maneuverability. The bodies begin at the origin until
 * respawn moves them.
 */
package com.velrerex.droneAdventure.entities.sprited.players;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.velrerex.droneAdventure.utils.BodyBuilder;
import com.velrerex.droneAdventure.utils.Constants;

public class Ship3 extends Players {
    public Ship3(World world, TiledMap map) {
        super(world, map, 3);
    }

    @Override
    void setShipProperties() {
        durability=12.5f; maneuverability=13;
        thrustPower=49;
        friction=0.26f;
    }

    private Body createHull(World world) {
        BodyDef bDef = new BodyDef();
        bDef.type =BodyDef.BodyType.DynamicBody;
        bDef.fixedRotation=false;
        bDef.position.set(0,0);
        // Eight vertices is the most a Box2D polygon accepts, so this outline cannot gain another
        // corner.
        Vector2 [] vector2s = {
                new Vector2(-0.25f,0.5f),
                new Vector2(-0.75f,0.25f),
                new Vector2(-1f,-0.25f),
                new Vector2(-0.75f,-0.5f),
                new Vector2(0.75f,-0.5f),
                new Vector2(1f,-0.25f),
                new Vector2(0.75f,0.25f),
                new Vector2(0.25f,0.5f)
        };
        PolygonShape hullHshape = new PolygonShape();
        hullHshape.set(vector2s);
        FixtureDef hullHdef = new FixtureDef();
        hullHdef.shape = hullHshape;
        // The outline's area is 1.5625, so density 1.28 gives a hull mass of 2.0, matching the
        // other ships.
        hullHdef.density = 1.28f;
        hullHdef.filter.categoryBits = Constants.BIT_PLAYER;
        hullHdef.filter.maskBits = (short)19;
        hullHdef.friction = friction;
        Body hullBody = world.createBody(bDef).createFixture(hullHdef).getBody();
        // The shape is freed right away because the fixture holds its own copy of it.
        hullHshape.dispose();
        return hullBody;
    }

    @Override
    void createShip(World world) {
        nozzleHeight = 6f;
        nozzleWidth = 16f;
        // The Hull wrapper marks each fixture's user data with itself, and only the body is kept.
        hull = new Hull(createHull(world)).getHull();
        leftNozzle = new LeftNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getLeftNozzle();
        rightNozzle = new RightNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getRightNozzle();
        WeldJointDef wjd = new WeldJointDef();
        wjd.frequencyHz=0; wjd.dampingRatio=1;
        wjd.bodyA=hull;
        wjd.bodyB=leftNozzle;
        // With maneuverability 13 the nozzles weld at x = ±13/PPM, the widest of the four ships,
        // and 0.09375 below the hull's bottom edge.
        wjd.localAnchorA.set(-maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
        wjd.bodyB=rightNozzle;
        wjd.localAnchorA.set(maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
    }
}
