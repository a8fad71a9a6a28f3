/*
 * Editor wrapper for a free-standing Sun. create builds it and adds it to LevelManager, and
 * setProperty changes its radius and position. Each edit is applied to the sun and the entity,
 * then reverted if the collision check reports an overlap. destroy removes the sun from
 * LevelManager again.
 */
package game2;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Sun;

import editor.Entity;
import com.badlogic.gdx.math.Vector2;

public class SunItem extends Entity
{
	private Sun sun;

	public SunItem(float x, float y, float radius)
	{
		super(x, y, radius);
		scale = 1.1f;

		properties.add("radius");
		properties.add("posX");
		properties.add("posY");
	}

	@Override
	public void create(float x, float y, float radius)
	{
		// The sun only exists once create has run, so the other methods depend on it.
		sun = new Sun(x, y, radius);
		LevelManager.suns.add(sun);
	}

	@Override
	public void destroy()
	{
		super.destroy();
		sun.destroy();
		LevelManager.suns.removeValue(sun, true);
	}

	@Override
	public boolean setProperty(String property, float value)
	{
		if(property.equalsIgnoreCase("radius"))
		{
			if(value > 1 || value < 0)
				return false;

			float prevRadius = radius;
			// Maps 0..1 to 1..9, so 0.5 gives 5. On collision the old radius stays and the sun is
			// not resized.
			radius = 1f + value*8f;

			if(collisions.collides(this))
			{
				radius = prevRadius;
				return false;
			}
			else
				sun.setRadius(radius);
		}
		else if(property.equalsIgnoreCase("posX"))
		{
			// Relative moves still return true after a rollback, unlike the absolute variants
			// below.
			Vector2 prevPosition = sun.getPosition().cpy();
			sun.setPosition(prevPosition.x + value, prevPosition.y);
			position.set(sun.getPosition());

			if(collisions.collides(this))
			{
				sun.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
			}
		}
		else if(property.equalsIgnoreCase("posY"))
		{
			Vector2 prevPosition = sun.getPosition().cpy();
			sun.setPosition(prevPosition.x, prevPosition.y + value);
			position.set(sun.getPosition());

			if(collisions.collides(this))
			{
				sun.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
			}
		}
		else if(property.equalsIgnoreCase("posXAbsolute"))
		{
			// Sets x outright and keeps y; on collision both sun and entity return to the old
			// position and the call fails.
			Vector2 prevPosition = sun.getPosition().cpy();
			sun.setPosition(value, prevPosition.y);
			position.set(sun.getPosition());

			if(collisions.collides(this))
			{
				sun.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		}
		else if(property.equalsIgnoreCase("posYAbsolute"))
		{
			Vector2 prevPosition = sun.getPosition().cpy();
			sun.setPosition(prevPosition.x, value);
			position.set(sun.getPosition());

			if(collisions.collides(this))
			{
				sun.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		}
		// Unrecognized properties are accepted with no change.
		return true;
	}

	@Override
	public float getNormalized(String property)
	{
		// Inverse of the radius mapping: 5 gives 0.5. Positions are returned raw.
		if(property.equalsIgnoreCase("radius"))
			return (radius - 1f)/8f;
		else if(property.equalsIgnoreCase("posX"))
			return sun.getPosition().x;
		else if(property.equalsIgnoreCase("posY"))
			return sun.getPosition().y;

		return 0f;
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;
		else if(property.equalsIgnoreCase("radiusMin"))
			return 1f;
		else if(property.equalsIgnoreCase("radiusMax"))
			return 9f;

		return 0f;
	}
}
