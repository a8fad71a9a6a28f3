/*
 * Models an editable, rotatable elliptical orbit that holds planets, suns and asteroids as
 * children. create builds the ellipse and the ring sprite and registers both with LevelManager.
 * updateShape then derives the semi-axes, the sprite box and the inner and outer 20-point polygons
 * from radius and aspect. setProperty applies a 0..1 edit, re-places every child through setAngle,
 * and restores the previous geometry if the ring or any child now collides. The polygons feed
 * intersects, containsPoint and fitsInRing, so create must run before any of these.
 */
package game2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import editor.Entity;
import editor.LevelEditorState;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.MathUtils;

/**
 * Szerkeszthető, forgó ellipszis pálya, amelyre bolygók,
 * napok és aszteroidák helyezhetők.
 */
public class OrbitalSystem extends Entity
{
	private Sprite sprite;
	public RandomRadialLevelGenerator.Elipse orbit;

	private Polygon innerPolygon;
	private Polygon outerPolygon;

	/**
	 * Ratio of the minor to the major semi-axis, kept between 0.25 and 1 by the radius and
	 * aspectRatio branches.
	 */
	private float aspect = 1f;
	/**
	 * Ranges from -75 to 75 and is copied to orbit.speed, so restoreSpeed can bring it back after
	 * stop sets the orbit speed to zero.
	 */
	protected float speed = 0;

	public Array<OrbitalObject> children = new Array<>();

	public OrbitalSystem(float x, float y, float radius)
	{
		super(x, y, radius);

		properties.add("item.planet");
		properties.add("item.sun");
		properties.add("item.asteroid");

		properties.add("radius");
		properties.add("speed");
		properties.add("aspectRatio");
		properties.add("rotation");
		properties.add("posX");
		properties.add("posY");
	}

	/**
	 * The polygons are only rebuilt here, so this must run after any change to radius, aspect,
	 * rotation or centre.
	 */
	private void updateShape()
	{
		orbit.a = radius;
		orbit.b = radius * aspect;

		// Ring thickness scales with the geometric mean of the axes: a=10 and b=5 give
		// sqrt(50)*0.215, about 1.52.
		float stripeWidth = ((float) Math.sqrt(orbit.a * orbit.b)) * 0.215f;

		// The stripe is scaled by b/a on the height so the band keeps the ellipse's proportions;
		// with a=10 and b=5 the sprite is 21.52 by 10.76.
		sprite.setSize(2*orbit.a+stripeWidth, 2*orbit.b+stripeWidth*orbit.b/orbit.a);
		sprite.setPosition(orbit.x - sprite.getWidth()/2f, orbit.y - sprite.getHeight()/2f);
		sprite.setOrigin(sprite.getWidth()/2f, sprite.getHeight()/2f);
		sprite.setRotation(orbit.rotation);
		sprite.setAlpha(0.5f);

		// Both edges use 20 points; the band between them is the area that containsPoint and
		// fitsInRing treat as the ring.
		innerPolygon = RandomRadialLevelGenerator.polygonFromElipse(orbit, false, 20);
		outerPolygon = RandomRadialLevelGenerator.polygonFromElipse(orbit, true, 20);
	}

	@Override
	public boolean intersects(Entity other)
	{
		// Two systems clash when their edges cross or when one ring's edge lies wholly inside the
		// other's band. Orbital objects never clash with a ring, so children can sit on it.
		if(other instanceof OrbitalSystem)
		{
			OrbitalSystem system = (OrbitalSystem) other;
			return polygonsOverlap(outerPolygon, system.innerPolygon) || polygonsOverlap(innerPolygon, system.outerPolygon) ||
					polygonsOverlap(outerPolygon, system.outerPolygon) || fitsInRing(outerPolygon, system) || fitsInRing(innerPolygon, system);
		}
		else if(other instanceof OrbitalObject)
			return false;
		else
		{
			// Any other entity is approximated by a 6-point circle of radius scale*radius. It
			// clashes when it crosses either ring edge or lies wholly inside the band.
			RandomRadialLevelGenerator.Elipse elipse = new RandomRadialLevelGenerator.Elipse();
			elipse.a = elipse.b = other.scale*other.radius;
			elipse.x = other.position.x;
			elipse.y = other.position.y;
			Polygon p = RandomRadialLevelGenerator.polygonFromElipse(elipse, true, 6);

			return polygonsOverlap(p, outerPolygon) || polygonsOverlap(p, innerPolygon) || fitsInRing(p, this);
		}
	}

	@Override
	public void create(float x, float y, float radius)
	{
		// The orbit starts with semi-axes of radius/2, but the updateShape call below resets both
		// to radius, because aspect is 1.
		this.radius = radius;
		aspect = 1f;

		sprite = new AtmosphericSprite(AssetsProvider.getElipseRing());
		orbit = new RandomRadialLevelGenerator.Elipse(x, y, this.radius/2, this.radius/2);

		orbit.tolerance = 5f;

		// destroy removes these same instances from the lists by identity.
		LevelManager.elipseSprites.add(sprite);
		LevelManager.elipses.add(orbit);

		updateShape();
	}

	@Override
	public void destroy()
	{
		super.destroy();

		LevelManager.elipseSprites.removeValue(sprite, true);
		LevelManager.elipses.removeValue(orbit, true);

		// Iterates over a copy because each child's destroy removes itself from children.
		for(OrbitalObject obj : children.toArray(OrbitalObject.class))
			obj.destroy();
	}

	@Override
	public boolean setProperty(String property, float value)
	{
		// Snapshot used for rollback. The speed branch returns before the collision check, so
		// speed is not part of it.
		float prevRadius = radius;
		float prevAspect = aspect;
		float prevRotation = orbit.rotation;
		float prevX = orbit.x;
		float prevY = orbit.y;

		// Item requests ignore value. A new child gets the first free angle and a starting radius
		// of 1.27 for a planet or 1 otherwise, and the call fails if no angle is free or tryAdd
		// rejects it.
		if(property.contains("item"))
		{
			OrbitalObject obj = null;
			float angle = findFreeAngle();

			if(angle < 0)
				return false;

			if(property.contains("planet"))
				obj = new OrbitingPlanet(1.27f,angle, this);
			else if(property.contains("sun"))
				obj = new OrbitingSun(1f, angle, this);
			else if(property.contains("asteroid"))
				obj = new OrbitingAsteroid(1f, angle, this);

			if(collisions.tryAdd(obj))
			{
				children.add(obj);
				// After a successful add, the new child becomes the editor's selection.
				LevelEditorState.getInstance().selectedEntity = obj;
				LevelEditorState.getInstance().showInfo();
				return true;
			}
			else
				return false;
		}

		else if(property.equalsIgnoreCase("speed"))
		{
			// Maps 0..1 to -75..75, so 0.5 stops the orbit and 1 gives 75. It returns at once,
			// with no collision check.
			if(value > 1 || value < 0)
				return false;
			else
				speed = 150f * (value-0.5f);
			orbit.speed = speed;
			return true;
		}
		else if(property.equalsIgnoreCase("radius"))
		{
			// Maps 0..1 to 3..33; for example, 0.5 gives 18.
			if(value > 1 || value < 0)
				return false;
			else
				radius = 3 + value*30f;

			// a nagyobb pályák nem lehetnek túl lapítottak
			if(aspect < 1.1f - radius/24)
			{
				// The minimum aspect is 1.1 - radius/24. At radius 18 it is 0.35, and from radius
				// 20.4 upward it falls below 0.25, so the clamp holds it at 0.25.
				aspect = 1.1f - radius/24;
				if(aspect < 0.25f) aspect = 0.25f;
				if(aspect > 1f) aspect = 1f;
			}
		}
		else if(property.equalsIgnoreCase("aspectRatio"))
		{
			// At radius 18 the minimum is 0.35, so value 0.1 (candidate 0.325) is rejected while
			// 0.2 (candidate 0.4) is accepted.
			float minAspect = 1.1f - radius/24;
			float aspectCandidate = 0.25f + 0.75f * value;

			if(minAspect > aspectCandidate)
				return false;

			if(value > 1 || value < 0)
				return false;
			else
				aspect = aspectCandidate;
		}
		else if(property.equalsIgnoreCase("rotation"))
		{
			if(value > 1 || value < 0)
				return false;
			else
				orbit.rotation = value * 360f;
		}else if(property.equalsIgnoreCase("posX"))
		{
			// posX and posY add an offset to the centre, while the Absolute variants set it
			// outright. Entity position and orbit centre always move together.
			position.x += value;
			orbit.x += value;
		}else if(property.equalsIgnoreCase("posY"))
		{
			position.y += value;
			orbit.y += value;
		}else if(property.equalsIgnoreCase("posXAbsolute"))
		{
			position.x = value;
			orbit.x = value;
		}else if(property.equalsIgnoreCase("posYAbsolute"))
		{
			position.y = value;
			orbit.y = value;
		}

		// Every child is re-placed at its current angle so it follows the reshaped ellipse before
		// the collision tests. This also runs for unrecognized properties.
		updateShape();
		for (OrbitalObject orbitalObject : children) {
			orbitalObject.setAngle(orbitalObject.angle);
		}

		// A child that overlaps after the change blocks the edit just as an overlap of the ring
		// itself does.
		boolean wirklichBroken = false;
		for(OrbitalObject child : children)
		{
			if(collisions.collides(child))
			{
				wirklichBroken = true;
				break;
			}
		}

		// ütközés esetén az előző állapot visszaállítása
		if(collisions.collides(this) || wirklichBroken)
		{
			// Restores the snapshot, rebuilds the shape and re-places the children so the state
			// matches the one before the call. A radius edit that pushed aspect up is reverted
			// too.
			radius = prevRadius;
			aspect = prevAspect;
			orbit.rotation = prevRotation;
			orbit.x = prevX;
			position.x = prevX;
			orbit.y = prevY;
			position.y = prevY;
			updateShape();
			for (OrbitalObject child : children)
				child.setAngle(child.angle);

			return false;
		}

		return true;
	}

	@Override
	public float getNormalized(String property)
	{
		// These are the inverses of the setProperty mappings: speed 75 gives 1 and radius 18 gives
		// 0.5. posX and posY return the raw centre, not a 0..1 value.
		if(property.equalsIgnoreCase("speed"))
			return (speed / 150f) + 0.5f;

		else if (property.equalsIgnoreCase("radius"))
			return (radius - 3)/30f;

		else if (property.equalsIgnoreCase("aspectRatio"))
			return (aspect - 0.25f)/0.75f;

		else if (property.equalsIgnoreCase("rotation"))
			return orbit.rotation/360f;

		else if (property.equalsIgnoreCase("posX"))
			return orbit.x;

		else if (property.equalsIgnoreCase("posY"))
			return orbit.y;

		return 0f;
	}

	@Override
	public float getRawValue(String property)
	{
		if(property.equalsIgnoreCase("radius"))
			return radius;

		else if(property.equalsIgnoreCase("speed"))
			return speed;

		else if(property.equalsIgnoreCase("radiusMin"))
			return 3;

		else if(property.equalsIgnoreCase("radiusMax"))
			return 33;

		else if(property.equalsIgnoreCase("aspectRatio"))
			return aspect;

		else if(property.equalsIgnoreCase("rotation"))
			return orbit.rotation;

		return 0;
	}

	public void stop()
	{
		// Halts the orbit, then re-applies each child's current angle through setProperty, which
		// also runs the child's collision check.
		orbit.speed = 0;
		for(OrbitalObject child : children)
			child.setProperty("alphaAngle", child.getNormalized("alphaAngle"));
	}

	/**
	 * Az ellipszis mentén mintavételez, és az első olyan szöget adja vissza
	 * fokban, ahol nincs elem; ha nincs ilyen, -1.
	 */
	public float findFreeAngle()
	{
		// With no children, angle 0 is taken as free.
		if(children.size == 0) return 0f;

		int numSections = 30;

		for(int i = 0; i < numSections; i++)
		{
			// Samples 30 points, 12 degrees apart. The added 2π means the returned angles run from
			// 360 to 708 degrees rather than 0 to 348.
			float radAngle = ((float) i)/numSections * MathUtils.PI2 + MathUtils.PI2;
			int intersections = 0;

			float radRotation = orbit.rotation * MathUtils.degreesToRadians;
			// Takes the parametric point (a cos t, b sin t), rotates it by orbit.rotation and
			// shifts it to the centre.
			float pointX = orbit.x + orbit.a*MathUtils.cos(radAngle)*MathUtils.cos(radRotation) - orbit.b*MathUtils.sin(radAngle)*MathUtils.sin(radRotation);
			float pointY = orbit.y + orbit.a*MathUtils.cos(radAngle)*MathUtils.sin(radRotation) + orbit.b*MathUtils.sin(radAngle)*MathUtils.cos(radRotation);

			for(OrbitalObject child : children)
			{
				// Each child is tested at three times its scale, so a point near but outside a
				// child still counts as taken; the scale is divided back straight after.
				child.scale *=3f;
				if(child.containsPoint(pointX, pointY))
					intersections++;
				child.scale /=3f;
			}

			if(intersections == 0) return radAngle * MathUtils.radiansToDegrees;
		}

		return -1f;
	}

	/**
	 * Compares each vertex of p1 with whether the first vertex lies inside p2. Overlap is reported
	 * as soon as one vertex is on the other side of p2's boundary.
	 */
	public boolean polygonsOverlap(Polygon p1, Polygon p2)
	{
		boolean pos;
		float[] vertices = p1.getTransformedVertices();

		if(p2.contains(vertices[0], vertices[1]))
			pos = true;
		else
			pos = false;

		for(int i = 2; i < vertices.length; i+=2)
		{
			float x1 = vertices[i];
			float y1 = vertices[i+1];

			if(pos != (p2.contains(x1,y1)))
				return true;
		}

		return false;
	}

	@Override
	public boolean containsPoint(float x, float y)
	{
		// A point hits the ring only in the band between the two edges.
		return outerPolygon.contains(x,y) && !innerPolygon.contains(x,y);
	}

	public void restoreSpeed() { orbit.speed = speed; }

	public RandomRadialLevelGenerator.Elipse getOrbit()
	{
		return orbit;
	}

	/**
	 * True when p lies inside sys's outer edge but not inside its inner edge.
	 */
	public boolean fitsInRing(Polygon p, OrbitalSystem sys)
	{
		return RandomRadialLevelGenerator.isPolygonInsidePolygon(p, sys.outerPolygon) &&
				!RandomRadialLevelGenerator.isPolygonInsidePolygon(p, sys.innerPolygon);
	}

}
