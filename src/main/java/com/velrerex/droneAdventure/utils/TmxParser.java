package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * This class, parse TMX map objects from a layer
 *
 */
public class TmxParser {

	/**
	 * Create a body from this objects and add it to the world
	 * 
	 * @param world
	 * @param objects
	 * @param areStatic
	 * @param cBits
	 * @param maskBits
	 * @param userData
	 * @return list of bodies
	 */
	public static Array<Body> parseLayerObjects(World world, MapObjects objects,boolean areStatic, short cBits, short maskBits, Object userData) {
		Array<Body> bodies = new Array<Body>();

		for (MapObject object : objects) {
			Shape shape;

			// Ellipses and other object types add no body, and polylines ignore areStatic. The
			// result size need not match the object count.
			if (object instanceof PolylineMapObject) {
				// A polyline of n points adds n - 1 edge bodies, and none if it has fewer than two
				// points.
				createEdges((PolylineMapObject) object,bodies,world,cBits,maskBits,userData);
				continue;
			}else if (object instanceof PolygonMapObject) {
				shape = getPolygon((PolygonMapObject) object);
				bodies.add(BodyBuilder.createBodyByShape(world, shape, areStatic, cBits,maskBits, userData));
				// The shape is only needed while the body is built, so it is disposed right after.
				shape.dispose();
			}else if (object instanceof RectangleMapObject) {
				bodies.add(createBoxBody((RectangleMapObject)object, world, areStatic, cBits, maskBits, userData) );
			}
		}
		return bodies;
	}

	/**
	 * This function create nice map body
	 * 
	 * @param world
	 * @param mapObjects
	 * @param cBits
	 * @param maskBits
	 * @param userData
	 * @return
	 */
	public static Body createMapBody(World world,MapObjects mapObjects,short cBits, short maskBits, Object userData){
		
		// All polygon shapes come before all circle shapes, whatever their order in the layer. The
		// static flag is passed as false.
		Array<Shape> shapes = new Array<Shape>();
		
		for (MapObject o : mapObjects)
			if (o instanceof PolygonMapObject)
				shapes.add(getPolygon((PolygonMapObject) o));
		
		for (MapObject o : mapObjects)
			if (o instanceof EllipseMapObject)
				shapes.add(getCircle((EllipseMapObject)o,0.1f));
		
		Body body = BodyBuilder.createBodyByShape(world, shapes, false, cBits, maskBits, userData);
		for (Shape s : shapes) s.dispose();
		return body;
	}
	
	public static CircleShape getCircle(EllipseMapObject object, float circleRadius) {
		CircleShape circleShape = new CircleShape();
		Ellipse ellipse = object.getEllipse();
		// Only the ellipse position is scaled; its size is ignored and the radius is used as
		// given. Position (64, 96) becomes (2, 3).
		circleShape.setPosition(new Vector2(ellipse.x/Constants.PPM, ellipse.y/Constants.PPM));
		circleShape.setRadius(circleRadius);
		return circleShape;
	}
	
	
	/**
	 * This function create a box body
	 * 
	 * @param object
	 * @param world
	 * @param isStatic
	 * @param categoryBit
	 * @param maskBit
	 * @param userData
	 * @return body
	 */
	private static Body createBoxBody(RectangleMapObject object, World world, boolean isStatic, short categoryBit,
			short maskBit, Object userData) {
		Rectangle rctItem = object.getRectangle();

		// get the center position of this rectangle
		// we need to do this because the box2d body
		// calculates the position by the center
		Vector2 center = new Vector2();
		// Box2D places boxes by their center: x 10, y 20, width 4, height 6 gives center (12, 23).
		// Nothing is divided by 32 here, unlike polygons.
		center.x = rctItem.x + rctItem.width * 0.5f;
		center.y = rctItem.y + rctItem.height * 0.5f;

		// create the body and return it
		return BodyBuilder.createBoxBody(world, center.x, center.y, rctItem.width, rctItem.height, isStatic, categoryBit,
				maskBit, userData);
	}

	/**
	 * This function just get the position of the ellipse of the first element
	 * from map objects container
	 * 
	 * @param objects
	 * @return
	 */
	public static Vector2 getEllipsePosition(MapObjects objects) {
		// Only the first object is read, and it must be an EllipseMapObject or the cast fails. The
		// position stays in map units, not divided by 32.
		EllipseMapObject pos = ((EllipseMapObject) objects.get(0));
		return new Vector2(pos.getEllipse().x, pos.getEllipse().y);
	}

	/**
	 * Get polygon
	 * 
	 * @param polygonObject
	 * @return
	 */
	public static PolygonShape getPolygon(PolygonMapObject polygonObject) {
		// get the vertex from the tmx polygon object
		float[] vertices = polygonObject.getPolygon().getTransformedVertices();

		// create world scaled vertices for box2d
		Vector2[] worldVertices = new Vector2[vertices.length / 2];

		// set every vertex in world scale
		for (int i = 0; i < worldVertices.length; i++) {
			worldVertices[i] = new Vector2();
			// Vertices are flat x, y pairs scaled from map pixels to world units, so pair (64, 32)
			// becomes (2, 1). Box2D polygons accept 3 to 8 vertices.
			worldVertices[i].x = vertices[i * 2] / Constants.PPM;
			worldVertices[i].y = vertices[i * 2 + 1] / Constants.PPM;
		}
		
		PolygonShape polygon = new PolygonShape();
		polygon.set(worldVertices);
		return polygon;
	}

	
	/**
	 * Creating edges from this polyline object
	 * 
	 * @param polylineObject
	 * @param bodies
	 * @param world
	 * @param cBits
	 * @param maskBits
	 * @param userData
	 */
	private static void createEdges(PolylineMapObject polylineObject,Array<Body> bodies,World world,short cBits, short maskBits, Object userData) {
		// get vertex from the tmx object
		float[] vertices = polylineObject.getPolyline().getTransformedVertices();
		
		// create world scaled vertices for box2d
		Vector2[] worldVertices = new Vector2[vertices.length / 2];

		// set every vertex in world scale
		for (int i = 0; i < worldVertices.length; i++) {
			worldVertices[i] = new Vector2();
			worldVertices[i].x = vertices[i * 2] / Constants.PPM;
			worldVertices[i].y = vertices[i * 2 + 1] / Constants.PPM;
		}
		
		// create one edge body for each segment of the polyline
		for (int i = 0; i < worldVertices.length - 1; i++)
			bodies.add(BodyBuilder.createEdgeBody(world, worldVertices[i], worldVertices[i + 1], cBits, maskBits, userData));
	}

	/**
	 * This function return the chainshape of this polyline object
	 * 
	 * @param polylineObject
	 * @return
	 */
	private static ChainShape getPolyline(PolylineMapObject polylineObject) {
		// get vertex from the tmx object
		float[] vertices = polylineObject.getPolyline().getTransformedVertices();

		// create world scaled vertices for box2d
		Vector2[] worldVertices = new Vector2[vertices.length / 2];

		// set every vertex in world scale
		for (int i = 0; i < worldVertices.length; i++) {
			worldVertices[i] = new Vector2();
			worldVertices[i].x = vertices[i * 2] / Constants.PPM;
			worldVertices[i].y = vertices[i * 2 + 1] / Constants.PPM;
		}

		// set chain shape
		ChainShape chain = new ChainShape();
		// This is an open chain: the last point is not joined back to the first.
		chain.createChain(worldVertices);
		
		// return chain
		return chain;

	}
}
