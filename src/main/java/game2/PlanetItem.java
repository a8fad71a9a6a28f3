/*
 * Editor wrapper for a free-standing Planet. create builds the planet and registers it with
 * LevelManager, and the editor then changes radius, owner and position through setProperty. Radius
 * and position edits are applied first and rolled back if the collision check reports an overlap.
 * replacePlanet lets the wrapper follow a new Planet instance when the one it holds is swapped.
 */
package game2;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import editor.Entity;
import com.badlogic.gdx.math.Vector2;

/**
 * A bolygót reprezentáló wrapper.
 * Sugara, koordinátái és tulajdonosa módosítható.
 */
public class PlanetItem extends Entity
{
	/**
	 * Set in create, not in the constructor, so it is null until create runs.
	 */
	private Planet planet;

	public PlanetItem(float x, float y, float radius)
	{
		super(x, y, radius);

		properties.add("radius");
		properties.add("team");
		properties.add("posX");
		properties.add("posY");
	}

	@Override
	public void create(float x, float y, float radius)
	{
		planet = new Planet(x, y, radius);
		LevelManager.planets.add(planet);
	}

	/**
	 * Follows a swap of the wrapped Planet for a new one.
	 */
	public void replacePlanet(Planet old, Planet replacement)
	{
		// Swaps only when the wrapper still holds old; calls about any other planet change
		// nothing.
		if(planet == old)
			planet = replacement;
	}

	@Override
	public void destroy()
	{
		super.destroy();
		planet.destroy();
		LevelManager.planets.removeValue(planet, true);
	}

	@Override
	public boolean setProperty(String property, float value)
	{
		if(property.equalsIgnoreCase("radius"))
		{
			if(value > 1 || value < 0)
				return false;
			float prevRadius = radius;
			// Maps 0..1 to 1.27..4, so 0.5 gives 2.635.
			radius = 1.27f + 2.73f*value;

			if(collisions.collides(this))
			{
				radius = prevRadius;
				return false;
			}
			else
				planet.setRadius(radius);
		}
		else if(property.equalsIgnoreCase("team"))
		{
			planet.setOwnerID((int) value);
			planet.changePlanetOwner();
		}
		else if(property.equalsIgnoreCase("posX"))
		{
			// Relative moves shift the planet, then copy its position to the entity. After a
			// rollback they still return true, whereas the absolute variants return false.
			Vector2 prevPosition = planet.getPosition().cpy();
			planet.setPosition(prevPosition.x + value, prevPosition.y);
			position.set(planet.getPosition());

			if(collisions.collides(this))
			{
				planet.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
			}
		}
		else if(property.equalsIgnoreCase("posY"))
		{
			Vector2 prevPosition = planet.getPosition().cpy();
			planet.setPosition(prevPosition.x, prevPosition.y + value);
			position.set(planet.getPosition());

			if(collisions.collides(this))
			{
				planet.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
			}
		}
		else if(property.equalsIgnoreCase("posXAbsolute"))
		{
			// Sets one coordinate outright and keeps the other; on collision both planet and
			// entity go back to the old position.
			Vector2 prevPosition = planet.getPosition().cpy();
			planet.setPosition(value, prevPosition.y);
			position.set(planet.getPosition());

			if(collisions.collides(this))
			{
				planet.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		}
		else if(property.equalsIgnoreCase("posYAbsolute"))
		{
			Vector2 prevPosition = planet.getPosition().cpy();
			planet.setPosition(prevPosition.x, value);
			position.set(planet.getPosition());

			if(collisions.collides(this))
			{
				planet.setPosition(prevPosition.x, prevPosition.y);
				position.set(prevPosition);
				return false;
			}
		}

		// Unrecognized properties are accepted without change.
		return true;
	}

	@Override
	public float getNormalized(String property)
	{
		// Radius comes back as 0..1, while team and position are raw values.
		if(property.equalsIgnoreCase("radius"))
			return (radius - 1.27f)/2.73f;
		else if(property.equalsIgnoreCase("team"))
			return planet.getOwnerID();
		else if(property.equalsIgnoreCase("posX"))
			return planet.getPosition().x;
		else if(property.equalsIgnoreCase("posY"))
			return planet.getPosition().y;

		return 0f;
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;
		else if(property.equalsIgnoreCase("radiusMin"))
			return 1.27f;
		else if(property.equalsIgnoreCase("radiusMax"))
			return 4f;

		return 0f;
	}
}
