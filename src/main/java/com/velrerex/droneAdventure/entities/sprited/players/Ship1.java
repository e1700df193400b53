/*
 * Sets up the first ship with its stat values, then a box hull rigidly welded to two nozzle boxes.
 * The Players constructor calls setShipProperties before createShip, so friction and
 * maneuverability are ready when the bodies and joint anchors are built. All three bodies start at
 * the origin until respawn moves them.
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

public class Ship1 extends Players {
    public Ship1(World world, TiledMap map) {
        super(world, map, 1);
    }

    @Override
    void setShipProperties() {
        durability=15; maneuverability=12;
        thrustPower=38;
        friction=0.76f;
    }

    /**
     * Builds a box hull 2 wide by 1 high; at density 1 its mass is 2, which the other ships match
     * through their own densities.
     */
    private Body createHull(World world) {
        BodyDef bDef = new BodyDef();
        bDef.type =BodyDef.BodyType.DynamicBody;
        bDef.fixedRotation=false;
        bDef.position.set(0,0);
        Vector2 [] vector2s = {
                new Vector2(-1f,0.5f),
                new Vector2(-1f,-0.5f),
                new Vector2(1,-0.5f),
                new Vector2(1,0.5f)
        };
        PolygonShape hullHshape = new PolygonShape();
        hullHshape.set(vector2s);
        FixtureDef hullHdef = new FixtureDef();
        hullHdef.shape = hullHshape;
        hullHdef.density = 1f;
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
        nozzleWidth = 18f;
        // Hull tags each fixture's user data with the wrapper, then hands back the bare body.
        hull = new Hull(createHull(world)).getHull();
        leftNozzle = new LeftNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getLeftNozzle();
        rightNozzle = new RightNozzle(BodyBuilder.createBoxBody(world,0,0,
                nozzleWidth,nozzleHeight, false,
                Constants.BIT_PLAYER,(short)19, friction)).getRightNozzle();
        WeldJointDef wjd = new WeldJointDef();
        // Frequency 0 makes the weld rigid; collideConnected lets the hull and nozzles collide
        // with each other, which the other ships leave off.
        wjd.frequencyHz=0; wjd.dampingRatio=1; wjd.collideConnected=true;
        wjd.bodyA=hull;
        wjd.bodyB=leftNozzle;
        // x is -maneuverability/PPM, so 12 gives -12/PPM; y of -0.59375 is 0.09375 below the
        // hull's bottom edge at -0.5. localAnchorB stays zero, so the nozzle's centre sits on this
        // point.
        wjd.localAnchorA.set(-maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
        wjd.bodyB=rightNozzle;
        wjd.localAnchorA.set(maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
    }
}
