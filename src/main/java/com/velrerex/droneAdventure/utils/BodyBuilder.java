/*
 * Builds Box2D bodies in a World, with one fixture per shape, density 1, and the caller's
 * collision category and mask bits. Each method attaches the given user data to every fixture it
 * creates. The box and circle builders take pixel values and divide them by Constants.PPM to get
 * metres, while the shape-based and edge builders pass geometry through unchanged. Overloads
 * without userData or friction forward to the full versions with null user data or a friction of
 * 0.2.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class BodyBuilder {
    /**
     * Creates the body at the BodyDef default position with one fixture from the caller's shape;
     * the shape is not disposed here, so the caller still owns it and may reuse it.
     */
    public static Body createBodyByShape(World world, Shape shape, boolean isStatic, short cBits, short mBits, Object userData) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = cBits;
        fixtureDef.filter.maskBits = mBits;

        Body body = world.createBody(bodyDef);
        // User data is set on the fixture, not the body, so code that reads it back must ask the
        // fixture.
        body.createFixture(fixtureDef).setUserData(userData);

        return body;
    }

    /**
     * Works like the single-shape version but adds one fixture per element, all sharing one filter
     * and one user data object; an empty array yields a body with no fixtures, and none of the
     * shapes are disposed.
     */
    public static Body createBodyByShape(World world, Array<Shape> shapes, boolean isStatic, short cBits, short mBits, Object userData) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        }

        Body body = world.createBody(bodyDef);
        for (Shape s : shapes) {
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = s;
            fixtureDef.density = 1f;
            fixtureDef.filter.categoryBits = cBits;
            fixtureDef.filter.maskBits = mBits;
            body.createFixture(fixtureDef).setUserData(userData);
        }

        return body;
    }

    public static Body createBoxBody(World world, float x, float y, float width, float height,
                                     boolean isStatic, short cBits, short mBits, Object userData) {
        return createBoxBody(world, x, y, width, height, isStatic, cBits, mBits, 0.2f, userData);
    }

    public static Body createBoxBody(World world, float x, float y, float width, float height,
                boolean isStatic, short cBits, short mBits, float friction, Object userData) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        }
        // The position is the box centre in metres, so with PPM 32 a pixel input of (64, 96)
        // places the body at (2, 3).
        bodyDef.position.set(x / Constants.PPM, y / Constants.PPM);

        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half-extents, hence the /2: a 64 x 32 pixel box gives half-sizes 1 and
        // 0.5, which makes a 2 x 1 metre box.
        polygonShape.setAsBox(width/2/Constants.PPM, height/2/Constants.PPM);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = cBits;
        fixtureDef.filter.maskBits = mBits;
        fixtureDef.friction = friction;

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef).setUserData(userData);
        // The fixture keeps its own copy of the geometry, so the temporary shape can be released
        // once createFixture has run.
        polygonShape.dispose();
        return body;
    }

    public static Body createCircleBody(World world, float x, float y, float r,
                boolean isStatic, short cBits, short mBits, Object userData) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        }
        bodyDef.position.set(x / Constants.PPM, y / Constants.PPM);

        CircleShape circleShape = new CircleShape();
        // The radius is given in pixels, so r = 16 becomes 0.5 metres; friction is left at the
        // FixtureDef default.
        circleShape.setRadius(r / Constants.PPM);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circleShape;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = cBits;
        fixtureDef.filter.maskBits = mBits;

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef).setUserData(userData);
        circleShape.dispose();
        return body;
    }

    public static Body createCircleBody(World world, float x, float y, float r,
                boolean isStatic, short cBits, short mBits) {
        return createCircleBody(world, x, y, r, isStatic, cBits, mBits, null);
    }

    public static Body createBodyByShape(World world, Shape shape, boolean isStatic, short cBits, short mBits) {
        return createBodyByShape(world, shape, isStatic, cBits, mBits, null);
    }

    public static Body createBoxBody(World world, float x, float y, float width, float height,
                                     boolean isStatic, short cBits, short mBits) {
        return createBoxBody(world, x, y, width, height, isStatic, cBits, mBits, null);
    }

    public static Body createBoxBody(World world, float x, float y, float width, float height,
            boolean isStatic, short cBits, short mBits, float friction) {
        return createBoxBody(world, x, y, width, height, isStatic, cBits, mBits, friction, null);
    }

    public static Body createEdgeBody(World world, Vector2 p1, Vector2 p2, short cBits, short mBits, Object userData) {
        BodyDef bodyDef = new BodyDef();
        // Edges are always static, and p1 and p2 are used with no PPM scaling, so they must
        // already be in metres relative to the body, which sits at the default origin.
        bodyDef.type = BodyDef.BodyType.StaticBody;

        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(p1, p2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = edgeShape;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = cBits;
        fixtureDef.filter.maskBits = mBits;

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef).setUserData(userData);
        edgeShape.dispose();
        return body;
    }
}
