/*
 * Checks ImmutableList on a small list backed by an array. The checks cover lookup with null
 * elements, copying to arrays, forward and backward iteration, and that every kind of change
 * throws and leaves the size unchanged.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class ImmutableListTest {

    /**
     * The list reads straight from the varargs array. subList throws because the test never calls
     * it.
     */
    private static ImmutableList of(final Object... elements) {
        return new ImmutableList() {
            public Object get(int index) { return elements[index]; }
            public int size() { return elements.length; }
            boolean isPartialView() { return false; }
            public List subList(int from, int to) { throw new UnsupportedOperationException(); }
        };
    }

    @Test
    public void readsElementsAndRefusesChanges() {
        // The null element exercises the null branch of indexOf.
        ImmutableList list = of("a", "b", null);
        assertTrue(list.contains("b"));
        assertTrue(list.contains(null));
        assertFalse(list.contains("c"));
        assertEquals(1, list.indexOf("b"));
        assertArrayEquals(new Object[]{"a", "b", null}, list.toArray());
        String[] into = {"x", "x", "x", "x"};
        // The target array is longer than the list, 4 slots against 3. The List contract sets the
        // slot after the last element to null, so the expected array ends in two nulls.
        assertArrayEquals(new String[]{"a", "b", null, null}, list.toArray(into));

        List<Object> seen = new ArrayList<>();
        for (Object o : list) seen.add(o);
        assertEquals(Arrays.asList("a", "b", null), seen);
        // Index 3 is after the last element, so previous returns index 2 and then index 1.
        ListIterator it = list.listIterator(3);
        assertEquals(null, it.previous());
        assertEquals("b", it.previous());

        for (Runnable change : new Runnable[]{() -> list.add("c"), () -> list.set(0, "c"), () -> list.remove(0),
                () -> list.clear(), () -> list.iterator().remove(), () -> it.set("c")}) {
            try {
                change.run();
                // fail throws AssertionError, which the catch below does not take, so a change
                // that is accepted fails the test.
                fail("change accepted");
            } catch (UnsupportedOperationException expected) {
            }
        }
        // None of the attempts changed the list.
        assertEquals(3, list.size());
    }
}
