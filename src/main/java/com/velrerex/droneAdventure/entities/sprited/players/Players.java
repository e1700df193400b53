package com.velrerex.droneAdventure.entities.sprited.players;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.entities.sprited.SpritedEntity;
import com.velrerex.droneAdventure.utils.BodyBuilder;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

import java.util.Iterator;

/**
 * This class is the blueprint from which all player ships are created
 * It has a list of important params to be configured per ship
 * It keeps track of all body parts per ship and the Box2D joints
 * It handles destruction and explosion of an instance of a player
 *
 */
public abstract class Players extends SpritedEntity {

    // properties set by subclasses
    public float durability;
    public float maneuverability;
    public float thrustPower;
    public float friction;

    // body parts of a ship
    Body hull;
    Body leftNozzle;
    Body rightNozzle;
    float nozzleHeight;
    float nozzleWidth;

    public boolean noFuel;
    public boolean leftDisabled;
    public boolean rightDisabled;
    public boolean rightNozzleOn;
    public boolean leftNozzleOn;
    public boolean isDead;

    //explosion expulsion velocity when the ship blows up
    private final Vector2 EXPLOSION_VECTOR = new Vector2(4,4);

    private Texture brokenTexture;
    private Vector2 spawnLocation;
    public Vector2 deathLocation;
    private Vector2 lastSpeed;
    Array<Sprite> deathSprites;
    Array<Body> deathBodies;

    public ParticleEffect peL;
    public ParticleEffect peR;
    public ParticleEffect peExplosion;
    public ParticleEffect peSparkles;

    /**
     * Subclass hooks run from this constructor before any subclass field initializer or
     * constructor body runs. setShipProperties and createShip may therefore only rely on fields
     * declared in Players.
     */
    Players(World world, TiledMap map, int shipNum) {
        initialize("ship"+shipNum);
        Sprite sprite = super.getSprite();
        brokenTexture = new Texture("textures/broken_ship"+shipNum+".png");
        brokenTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        spawnLocation = TmxParser.getEllipsePosition(map.getLayers().get("player_location").getObjects());
        // Map objects are in pixels, and the physics world uses 32 pixels per unit. For example,
        // an ellipse at (320, 64) becomes (10, 2).
        spawnLocation.scl(1/Constants.PPM);
        deathLocation =new Vector2();
        lastSpeed = new Vector2();

        deathSprites = new Array<Sprite>();
        deathBodies = new Array<Body>();

        // particle effects for every ship
        peL = new ParticleEffect();
        peL.load(Gdx.files.internal("particles/ship"+ shipNum +".p"), Gdx.files.internal("particles"));
        peR = new ParticleEffect();
        peR.load(Gdx.files.internal("particles/ship"+ shipNum +".p"), Gdx.files.internal("particles"));
        peExplosion = new ParticleEffect();
        peExplosion.load(Gdx.files.internal("particles/explosion.p"), Gdx.files.internal("particles"));
        peSparkles = new ParticleEffect();
        peSparkles.load(Gdx.files.internal("particles/sparkles.p"), Gdx.files.internal("particles"));

        // This must come before createShip, because the ship builders read friction for every
        // fixture and maneuverability for the nozzle anchors.
        setShipProperties(); //call polymorphic method on the subclass
        createShip(world); //call polymorphic method on the subclass

        // This runs after createShip because nozzleHeight is set there. The pivot is raised by
        // half a nozzle to match the downward offset in getSprite, so the sprite turns about the
        // hull centre.
        sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2+nozzleHeight/2);
        //4 sub-bodies, one per deathSprite, used when the ship explodes
        for (int i=0; i<2; i++) {
            for (int j=0; j<2; j++) {
                //create the bodies offscreen - they will be set to the preset positions later
                deathBodies.add(BodyBuilder.createCircleBody(
                        world,
                        -352,-352,
                        sprite.getHeight()/4-1,false,
                        Constants.BIT_PLAYER,(short)19
                ));
                // Debris stays out of the simulation until explode activates it.
                deathBodies.peek().setActive(false);
                // Texture v runs downward, so the quarters are added top-right, top-left,
                // bottom-left, bottom-right. This matches the 45°, 135°, 225° and 315° push
                // directions in explode.
                if (i==0 && j==0) deathSprites.add(new Sprite(new TextureRegion(brokenTexture,0.5f,0,1,0.5f)));
                if (i==0 && j==1) deathSprites.add(new Sprite(new TextureRegion(brokenTexture,0,0,0.5f,0.5f)));
                if (i==1 && j==0) deathSprites.add(new Sprite(new TextureRegion(brokenTexture,0,0.5f,0.5f,1)));
                if (i==1 && j==1) deathSprites.add(new Sprite(new TextureRegion(brokenTexture,0.5f,0.5f,1,1)));
                deathSprites.peek().setOrigin(deathSprites.peek().getWidth()/2, deathSprites.peek().getHeight()/2);
            }
        }

        // hull and both nozzles must already exist, so this stays after createShip.
        respawn(); //spawn on the location specified in the objects section of the tmx
    }

    // public respawn that puts the ship back on the spawn location and resets its state
    public void respawn() {
        respawn(spawnLocation.x, spawnLocation.y);
        hull.setActive(true);
        leftNozzle.setActive(true);
        rightNozzle.setActive(true);
        noFuel = isDead = leftDisabled = rightDisabled = false;
        // Debris is parked and stilled so the next explode starts from rest.
        for (Body b : deathBodies) {
            b.setTransform(-11,-11,0);
            b.setLinearVelocity(0,0);
            b.setAngularVelocity(0);
            b.setActive(false);
        }
    }

    // private location-based respawn that will relocate all bodies while having all velocities set to zero
    private void respawn(float x, float y){
        // All three parts are put on the same point at angle 0. The weld joints then pull the
        // nozzles back to their anchors.
        hull.setTransform(x,y,0);
        hull.setLinearVelocity(0,0);
        hull.setAngularVelocity(0);

        leftNozzle.setTransform(x,y,0);
        leftNozzle.setLinearVelocity(0,0);
        leftNozzle.setAngularVelocity(0);

        rightNozzle.setTransform(x,y,0);
        rightNozzle.setLinearVelocity(0,0);
        rightNozzle.setAngularVelocity(0);
    }

    // blows the ship apart into its death bodies
    public void explode() {
        // Speed and angle must be read before respawn(-10,-10) moves the hull and zeroes its
        // velocity.
        lastSpeed.set(hull.getLinearVelocity());
        float angle = hull.getAngle();
        // deathLocation is in pixels, unlike body positions, so the debris transform below divides
        // by 32 again.
        deathLocation.set(hull.getPosition().x*Constants.PPM,hull.getPosition().y*Constants.PPM);
        peExplosion.setPosition(hull.getPosition().x*Constants.PPM,hull.getPosition().y*Constants.PPM);
        isDead = true;
        respawn(-10,-10);
        hull.setActive(false);
        leftNozzle.setActive(false);
        rightNozzle.setActive(false);
        for (Body b : deathBodies) {
            b.setActive(true);
            b.setTransform(deathLocation.cpy().scl(1/Constants.PPM),0);
            // Each piece gets the ship's velocity plus an outward push of length |(4,4)| ≈ 5.66
            // units/s. The first push points 45° past the hull angle, and each next one a further
            // 90°.
            b.setLinearVelocity(lastSpeed.cpy().add(EXPLOSION_VECTOR.cpy().setAngleRad((float)(Math.PI/4) + angle)));
            angle += (float)(Math.PI/2);
        }
    }

    /**
     * Overrides getSprite of the SpritedEntity class
     * to add extra functionality of moving and rotating the sprite based on location
     *
     */
    @Override
    public Sprite getSprite() {
        // This centres the sprite on the hull in pixels, lowered by half a nozzle. For example,
        // hull at (10, 5) with a 64×38 sprite and nozzleHeight 6 gives (288, 138).
        super.getSprite().setPosition(hull.getPosition().x*Constants.PPM -
                        super.getSprite().getWidth()/2,
                hull.getPosition().y*Constants.PPM-
                        super.getSprite().getHeight()/2-nozzleHeight/2);
        super.getSprite().setRotation((float)Math.toDegrees(hull.getAngle()));
        return super.getSprite();
    }

    public Array<Sprite> getDeathSprites() {
        // The two arrays must have equal length, or b.next() throws once the bodies run out.
        Iterator<Body> b = deathBodies.iterator();
        for (Sprite s : deathSprites) {
            Body body = b.next();
            s.setPosition(body.getPosition().x * Constants.PPM - s.getWidth() / 2,
                    body.getPosition().y * Constants.PPM - s.getHeight() / 2);
            s.setRotation((float) Math.toDegrees(body.getAngle()));
        }
        return deathSprites;
    }

    @Override
    public void dispose() {
        // Destroying a body also removes the weld joints attached to it. The ship must not be used
        // after this.
        super.dispose();
        brokenTexture.dispose();
        peL.dispose();
        peR.dispose();
        peExplosion.dispose();
        peSparkles.dispose();
        hull.getWorld().destroyBody(hull);
        leftNozzle.getWorld().destroyBody(leftNozzle);
        rightNozzle.getWorld().destroyBody(rightNozzle);
        for (Body b : deathBodies) b.getWorld().destroyBody(b);
    }

    //abstract non-public methods for the subclasses to customise with properties specific to a certain ship
    abstract void setShipProperties();
    /**
     * Must assign hull, leftNozzle, rightNozzle and nozzleHeight, since the constructor uses them
     * right after this returns.
     */
    abstract void createShip(World world);

    //public getters for the body parts
    public Body getHull() {
        return hull;
    }

    public Body getLeftNozzle() {
        return leftNozzle;
    }

    public Body getRightNozzle() {
        return rightNozzle;
    }

    // nested classes for each body part
    public class Hull {
        /**
         * The wrapper is stored as fixture user data so a fixture can be traced to its part. As an
         * inner class it also reaches the owning Players.
         */
        private Body hull;

        Hull(Body h) {
            hull = h;
            for (Fixture f : hull.getFixtureList()) f.setUserData(this);
        }

        Body getHull() {
            return hull;
        }
    }

    /**
     * Tags the nozzle's fixtures the same way Hull does.
     */
    public class LeftNozzle {
        private Body leftNozzle;

        LeftNozzle(Body ln) {
            leftNozzle = ln;
            for (Fixture f : leftNozzle.getFixtureList()) f.setUserData(this);
        }

        Body getLeftNozzle() {
            return leftNozzle;
        }
    }

    public class RightNozzle {
        private Body rightNozzle;

        RightNozzle(Body rn) {
            rightNozzle = rn;
            for (Fixture f : rightNozzle.getFixtureList()) f.setUserData(this);
        }

        Body getRightNozzle() {
            return rightNozzle;
        }
    }

}
