/*
 * Defines a player ship whose hull is a six-sided polygon with two box-shaped nozzles welded
 * beneath it. setShipProperties fills the handling values. createShip then builds the hull through
 * createHull and both nozzles through BodyBuilder, and welds each nozzle to the hull. The friction
 * field is read while the fixtures are built, so hull and nozzles get whatever value it holds at
 * that moment. Maneuverability doubles as the sideways weld offset.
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

public class Ship5 extends Players {

    public Ship5(World world, TiledMap tiledMap) {
        super(world, tiledMap, 5);
    }

    /**
     * Changing maneuverability here also moves the nozzles, because createShip uses it as their
     * horizontal anchor distance.
     */
    @Override
    void setShipProperties(){
        this.durability = 4.7f;
        this.maneuverability = 20f;
        this.thrustPower = 75f;
        this.friction = 0.16f;
    }

    private Body createHull(World world) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.fixedRotation = false;
        def.position.set(0, 0);

        // Vertices are in physics units, not pixels: a flat base 2 wide at y -0.5, sides rising to
        // y 0.25, and corners cut in to x ±0.75 at y 0.5.
        Vector2[] vertices = new Vector2[]{
                new Vector2(-0.75f, + 0.5f),
                new Vector2(-1f, + 0.25f),
                new Vector2(-1f,    - 0.50f),
                new Vector2(+1f,    - 0.50f),
                new Vector2(+1f, + 0.25f),
                new Vector2(+0.75f, + 0.5f),
        };

        PolygonShape shape = new PolygonShape();
        shape.set(vertices);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1.032f;
        fd.filter.categoryBits = Constants.BIT_PLAYER;
        fd.filter.maskBits = (short) 0b10011;
        fd.friction = friction;

        // The fixture keeps its own copy of the shape, so the native shape can be freed straight
        // away.
        Body hullBody = world.createBody(def).createFixture(fd).getBody();
        shape.dispose();
        return hullBody;
    }

    @Override
    void createShip(World world) {

        nozzleHeight = 6f;
        nozzleWidth = 18f;

        this.hull = new Hull(createHull(world)).getHull();
        // Both nozzles start at the origin; the welds below pull each nozzle's centre onto its
        // anchor on the hull.
        this.leftNozzle = new LeftNozzle(BodyBuilder.createBoxBody(world, 0,0, nozzleWidth, nozzleHeight, false, Constants.BIT_PLAYER, (short) 0b10011, friction)).getLeftNozzle();
        this.rightNozzle = new RightNozzle(BodyBuilder.createBoxBody(world, 0,0, nozzleWidth, nozzleHeight, false, Constants.BIT_PLAYER, (short) 0b10011, friction)).getRightNozzle();

        WeldJointDef jointDef = new WeldJointDef();
        // A frequency of 0 makes the weld rigid rather than springy.
        jointDef.frequencyHz = 0;
        jointDef.dampingRatio = 1;
        jointDef.bodyA = this.hull;
        jointDef.bodyB = this.leftNozzle;
        // Nozzles sit ±maneuverability/32 out from the centre (20/32 = 0.625) and 19/32 ≈ 0.59
        // below it.
        jointDef.localAnchorA.set(-maneuverability/Constants.PPM, -19/Constants.PPM);
        world.createJoint(jointDef);

        // The same definition is reused, so bodyA, stiffness and localAnchorB carry over to the
        // right nozzle; only localAnchorA is mirrored.
        jointDef.bodyB = this.rightNozzle;
        jointDef.localAnchorA.set(maneuverability / Constants.PPM, -19 / Constants.PPM);
        world.createJoint(jointDef);

    }
}
