/*
 * A read-only List whose subclasses supply only get and size. Search, contains, copying into an
 * array and iteration are all built on those two calls. Every positional mutator is final and
 * throws UnsupportedOperationException.
 */
package collections;

import java.util.Collection;
import java.util.List;

/**
 * A read-only list: subclasses provide get and size, and every mutator throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableList extends ImmutableCollection implements List {

    ImmutableList() {
    }

    /**
     * Iteration always goes through the list iterator, starting at index 0.
     */
    @Override
    public UnmodifiableIterator createIterator() {
        return listIterator();
    }

    @Override
    public BaseListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public BaseListIterator listIterator(int index) {
        // The iterator is built over this list, starting at index, which may be 0 to size.
        return new ListElementIterator(this, index);
    }

    /**
     * A null is matched by identity with null, anything else by equals. The first match is
     * returned, or -1 when there is none.
     */
    @Override
    public int indexOf(Object object) {
        for (int i = 0; i < size(); i++) {
            if (object == null ? get(i) == null : object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        // Scans backwards, so the highest matching index is found first.
        for (int i = size() - 1; i >= 0; i--) {
            if (object == null ? get(i) == null : object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    /**
     * Copies every element into dst from offset on and returns the next free slot. For example,
     * offset 2 with size 3 fills dst[2..4] and returns 5. The dst array must have that much room.
     */
    @Override
    int fillArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }
}
