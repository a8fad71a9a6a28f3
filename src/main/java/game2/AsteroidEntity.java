/*
 * Editor wrapper around a simulation Asteroid. create adds the asteroid to LevelManager's shared
 * list and destroy removes it, so create must run before any property call. setProperty applies an
 * edit, checks it against the editor's collisions and rolls it back on overlap. getNormalized and
 * getRawValue read values back in the same scales.
 */
package game2;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Asteroid;

import editor.Entity;
import com.badlogic.gdx.math.Vector2;

public class AsteroidEntity extends Entity {
	private Asteroid asteroid;

	public AsteroidEntity(float x, float y, float radius) {
		super(x, y, radius);
		
		scale = 1.1f;
		
		// Only radius, posX and posY are listed, though setProperty also accepts the absolute
		// position names.
		properties.add("radius");
		properties.add("posX");
		properties.add("posY");
	}

	@Override
	public void create(float x, float y, float radius) {
		asteroid = new Asteroid(x, y, radius);
		
		// Let the simulation know about it
		LevelManager.asteroids.add(asteroid);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		
		asteroid.destroy();
		// The true flag removes this exact object by identity rather than an equal one.
		LevelManager.asteroids.removeValue(asteroid, true);
	}
	
	@Override
	public boolean setProperty(String name, float val) {
		// Radius takes a 0 to 1 value mapped onto 1 to 9, so 0.5 gives 5; an out-of-range or
		// colliding value returns false and keeps the old radius.
		if(name.equalsIgnoreCase("radius")) {
			if(val>1.0f || val<0.0f)return false;
			float prevRadius = radius;
			radius = val * 8.0f + 1.0f;
			if(collisions.collides(this)) {
				radius = prevRadius;
				return false;
			}
			asteroid.setRadius(this.radius);
		} else if(name.equalsIgnoreCase("posX")) {
			// posX and posY add an offset; the copied point lets a collision restore both the
			// asteroid and the editor position.
			Vector2 prevPosition = asteroid.getPosition().cpy();
			asteroid.setPosition(prevPosition.x + val, prevPosition.y);
			position.set(asteroid.getPosition());
			if(collisions.collides(this)) {
				asteroid.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		} else if(name.equalsIgnoreCase("posY")) {
			Vector2 prevPosition = asteroid.getPosition().cpy();
			asteroid.setPosition(prevPosition.x,prevPosition.y + val);
			position.set(asteroid.getPosition());
			if(collisions.collides(this)) {
				asteroid.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		} else if(name.equalsIgnoreCase("posXAbsolute")) {
			Vector2 prevPosition = asteroid.getPosition().cpy();
			asteroid.setPosition(val,prevPosition.y);
			position.set(asteroid.getPosition());
			if(collisions.collides(this)) {
				asteroid.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		} else if(name.equalsIgnoreCase("posYAbsolute")) {
			Vector2 prevPosition = asteroid.getPosition().cpy();
			asteroid.setPosition(prevPosition.x, val);
			position.set(asteroid.getPosition());
			if(collisions.collides(this)) {
				asteroid.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		}
		// Unrecognised names change nothing and still report success.
		return true;
	}

	@Override
	public float getNormalized(String name) {
		// Inverse of the radius mapping, so 5 gives 0.5; positions are returned unscaled.
		if(name.equalsIgnoreCase("radius"))return (radius-1.0f)/8.0f;
		if(name.equalsIgnoreCase("posX"))return asteroid.getPosition().x;
		if(name.equalsIgnoreCase("posY"))return asteroid.getPosition().y;
		return 0.0f;
	}

	@Override
	public float getRawValue(String name) {
		if(name.equalsIgnoreCase("radius"))return radius;
		// These bounds match the 1 to 9 range that setProperty produces.
		if(name.equalsIgnoreCase("radiusMin"))return 1.0f;
		if(name.equalsIgnoreCase("radiusMax"))return 9.0f;
		return 0.0f;
	}
	
}
