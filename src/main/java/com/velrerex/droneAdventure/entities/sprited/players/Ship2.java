/*
 * Sets up the second ship with a six-sided hull and narrower nozzles than the first ship, in the
 * same order: stats first, then the hull, two nozzle boxes and two rigid welds. The bodies start
 * at the origin until respawn places them.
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

public class Ship2 extends Players {
    public Ship2(World world, TiledMap map) {
        super(world, map, 2);
    }

    @Override
    void setShipProperties() {
        durability=11; maneuverability=10;
        thrustPower=51;
        // friction is read again by createHull and by both nozzle boxes, so it must be set here
        // before createShip runs.
        friction=0.6f;
    }

    private Body createHull(World world) {
        BodyDef bDef = new BodyDef();
        bDef.type =BodyDef.BodyType.DynamicBody;
        bDef.fixedRotation=false;
        bDef.position.set(0,0);
        Vector2 [] vector2s = {
                new Vector2(-0.75f,0.5f),
                new Vector2(-1f,0),
                new Vector2(-0.75f,-0.5f),
                new Vector2(0.75f,-0.5f),
                new Vector2(1f,0),
                new Vector2(0.75f,0.5f)
        };
        PolygonShape hullHshape = new PolygonShape();
        hullHshape.set(vector2s);
        FixtureDef hullHdef = new FixtureDef();
        hullHdef.shape = hullHshape;
        // The hexagon's area is 1.75, a 1.5 by 1 centre plus two 0.125 end triangles, so density
        // 1.143 gives a mass of about 2.
        hullHdef.density = 1.143f;
        hullHdef.filter.categoryBits = Constants.BIT_PLAYER;
        hullHdef.filter.maskBits = (short)19;
        hullHdef.friction = friction;
        Body hullBody = world.createBody(bDef).createFixture(hullHdef).getBody();
        hullHshape.dispose();
        return hullBody;
    }

    @Override
    void createShip(World world) {
        nozzleHeight = 6f;
        nozzleWidth = 16f;
        hull = new Hull(createHull(world)).getHull();
        leftNozzle = new LeftNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getLeftNozzle();
        rightNozzle = new RightNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getRightNozzle();
        WeldJointDef wjd = new WeldJointDef();
        // Frequency 0 gives a rigid weld; collideConnected keeps its false default, so the hull
        // and nozzles do not collide with each other.
        wjd.frequencyHz=0; wjd.dampingRatio=1;
        wjd.bodyA=hull;
        wjd.bodyB=leftNozzle;
        wjd.localAnchorA.set(-maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
        // The def is reused for the right nozzle with the anchor mirrored to +maneuverability/PPM;
        // localAnchorB stays zero, which centres the nozzle on the anchor.
        wjd.bodyB=rightNozzle;
        wjd.localAnchorA.set(maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
    }
}
