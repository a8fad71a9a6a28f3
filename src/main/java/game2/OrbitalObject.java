/*
 * Base for editor entities that sit on an orbital system's ellipse. Each one keeps an angle in
 * degrees and a link to its owning system, and subclasses move their game object through setAngle.
 * Angle edits arrive as a 0..1 value, are scaled to degrees, and are undone if the collision check
 * then reports an overlap.
 */
package game2;

import editor.Entity;

public abstract class OrbitalObject extends Entity
{
	protected float angle;
	protected OrbitalSystem parent;

	public OrbitalObject(float radius, float angle, OrbitalSystem parent)
	{
		super(0f,0f,radius);
		this.angle = angle;
		this.parent = parent;

		properties.add("alphaAngle");
	}

	@Override
	public void create(float x, float y, float radius)
	{
	}

	@Override
	public boolean intersects(Entity other)
	{
		// Overlap is only tested against other orbital objects, so from this side a child never
		// clashes with a ring or a free item.
		if(other instanceof OrbitalObject)
			return super.intersects(other);
		else
			return false;
	}

	public abstract void setAngle(float angle);

	@Override
	public boolean setProperty(String property, float value)
	{
		if(property.equalsIgnoreCase("alphaAngle"))
		{
			float prevAngle = angle;
			// A value of 0.25 gives 90 degrees; getNormalized returns angle/360, which undoes
			// this.
			setAngle(360f * value);
			if(collisions.collides(this))
			{
				setAngle(prevAngle);
				return false;
			}
		}

		return true;
	}

	@Override
	public float getNormalized(String property)
	{
		if(property.equalsIgnoreCase("alphaAngle"))
			return angle/360f;
		else if(property.equalsIgnoreCase("radius"))
			return (radius - 1f)/3f;

		return -1f;
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;
		return 0f;
	}
}
