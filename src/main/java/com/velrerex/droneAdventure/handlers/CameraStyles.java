/*
 * Static helpers that move an orthographic camera to a 2D target, either instantly or smoothly
 * with a zoom that depends on distance.
 */
package com.velrerex.droneAdventure.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CameraStyles {


    public static void snapToTarget(OrthographicCamera cam, Vector2 target){
        cam.position.set(target.x, target.y, cam.position.z);
        cam.update();
    }

    /**
     * Each call moves the camera 23% of the remaining way and eases zoom 1.8% of the gap toward
     * distance/24 + 0.93, using the distance measured before the move; the target zoom is 0.93 on
     * the target and 1.93 at 24 units away.
     */
    public static void lerpZoomToTarget(OrthographicCamera cam, Vector2 target){
        Vector3 t= new Vector3(target.x, target.y, cam.position.z);
        float distance= cam.position.dst(t);
        cam.position.set(cam.position.lerp(t, .23f));
        cam.zoom+= (distance/24 + .93f - cam.zoom)*.018f;
        cam.update();
    }
}
