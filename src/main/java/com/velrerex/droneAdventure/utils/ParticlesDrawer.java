package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.velrerex.droneAdventure.entities.sprited.players.Players;

/**
 * Helpers to update the player's particles and to compute angle vectors.
 *
 */
public class ParticlesDrawer {

	/**
	 * Update the explosion, sparkle and exhaust particles of the player
	 * 
	 * @param player
	 * @param delta
	 */
	
	public static void updateExhaustParticles(Players player,float delta) {
	
		player.peExplosion.update(delta);
		player.peSparkles.update(delta);
		
		// stop particles if nozzles are off and restart them
		// if they are on
		// because we do not want the particles to burst out from one point
		// instead they need to emitt straight from the nozzle when ever
		// one of the
		// nozzles are on
		player.peL.getEmitters().first().setContinuous(false);
		player.peR.getEmitters().first().setContinuous(false);

		// update particles if nozzles are off
		if (!player.rightNozzleOn && !player.leftNozzleOn) {
			player.peL.update(delta);
			player.peR.update(delta);
		} else {

			// calculate the emmiting angle
			float angle = (float) Math.toDegrees(player.getHull().getAngle()) - 90;

			// set the angle of the emitters
			ParticleEmitter.ScaledNumericValue snvL = player.peL.getEmitters().first().getAngle();
			snvL.setLow(angle);
			// The spread is 90 degrees around the low value. Hull angle 0 gives angle -90, so low
			// is -90 and high spans -45 to -135.
			snvL.setHigh(angle + 45, angle - 45);

			ParticleEmitter.ScaledNumericValue snvR = player.peR.getEmitters().first().getAngle();
			snvR.setLow(angle);
			snvR.setHigh(angle + 45, angle - 45);

			// set the position of the emitters
			player.peL.setPosition(player.getLeftNozzle().getPosition().x * Constants.PPM,
					(player.getLeftNozzle().getPosition().y * Constants.PPM));
			// Nozzle positions are in world units; multiplying by 32 undoes the division by 32
			// used when map objects become bodies.
			player.peR.setPosition(player.getRightNozzle().getPosition().x * Constants.PPM,
					(player.getRightNozzle().getPosition().y * Constants.PPM));

			// when we press the nozzles we want the particles emmit out
			if (player.leftNozzleOn)
				player.peL.getEmitters().first().setContinuous(true);

			// Only the pressed nozzle's emitter turns continuous. The idle side spawns nothing
			// new, but its live particles still update.
			if (player.rightNozzleOn)
				player.peR.getEmitters().first().setContinuous(true);

			player.peL.update(delta);
			player.peR.update(delta);
		}
	}

	/**
	 * Return the vector of vertical of this body angle
	 * 
	 * @param body
	 * @return
	 */
	public static Vector2 calculateVerticalAngleVector(Body body) {
		// A quarter turn past the body's angle, so the vector points perpendicular to it. Angle 0
		// gives about (0, 1).
		float itsAngle = body.getAngle() + MathUtils.HALF_PI;
		return new Vector2((float) Math.cos(itsAngle), (float) Math.sin(itsAngle));
	}

	/**
	 * This function return as Vector2D the calculated angle vector from a given angle
	 * 
	 * @param angle
	 * @return Vector2
	 */
	public static Vector2 calculateAngleVector(float angle) {
		// The angle is in radians and the vector has length 1; angle 0 gives (1, 0).
		return new Vector2((float) Math.cos(angle), (float) Math.sin(angle));
	}

}
