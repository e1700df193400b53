package com.velrerex.droneAdventure.entities.sprited;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Holds one sprite textured from "textures/" + name + ".png". Subclasses call initialize before
 * they use getSprite, and dispose frees the texture.
 */
public abstract class SpritedEntity {
    private Texture texture;
    private Sprite sprite;

    public void initialize(String textureName) {
        texture = new Texture("textures/" + textureName + ".png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite = new Sprite(texture);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void dispose() {
        if (texture != null) {
            texture.dispose();
        }
    }
}
