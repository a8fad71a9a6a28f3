/*
 * Wraps a RadialAsteroid that moves on its parent system's orbit and keeps the editor entity's
 * position in step with it. The constructor registers the asteroid with LevelManager and places it
 * at the given angle. setAngle passes the angle on and copies the asteroid's position back.
 * destroy unlinks it from the parent's children and from LevelManager.
 */
package game2;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.RadialAsteroid;

public class OrbitingAsteroid extends OrbitalObject
{
	protected RadialAsteroid asteroid;

	public OrbitingAsteroid(float radius, float angle, OrbitalSystem parent)
	{
		super(radius, angle, parent);
		asteroid = new RadialAsteroid(this.radius, parent.getOrbit(), this.angle);

		LevelManager.radialAsteroids.add(asteroid);
		setAngle(this.angle);
		scale = 1.1f;
	}

	@Override
	public void destroy()
	{
		super.destroy();

		asteroid.destroy();
		parent.children.removeValue(this, true);
		LevelManager.radialAsteroids.removeValue(asteroid, true);
	}

	@Override
	public void create(float x, float y, float radius)
	{
		return;
	}

	@Override
	public boolean setProperty(String property, float value)
	{
		if(property.equalsIgnoreCase("radius"))
		{
			// Maps 0..1 to a radius of 1..4 (0.5 gives 2.5). On collision the old radius is kept
			// and the asteroid itself is not resized.
			if(value > 1 || value < 0)
				return false;

			float prevRadius = this.radius;
			this.radius = 1 + 3*value;

			if(collisions.collides(this))
			{
				this.radius = prevRadius;
				return false;
			}
			else
				asteroid.setRadius(this.radius);

			return true;
		}
		// Angle edits fall through to the base class.
		return super.setProperty(property, value);
	}

	@Override
	public float getNormalized(String property)
	{
		if(property.equalsIgnoreCase("posX"))
			return asteroid.getPosition().x;
		else if(property.equalsIgnoreCase("posY"))
			return asteroid.getPosition().y;

		return super.getNormalized(property);
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;
		else if(property.equalsIgnoreCase("radiusMin"))
			return 1;
		else if(property.equalsIgnoreCase("radiusMax"))
			return 4;

		return 0f;
	}

	@Override
	public void setAngle(float angle)
	{
		this.angle = angle;

		asteroid.setAlphaAngle(angle);

		updatePosition();
	}

	public void updatePosition()
	{
		// Copies the asteroid's coordinates instead of sharing the vector, so it must run after
		// each move.
		position.set(asteroid.getPosition());
	}
}
