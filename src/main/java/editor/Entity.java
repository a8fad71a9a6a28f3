package editor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * An item of the level editor: a circle of radius*scale at position, with named properties that
 * the editor panels read and set. Subclasses build their level object in create, which the
 * constructor calls.
 */
public abstract class Entity
{
	public Vector2 position;
	public float radius;
	public float scale = 1f;
	public Array<String> properties;
	/**
	 * The index this entity is registered in; set by EntityIndex.add and tryAdd.
	 */
	public EntityIndex collisions;

	public Entity(float x, float y, float radius)
	{
		position = new Vector2(x, y);
		this.radius = radius;
		properties = new Array<>();

		create(x, y, radius);
	}

	public abstract void create(float x, float y, float radius);

	/**
	 * Values are 0..1 (posX/posY are deltas, the Absolute variants coordinates); false when refused.
	 */
	public abstract boolean setProperty(String property, float value);

	public abstract float getNormalized(String property);

	public abstract float getRawValue(String property);

	/**
	 * Matches a stored property by name or by prefix: "item" matches "item.planet".
	 */
	public boolean hasProperty(String property)
	{
		for(int i = 0; i < properties.size; i++)
		{
			String stored = properties.get(i);
			if(stored.equalsIgnoreCase(property) || stored.startsWith(property + "."))
				return true;
		}
		return false;
	}

	public boolean intersects(Entity other)
	{
		return position.dst(other.position) < scale*radius + other.scale*other.radius;
	}

	public boolean containsPoint(float x, float y)
	{
		return position.dst(x, y) < scale*radius;
	}

	/**
	 * Unregisters the entity; subclasses remove their level objects themselves.
	 */
	public void destroy()
	{
		if(collisions != null)
			collisions.remove(this);
	}
}
