package com.velrerex.droneAdventure.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velrerex.droneAdventure.entities.sprited.Box1;
import com.velrerex.droneAdventure.entities.textured.Background2;
import com.velrerex.droneAdventure.entities.textured.BgNoFuel;
import com.velrerex.droneAdventure.entities.textured.CustomBody;
import com.velrerex.droneAdventure.entities.textured.DeathWalls;
import com.velrerex.droneAdventure.entities.textured.MotorizedBody;
import com.velrerex.droneAdventure.entities.textured.MotorizedBodyInWall;
import com.velrerex.droneAdventure.utils.BodyBuilder;
import com.velrerex.droneAdventure.utils.Constants;
import com.velrerex.droneAdventure.utils.LevelsSetter;

/**  An extension of the level class, this cute rascal' mission is to 
 	 hold all the unessential for the level, so should a developer 
 	 want to play around with them,
 	 he's free to exclude them fast without having to slash
 	 through all the level class.
 	 <p>All of the classes here are within a try/catch block
 	 (which is debatable, as exceptions are slow...but they are 
 	 insanely convenient in this case)
 	 so a developer will never get exceptions if any of
 	 them are missing; the matching field just stays null.
 	 <p>Numbered bodies are processed in a loop, incrementing their
 	 counter from 1 until construction hits an exception.*/
class UnEssential
{
	private SpriteBatch sb;
	private PolygonSpriteBatch psb;
	
	/**@param motorizedBodies objects belonging to
	 	MotorizedBody exclusively, null when there are none.
	 	Use along with "motorizedBodiesInWall" for joints*/
	private Array<MotorizedBody> motorizedBodies;
	
	/**@param customBodies objects belonging to
	 	CustomBody exclusively, null when there are none.
	 	These get no joints*/
	private Array<CustomBody> customBodies;
	
	/**@param motorizedBodiesInWall objects belonging to
	 	MotorizedBodyInWall exclusively, null when there are none.
	 	Use along with "motorizedBodies" for joints*/
	private Array<MotorizedBodyInWall> motorizedBodiesInWall;
	
	/**@param bg2 the second background class, defaults null
	 	(ugly!) when it can't be built for the level.
	 	Should this new speedy
	 	developer decide to not include it, he will not get
	 	exceptions, and can omit the bg2 bg.*/
	private Background2 bg2;
	
	private BgNoFuel bgNoFuel;
	private DeathWalls deathWalls;
	private Box1 box1s;
	
	private Body prop;
	
	
	
	UnEssential(World world, TiledMap tiledMap, SpriteBatch sb, PolygonSpriteBatch psb, int indexLevel)
	{
		this.sb = sb;
		this.psb = psb;
		
		motorizedBodies = new Array<MotorizedBody>();
		
		customBodies = new Array<CustomBody>();
		
		motorizedBodiesInWall = new Array<MotorizedBodyInWall>();
		
		try {bg2 = new Background2(world, tiledMap, indexLevel);}catch(NullPointerException e) {}
		
		try {bgNoFuel = new BgNoFuel(world, tiledMap, indexLevel);}catch(NullPointerException e) {}
		
		try {deathWalls = new DeathWalls(world, tiledMap, indexLevel);
		} catch (NullPointerException e) {}
		
		try {box1s = new Box1(world, tiledMap, indexLevel);
		} catch (Exception e) {}
		
		// Numbered bodies are built from 1 upward until construction throws. Here any Exception
		// ends the loop, while the two motorized loops below stop only on NullPointerException, so
		// other exceptions from those constructors leave this constructor.
		for (int i = 1; i < Integer.MAX_VALUE; i++)
		{
			try {customBodies.add(new CustomBody(world, tiledMap, i, indexLevel));}
			catch (Exception e) {break;}
		}
		// An empty group is set to null, so every later use checks for null, and reset never
		// rebuilds a group that started empty.
		if (customBodies.size == 0)
			customBodies = null;
		
		for (int i = 1; i < Integer.MAX_VALUE; i++)
		{
			try {
				motorizedBodies.add(new MotorizedBody(world, tiledMap, i, indexLevel));
			} catch (NullPointerException e) {break;}
		}
		if (motorizedBodies.size == 0)
			motorizedBodies = null;
		
		for (int i = 1; i < Integer.MAX_VALUE; i++)
		{
			try {
				motorizedBodiesInWall.add(new MotorizedBodyInWall(world, tiledMap, i, indexLevel));
			} catch (NullPointerException e) {break;}
		}
		if (motorizedBodiesInWall.size == 0)
			motorizedBodiesInWall = null;

		
		// The extra body exists only when at least one motorized group is present. setJoints may
		// receive one of the two lists as null.
		if (motorizedBodies != null || motorizedBodiesInWall != null)
		{
			// It is created once here, and reset reuses this same body instead of building a new
			// one.
			prop = BodyBuilder.createBoxBody(world, -1, -1, 2, 2, true, Constants.BIT_DECOR, Constants.BIT_NOTHING);
			LevelsSetter.setJoints(world, motorizedBodies, motorizedBodiesInWall, prop, indexLevel);
		}
		
	}
	
	
	void reset (World world, TiledMap tiledMap, int indexLevel)
	{
		// Box1 is rebuilt only if it was built at construction. This rebuild has no try block, so
		// an exception from it leaves reset.
		if (box1s!=null)
		{
			box1s.dispose();
			box1s = new Box1(world, tiledMap, indexLevel);
		}
		
		if (customBodies != null)
		{
			// Old bodies are disposed before the list is cleared and refilled with the same
			// numbering. Here only NullPointerException ends the loop.
			for (CustomBody cb:customBodies) cb.dispose();
			customBodies.clear();
			for (int i = 1; i < Integer.MAX_VALUE; i++)
			{
				try {customBodies.add(new CustomBody(world, tiledMap, i, indexLevel));}
				catch (NullPointerException e) {break;}
			}
		}
		
		if (motorizedBodies != null)
		{
			for(MotorizedBody mb:motorizedBodies) mb.dispose();
			motorizedBodies.clear();
			for (int i = 1; i < Integer.MAX_VALUE; i++)
			{
				try {
					motorizedBodies.add(new MotorizedBody(world, tiledMap, i, indexLevel));
				} catch (NullPointerException e) {break;}
			}
		}
		
		if (motorizedBodiesInWall != null)
		{
			for(MotorizedBodyInWall mb:motorizedBodiesInWall) mb.dispose();
			motorizedBodiesInWall.clear();
			for (int i = 1; i < Integer.MAX_VALUE; i++)
			{
				try {
					motorizedBodiesInWall.add(new MotorizedBodyInWall(world, tiledMap, i, indexLevel));
				} catch (NullPointerException e) {break;}
			}
		}
		
		// Joints are set again only after both motorized groups are rebuilt, because the bodies
		// they were attached to were disposed above.
		if (motorizedBodies != null || motorizedBodiesInWall != null)
			LevelsSetter.setJoints(world, motorizedBodies, motorizedBodiesInWall, prop, indexLevel);
	}
	
	
	void update (float timeDelta)
	{
		// The return value is discarded. Update passes the frame delta, while the draw methods
		// pass 0.
		if (deathWalls!=null) deathWalls.getPolygonSprites(timeDelta);
		if (customBodies != null) for (CustomBody cb:customBodies)cb.update(timeDelta);
		if (motorizedBodies != null)for (MotorizedBody mb:motorizedBodies)mb.update(timeDelta);
		if (motorizedBodiesInWall != null)for (MotorizedBodyInWall mb:motorizedBodiesInWall)mb.update(timeDelta);
	}
	
	
	void draw ()
	{
		// The polygon batch is ended before the sprite batch begins, so only one batch is active
		// at a time. Within a batch, later draws land on top, so bgNoFuel covers the bodies.
		psb.begin();
		
		if (customBodies != null)
			for (CustomBody cb:customBodies)
			{
				for (PolygonSprite s:cb.getPolygonSprites()) s.draw(psb);
				if (cb.deathPart!=null) for (PolygonSprite s:cb.deathPart.getPolygonSprites(0))s.draw(psb);
			}
		
		if (motorizedBodies != null)
			for (MotorizedBody mb:motorizedBodies)
			{
				for (PolygonSprite s:mb.getPolygonSprites()) s.draw(psb);
				if (mb.deathPart!=null) for (PolygonSprite s:mb.deathPart.getPolygonSprites(0))s.draw(psb);
			}
		
		if (motorizedBodiesInWall != null)
			for (MotorizedBodyInWall mb:motorizedBodiesInWall)
			{
				for (PolygonSprite s:mb.getPolygonSprites()) s.draw(psb);
				if (mb.deathPart!=null) for (PolygonSprite s:mb.deathPart.getPolygonSprites(0))s.draw(psb);
			}
		
		if (bgNoFuel!=null) for(PolygonSprite s:bgNoFuel.getPolygonSprites(0))s.draw(psb);
		
		psb.end();
		
		sb.begin();
		
		if(box1s!=null) for(Sprite s:box1s.getSprites()) s.draw(sb);
		
		sb.end();
	}
	
	void drawBg()
	{
		psb.begin();
		
		if(bg2!=null) for (PolygonSprite s:bg2.getPolygonSprites(0)) s.draw(psb);
		
		psb.end();
	}
	
	void drawFg()
	{
		psb.begin();
		
		if (deathWalls!=null) for (PolygonSprite s:deathWalls.getPolygonSprites(0)) s.draw(psb);
		
		psb.end();
	}
	

	void dispose()
	{
		if (bg2!=null) bg2.dispose();
		if(bgNoFuel!=null) bgNoFuel.dispose();
		if (deathWalls!=null)deathWalls.dispose();
		if(box1s!=null)box1s.dispose();
		if (customBodies != null) for(CustomBody cb:customBodies)cb.dispose();
		if (motorizedBodies != null) for(MotorizedBody mb:motorizedBodies)mb.dispose();
		if (motorizedBodiesInWall != null) for(MotorizedBodyInWall mb:motorizedBodiesInWall)mb.dispose();
	}
	

}
