/*
 * Builds Box2D bodies or fixtures from the polygon objects on a Tiled map layer and turns each
 * polygon into a triangulated PolygonSprite for drawing. One initialize overload uses a single
 * texture loaded from an image file. The other two build an animation of FRAME_NUMBER generated
 * one-pixel textures and keep one sprite array per frame. A subclass calls one initialize overload
 * once. Callers then fetch sprites each frame through getPolygonSprites, which returns either the
 * static list or the current animation frame, and call dispose to free the textures.
 */
package com.velrerex.droneAdventure.entities.textured;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.TmxParser;

public abstract class TexturedEntity{
    /**
     * Set to true only by the two animated overloads, which fill allPolygonSprites; while false,
     * getPolygonSprites returns polygonSprites.
     */
    private boolean animated;
    /**
     * Holds the sprites in the non-animated case; the animated overloads use it as a scratch list
     * for each frame and leave it empty.
     */
    private Array<PolygonSprite> polygonSprites;
    /**
     * Indexed by frame, then holds one sprite per body or map polygon, in the order they were
     * parsed.
     */
    private Array<Array<PolygonSprite>> allPolygonSprites;
    private Texture texture;
    private Array<Texture> animationTextures;
    /**
     * Seconds accumulated by getPolygonSprites; it only advances when animated is true.
     */
    private float time;
    /**
     * One full animation cycle lasts FRAME_TIME * FRAME_NUMBER = 0.025 * 25 = 0.625 s.
     */
    private final float FRAME_TIME= 0.025f;
    private final int FRAME_NUMBER = 25;

    /**
     * Same as the next overload with isSensor set to false.
     */
    public void initialize(World world, TiledMap map, String layerName, String textureName, boolean areStatic,
                           short cBits, short mBits){
        initialize(world, map, layerName, textureName, areStatic, false, cBits, mBits);
    }

    public void initialize(World world, TiledMap map, String layerName, String textureName, boolean areStatic
            , boolean isSensor, short cBits, short mBits){
        // The layer is looked up by name and its result is dereferenced directly, so a layer with
        // that name must exist in the map.
        Array<Body> bodies= TmxParser.parseLayerObjects(world, map.getLayers().get(layerName).getObjects(),
                areStatic, cBits, mBits, this);

        // Sensor fixtures report contacts but produce no collision response.
        if(isSensor){
            for(Body body: bodies){
                for(Fixture f : body.getFixtureList()){
                    f.setSensor(true);
                }
            }
        }

        polygonSprites= new Array<PolygonSprite>();
        texture= new Texture("textures/" + textureName + ".png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Repeat wrapping tiles the image across polygons that are larger than the image.
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        for(Body b : bodies) {
            // peek takes the last fixture in the body's list, and the cast requires its shape to
            // be a PolygonShape, so the layer must hold polygon objects.
            PolygonShape polygon= (PolygonShape)b.getFixtureList().peek().getShape();

            Array<Vector2> vecs= new Array<Vector2>();
            Vector2 temp= new Vector2();
            // getVertex writes into temp, so each vertex is copied before temp is reused.
            for(int i=0; i<polygon.getVertexCount(); i++){
                polygon.getVertex(i, temp);
                vecs.add(new Vector2(temp));
            }

            FloatArray texArray= new FloatArray();
            for(Vector2 vec : vecs){
                // Vertices are scaled by Constants.PPM and interleaved as x,y pairs, the flat
                // layout that both the triangulator and PolygonRegion take.
                texArray.add(vec.x*Constants.PPM);
                texArray.add(vec.y*Constants.PPM);
            }

            EarClippingTriangulator triangulator= new EarClippingTriangulator();
            // Returns vertex indices, three per triangle; for example, a quad with 4 vertices
            // gives 2 triangles and 6 indices.
            ShortArray shortArray= triangulator.computeTriangles(texArray);

            PolygonRegion polygonRegion= new PolygonRegion(new TextureRegion(texture),
                    texArray.toArray(), shortArray.toArray());
            polygonSprites.add(new PolygonSprite(polygonRegion));
        }
    }

    /**
     * Animated overload: the bodies are always static, with category Constants.BIT_OBSTACLES and
     * mask 3, and no image file is loaded.
     */
    public void initialize(World world, TiledMap map, String layerName){
        animated= true;
        Array<Body> bodies= TmxParser.parseLayerObjects(world, map.getLayers().get(layerName).getObjects(),
                true, Constants.BIT_OBSTACLES, (short)3, this);
        polygonSprites= new Array<PolygonSprite>();
        allPolygonSprites= new Array<Array<PolygonSprite>>();

        animationTextures= new Array<Texture>();
        int colorWidth= 10;
        // Each frame gets a 1x1 texture filled with one colour whose red argument steps by
        // colorWidth (0, 10, 20, ...); the pixmap is disposed once its data is in the Texture.
        for(int i=0; i<FRAME_NUMBER; i++){
            Pixmap pixmap= new Pixmap(1,1, Pixmap.Format.RGBA8888);
            pixmap.setColor(i*colorWidth, 0,0,1);
            pixmap.fill();
            animationTextures.add(new Texture(pixmap));
            pixmap.dispose();
        }

        // The outer loop runs once per frame, so every frame rebuilds the same triangulated
        // geometry with a different texture.
        for(Texture tex : animationTextures) {
            for (Body b : bodies) {
                PolygonShape polygon = (PolygonShape) b.getFixtureList().peek().getShape();

                Array<Vector2> vecs = new Array<Vector2>();
                Vector2 temp = new Vector2();
                for (int i = 0; i < polygon.getVertexCount(); i++) {
                    polygon.getVertex(i, temp);
                    vecs.add(new Vector2(temp));
                }

                FloatArray texArray = new FloatArray();
                for (Vector2 vec : vecs) {
                    texArray.add(vec.x * Constants.PPM);
                    texArray.add(vec.y * Constants.PPM);
                }

                EarClippingTriangulator triangulator = new EarClippingTriangulator();
                ShortArray shortArray = triangulator.computeTriangles(texArray);

                PolygonRegion polygonRegion = new PolygonRegion(new TextureRegion(tex),
                        texArray.toArray(), shortArray.toArray());
                polygonSprites.add(new PolygonSprite(polygonRegion));
            }

            // A copy is stored because polygonSprites is cleared right after for the next frame;
            // storing the list itself would leave every frame empty.
            allPolygonSprites.add(new Array<PolygonSprite>(polygonSprites));
            polygonSprites.clear();
        }
    }

    /**
     * Adds one fixture per map object to an existing body instead of creating new bodies; every
     * object on the layer must be a PolygonMapObject or the cast fails.
     */
    public void initialize(Body bodyAttachTo, TiledMap map, String layerName, Vector2 origin, boolean inWall){
        animated= true;
        MapObjects objects= map.getLayers().get(layerName).getObjects();

        Array<Shape> shapes= new Array<Shape>();
        for(MapObject mapObject : objects){
            shapes.add(TmxParser.getPolygon((PolygonMapObject)mapObject));

            FixtureDef fDef= new FixtureDef();
            fDef.shape= shapes.peek();
            fDef.density= 1;

            // With inWall set, the category is Constants.BIT_IN_WALL_OBSTACLES with mask 0b11;
            // otherwise it is Constants.BIT_OBSTACLES with mask 0b10011, which adds bit 0b10000.
            if(inWall){
                fDef.filter.categoryBits= Constants.BIT_IN_WALL_OBSTACLES;
                fDef.filter.maskBits= 0b11;
            }
            else {
                fDef.filter.categoryBits= Constants.BIT_OBSTACLES;
                fDef.filter.maskBits= 0b10011;
            }

            // Each fixture's user data points back to this entity.
            bodyAttachTo.createFixture(fDef).setUserData(this);
        }

        polygonSprites= new Array<PolygonSprite>();
        allPolygonSprites= new Array<Array<PolygonSprite>>();


        animationTextures= new Array<Texture>();
        int colorWidth= 10;
        for(int i=0; i<FRAME_NUMBER; i++){
            Pixmap pixmap= new Pixmap(1,1, Pixmap.Format.RGBA8888);
            pixmap.setColor(i*colorWidth, 0,0,1);
            pixmap.fill();
            animationTextures.add(new Texture(pixmap));
            pixmap.dispose();
        }

        for(Texture tex : animationTextures) {
            for (Shape shape : shapes) {
                PolygonShape pShape= (PolygonShape)shape;
                Array<Vector2> vecs = new Array<Vector2>();
                Vector2 temp = new Vector2();
                for (int i = 0; i < pShape.getVertexCount(); i++) {
                    pShape.getVertex(i, temp);
                    vecs.add(new Vector2(temp));
                }

                FloatArray texArray = new FloatArray();
                for (Vector2 vec : vecs) {
                    texArray.add(vec.x * Constants.PPM);
                    texArray.add(vec.y * Constants.PPM);
                }

                EarClippingTriangulator triangulator = new EarClippingTriangulator();
                ShortArray shortArray = triangulator.computeTriangles(texArray);

                PolygonRegion polygonRegion = new PolygonRegion(new TextureRegion(tex),
                        texArray.toArray(), shortArray.toArray());
                polygonSprites.add(new PolygonSprite(polygonRegion));
                // Rotation and scaling of the sprite pivot around origin.
                polygonSprites.peek().setOrigin(origin.x, origin.y);
            }

            allPolygonSprites.add(new Array<>(polygonSprites));
            polygonSprites.clear();
        }
        // The shapes can be freed here because createFixture copies them and their vertices have
        // already been read into the sprite arrays.
        for (Shape shape : shapes) shape.dispose();
    }

    /**
     * Returns the stored array itself, so changes made by the caller affect this entity.
     */
    public Array<PolygonSprite> getPolygonSprites(float delta){
        Array<PolygonSprite> polygonSprites;

        if(!animated) {
            polygonSprites = this.polygonSprites;
        }
        else {
            time+= delta;
            // The frame is floor(time / FRAME_TIME) wrapped by the frame count; at 0.63 s, 0.63 /
            // 0.025 = 25.2 gives 25, and 25 % 25 = 0 restarts the cycle.
            int frameNumber= (int)(time/FRAME_TIME);
            frameNumber= frameNumber%allPolygonSprites.size;
            polygonSprites= allPolygonSprites.get(frameNumber);
        }

        return polygonSprites;
    }

    /**
     * Only the textures are freed, so sprites built on them must not be drawn afterwards; the null
     * checks cover whichever texture field the chosen overload left unset.
     */
    public void dispose(){
        if(texture != null) {
            texture.dispose();
        }

        if(animationTextures != null) {
            for (Texture t : animationTextures) {
                t.dispose();
            }
        }
    }
}
