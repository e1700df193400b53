/*
 * Sets up the fourth ship with the highest thrust and lowest durability of the four, a six-sided
 * hull that narrows to 0.5 wide along its top edge, and two nozzle boxes rigidly welded under it.
 * setShipProperties must run before createShip, as the Players constructor does, because the hull,
 * the nozzles and the anchors read the stats.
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

public class Ship4 extends Players {
    public Ship4(World world, TiledMap map) {
        super(world, map, 4);
    }

    @Override
    void setShipProperties() {
        durability=7.9f; maneuverability=12;
        thrustPower=59;
        friction=0.6f;
    }

    private Body createHull(World world) {
        BodyDef bDef = new BodyDef();
        bDef.type =BodyDef.BodyType.DynamicBody;
        bDef.fixedRotation=false;
        bDef.position.set(0,0);
        // The top edge spans only -0.25 to 0.25, while the widest points sit at y=0.25, x=±1; the
        // nozzles hang under the 1.5-wide bottom edge.
        Vector2 [] vector2s = {
                new Vector2(-0.25f,0.5f),
                new Vector2(-1f,0.25f),
                new Vector2(-0.75f,-0.5f),
                new Vector2(0.75f,-0.5f),
                new Vector2(1f,0.25f),
                new Vector2(0.25f,0.5f)
        };
        PolygonShape hullHshape = new PolygonShape();
        hullHshape.set(vector2s);
        FixtureDef hullHdef = new FixtureDef();
        hullHdef.shape = hullHshape;
        // An area of 1.625 times density 1.231 gives a hull mass of about 2, the same as the other
        // ships.
        hullHdef.density = 1.231f;
        hullHdef.filter.categoryBits = Constants.BIT_PLAYER;
        hullHdef.filter.maskBits = (short)19;
        hullHdef.friction=friction;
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
        // The weld is rigid, and collideConnected is left false, so the hull and its nozzles
        // ignore each other.
        wjd.frequencyHz=0; wjd.dampingRatio=1;
        wjd.bodyA=hull;
        wjd.bodyB=leftNozzle;
        wjd.localAnchorA.set(-maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
        wjd.bodyB=rightNozzle;
        // The right anchor mirrors the left at +12/PPM on x; each createJoint call reads the
        // reused def afresh.
        wjd.localAnchorA.set(maneuverability/Constants.PPM,-0.59375f);
        world.createJoint(wjd);
    }
}
