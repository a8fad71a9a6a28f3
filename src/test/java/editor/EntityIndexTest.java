package editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cydavik.space_part_two.AssetsProvider;

import java.lang.reflect.Field;

import org.junit.Test;

import game2.OrbitalSystem;

public class EntityIndexTest {
    /** A free body with no level object behind it: only the circle of the Entity base. */
    static class Disc extends Entity {
        boolean destroyed;
        Disc(float x, float y, float radius) { super(x, y, radius); }
        @Override public void create(float x, float y, float radius) {}
        @Override public boolean setProperty(String property, float value) { return true; }
        @Override public float getNormalized(String property) { return 0f; }
        @Override public float getRawValue(String property) { return 0f; }
        @Override public void destroy() { super.destroy(); destroyed = true; }
    }

    @Test
    public void refusesAnEntityThatOverlapsAnother() {
        EntityIndex index = new EntityIndex();
        assertTrue(index.tryAdd(new Disc(0, 0, 2)));

        Disc overlapping = new Disc(3, 0, 2);
        assertFalse(index.tryAdd(overlapping));
        assertTrue(overlapping.destroyed);
        assertNull(index.findAt(4.5f, 0));

        assertTrue(index.tryAdd(new Disc(5, 0, 2)));
    }

    @Test
    public void acceptsAFreeEntityInTheGapOfAnOrbit() throws Exception {
        // The ring art is loaded with the game's assets (GL); a texture-less template stands in.
        Field ring = AssetsProvider.class.getDeclaredField("elipseRing");
        ring.setAccessible(true);
        ring.set(null, new Sprite());

        EntityIndex index = new EntityIndex();
        // ring of radius 18 around (50, 50): its band spans 13..23 from the centre
        index.add(new OrbitalSystem(50, 50, 18));

        assertTrue(index.tryAdd(new Disc(50, 50, 3)));
        assertFalse(index.tryAdd(new Disc(68, 50, 1)));
    }
}
