/*
 * Turns map objects into a movable physics body drawn with textured polygon sprites. init builds
 * the body from the level's body layer and adds a small circle fixture at the origin ellipse. The
 * constructor then turns each polygon fixture into a PolygonSprite in pixels, pivoting on that
 * origin, and tries to attach a death part to the same body. getPolygonSprites is what moves all
 * sprites to follow the body. Subclasses change the layers and texture by overriding init and
 * initDeathParts.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

public class CustomBody {
    Fixture centerFixture;
    Texture texture;
    public Body body;
    Vector2 originSetup;
    public DeathPart deathPart;

    /**
     * init runs before any subclass field initializers, so a field it sets in a subclass survives
     * only if that field declares no initializer.
     */
    public CustomBody(World world, TiledMap tiledMap, int level, int gameLevel){
        init(world, tiledMap, level, gameLevel);

        //Each fixture becomes a polygonSprite:
        polygonSprites = new Array<PolygonSprite>();
        // Only polygon fixtures get sprites; the circle center fixture is skipped and never drawn.
        for (Fixture f : body.getFixtureList()) {
            if (f.getShape() instanceof PolygonShape) {

                // Set shape:
                PolygonShape fixtureShape = (PolygonShape) f.getShape();

                Array<Vector2> polyArray = new Array<Vector2>();

                //Get vertices:
                Vector2 tmp = new Vector2();
                for (int j = 0; j < fixtureShape.getVertexCount(); j++) {
                    fixtureShape.getVertex(j, tmp);
                    // tmp is reused for every vertex, so a copy is stored.
                    polyArray.add(new Vector2(tmp));
                }


                //Generate polygonSprite:

                FloatArray floatArray = new FloatArray();
                for(Vector2 f2 : polyArray){
                    // Fixture vertices are in meters; multiplying by PPM gives pixels, so (1, 0.5)
                    // becomes (PPM, 0.5·PPM).
                    floatArray.add(f2.x * Constants.PPM);
                    floatArray.add(f2.y * Constants.PPM);
                }

                EarClippingTriangulator triangulator = new EarClippingTriangulator();
                ShortArray triangleIndices = triangulator.computeTriangles(floatArray);

                // The region spans the whole texture, and the Repeat wrap set in init tiles it
                // across polygons larger than the image.
                PolygonRegion polygonRegion = new PolygonRegion(new TextureRegion(texture), floatArray.toArray(), triangleIndices.toArray());
                polygonSprites.add(new PolygonSprite(polygonRegion));
                polygonSprites.peek().setOrigin(originSetup.x, originSetup.y);
            }
        }

        initDeathParts(tiledMap, level);

    }

    private Array<PolygonSprite> polygonSprites;

    /**
     * Initialize the body, the texture and the object
     */
    void init(World world, TiledMap tiledMap, int level, int gameLevel){

        //Add textures:
        if(gameLevel < 100) {
            texture = new Texture("textures/body_1.png");
        }
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        //Create body:
        this.body = TmxParser.createMapBody(world, tiledMap.getLayers().get("body_"+level).getObjects(), Constants.BIT_OBSTACLES, (short)0b10011, this);


        originSetup = new Vector2();
        originSetup.set(TmxParser.getEllipsePosition(tiledMap.getLayers().get("origin_"+level).getObjects()));
        CircleShape centerShape = TmxParser.getCircle((EllipseMapObject) tiledMap.getLayers().get("origin_"+level).getObjects().get(0), .1f);
        // The tiny circle marks the origin in body space, so getPolygonSprites can track where the
        // body has carried it.
        this.centerFixture = this.body.createFixture(centerShape, 1f);
        centerShape.dispose();
    }

    public Array<PolygonSprite> getPolygonSprites(){

        // The offset is world(p) - p for the circle's local point p, in pixels. A body that has
        // not moved gives (0, 0), because sprite vertices already sit at their map positions. A
        // body shifted by (2, 1) m without turning gives (2·PPM, PPM).
        CircleShape tmpShape = (CircleShape)centerFixture.getShape();
        Vector2 newPos = new Vector2(tmpShape.getPosition());
        body.getTransform().mul(newPos);
        newPos.sub(tmpShape.getPosition());
        newPos.scl(Constants.PPM);

        for(PolygonSprite p : polygonSprites){
            p.setPosition(newPos.x, newPos.y);
            p.setRotation((float)Math.toDegrees(body.getAngle()));
        }

        if(deathPart != null) {
            for (PolygonSprite p : deathPart.getPolygonSprites(0)) {
                p.setPosition(newPos.x, newPos.y);
                p.setRotation((float) Math.toDegrees(body.getAngle()));
            }
        }

        return polygonSprites;
    }

    public void update(float delta){
        if(this.deathPart != null){
            deathPart.getPolygonSprites(delta);
        }
    }


    public void dispose() {
        texture.dispose();

        this.body.getWorld().destroyBody(body);

        if(this.deathPart != null){
            this.deathPart.dispose();
        }
    }

    /**
     * Any NullPointerException while building the death part, such as from an absent layer, is
     * swallowed and deathPart stays null; each use in this class checks for that.
     */
    void initDeathParts(TiledMap tiledMap, int level){
        try {
            this.deathPart = new DeathPart(tiledMap, "body_d_" + level, false);
        }
        catch (NullPointerException ex){}
    }

    /**
     * As an inner class it reads the enclosing body and originSetup, so it can only be built after
     * init has set them.
     */
    public class DeathPart extends TexturedEntity {

        DeathPart(TiledMap tiledMap, String tmxLayer, boolean inWall) throws NullPointerException {
            initialize(CustomBody.this.body, tiledMap, tmxLayer, CustomBody.this.originSetup, inWall);
        }
    }

}
