package editor;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.entities.Planet;

import game2.OrbitalObject;
import game2.OrbitalSystem;
import game2.PlanetItem;

/**
 * The editor's registry of entities: collision tests, tap lookup and orbit motion.
 */
public class EntityIndex
{
	private Array<Entity> entities = new Array<>();

	/**
	 * Registers without a collision test (the loader adds stored levels this way).
	 */
	public boolean add(Entity entity)
	{
		entity.collisions = this;
		entities.add(entity);
		return true;
	}

	/**
	 * Registers only when the entity collides with nothing; a refused entity is destroyed. An
	 * added body is one more obstacle for the suns' lights, so their ray count is adjusted.
	 */
	public boolean tryAdd(Entity entity)
	{
		entity.collisions = this;
		if(collides(entity))
		{
			entity.destroy();
			return false;
		}
		entities.add(entity);
		LevelLoader.adjustLightRayNum();
		return true;
	}

	public void remove(Entity entity)
	{
		entities.removeValue(entity, true);
	}

	/**
	 * Only forgets the entities; LevelManager destroys the level objects.
	 */
	public void clear()
	{
		entities.clear();
	}

	public boolean collides(Entity entity)
	{
		for(int i = 0; i < entities.size; i++)
		{
			Entity other = entities.get(i);
			if(other != entity && collide(entity, other))
				return true;
		}
		return false;
	}

	/**
	 * An orbital system decides against anything (its band; of two systems, either one), else an
	 * orbital object decides (only other orbital objects), else the circle test.
	 */
	private boolean collide(Entity a, Entity b)
	{
		if(a instanceof OrbitalSystem && b instanceof OrbitalSystem)
			return a.intersects(b) || b.intersects(a);
		if(a instanceof OrbitalSystem)
			return a.intersects(b);
		if(b instanceof OrbitalSystem)
			return b.intersects(a);
		if(a instanceof OrbitalObject)
			return a.intersects(b);
		if(b instanceof OrbitalObject)
			return b.intersects(a);
		return a.intersects(b);
	}

	/**
	 * Points the PlanetItem that wraps a swapped-out Planet at its replacement.
	 */
	public void replacePlanet(Planet old, Planet replacement)
	{
		for(int i = 0; i < entities.size; i++)
		{
			if(entities.get(i) instanceof PlanetItem)
				((PlanetItem) entities.get(i)).replacePlanet(old, replacement);
		}
	}

	/**
	 * Newest first, so an orbiting body is found before the ring it sits on.
	 */
	public Entity findAt(float x, float y)
	{
		for(int i = entities.size - 1; i >= 0; i--)
		{
			if(entities.get(i).containsPoint(x, y))
				return entities.get(i);
		}
		return null;
	}

	/**
	 * Lets the orbits move at their set speed (before play and saving).
	 */
	public void lock()
	{
		for(int i = 0; i < entities.size; i++)
		{
			if(entities.get(i) instanceof OrbitalSystem)
				((OrbitalSystem) entities.get(i)).restoreSpeed();
		}
	}

	/**
	 * Stops the orbits and puts their bodies back at their editor angles.
	 */
	public void unlock()
	{
		for(int i = 0; i < entities.size; i++)
		{
			if(entities.get(i) instanceof OrbitalSystem)
				((OrbitalSystem) entities.get(i)).stop();
		}
	}
}
