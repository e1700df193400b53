/*
 * Swaps the player's ship for a new one chosen by a numeric id, disposing the old ship before
 * building the replacement in the given world and map.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;
import com.velrerex.droneAdventure.entities.sprited.players.Players;
import com.velrerex.droneAdventure.entities.sprited.players.Ship1;
import com.velrerex.droneAdventure.entities.sprited.players.Ship2;
import com.velrerex.droneAdventure.entities.sprited.players.Ship3;
import com.velrerex.droneAdventure.entities.sprited.players.Ship4;
import com.velrerex.droneAdventure.entities.sprited.players.Ship5;

public class ShipChooser {
	
	public static Players changeShip(Players ship,World world,TiledMap map,int shipId){
		// A null ship is allowed, so the first call can create a ship without disposing anything.
		if (ship != null)
			ship.dispose();
		switch (shipId){
			case 1:ship = new Ship1(world,map);
				break;
			case 2:ship = new Ship2(world,map);
				break;
			case 3:ship = new Ship3(world,map);
				break;
			case 4:ship = new Ship4(world,map);
				break;
			case 5:ship = new Ship5(world,map);
				break;
			// Any id outside 1 to 5, such as 0 or 7, falls back to Ship1.
			default:ship = new Ship1(world,map);
		}
		
		// Callers must keep this returned ship, because the one passed in has been disposed.
		return ship;
	}
}
