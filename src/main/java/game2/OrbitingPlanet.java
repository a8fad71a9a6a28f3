/*
 * Wraps a RadialPlanet that moves on its parent system's orbit, with an editable radius and owning
 * team. The constructor registers the planet with LevelManager and places it at the given angle.
 * setAngle forwards the angle and copies the planet's position back into the entity. destroy
 * removes it from the parent's children and from LevelManager.
 */
package game2;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.RadialPlanet;

public class OrbitingPlanet extends OrbitalObject
{
	protected RadialPlanet planet;

	public OrbitingPlanet(float radius, float angle, OrbitalSystem parent)
	{
		super(radius, angle, parent);
		planet = new RadialPlanet(this.radius, parent.getOrbit(), this.angle);

		LevelManager.radialPlanets.add(planet);
		setAngle(this.angle);
		scale = 2f;

		properties.add("team");
	}

	@Override
	public void destroy()
	{
		super.destroy();

		planet.destroy();
		parent.children.removeValue(this, true);
		LevelManager.radialPlanets.removeValue(planet, true);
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

			float prevRadius = this.radius;

			// Maps 0..1 to 1.27..3, so 0.5 gives 2.135. If a collision follows, the old radius is
			// restored and the planet is left as it was.
			this.radius = 1.27f + value*1.73f;

			if(collisions.collides(this))
			{
				this.radius = prevRadius;
				return false;
			}
			else
			{
				planet.setRadius(this.radius);
				return true;
			}
		}
		else if(property.equalsIgnoreCase("team"))
		{
			// The value is cast to an integer owner ID before the planet's ownership is updated.
			planet.setOwnerID((int) value);
			planet.changePlanetOwner();
			return true;
		}

		return super.setProperty(property, value);
	}

	@Override
	public float getNormalized(String property)
	{
		// Inverse of the radius mapping: 2.135 gives 0.5. Properties not handled here, such as
		// alphaAngle, go to the base class.
		if(property.equalsIgnoreCase("radius"))
			return (radius - 1.27f)/1.73f;
		else if(property.equalsIgnoreCase("posX"))
			return planet.getPosition().x;
		else if(property.equalsIgnoreCase("posY"))
			return planet.getPosition().y;

		return super.getNormalized(property);
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;
		else if(property.equalsIgnoreCase("radiusMin"))
			return 1.27f;
		else if(property.equalsIgnoreCase("radiusMax"))
			return 3f;

		return 0f;
	}

	@Override
	public void setAngle(float angle)
	{
		this.angle = angle;
		planet.setAlphaAngle(angle);

		updatePosition();
	}

	public void updatePosition()
	{
		// Copies the planet's coordinates, so it must run after each move.
		position.set(planet.getPosition());
	}
}
