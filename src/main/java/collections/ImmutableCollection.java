/*
 * Base for read-only collections: its add, remove, retain and clear methods are final and always
 * throw UnsupportedOperationException, and toArray builds array copies from a subclass's contents.
 * Subclasses provide contains, createIterator (which iterator returns) and isPartialView. They may
 * also expose a backing array with start and end indices, so that toArray can copy a slice
 * directly instead of going through fillArray.
 */
package collections;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public final Object[] toArray() {
        return this.toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] other) {
        Objects.requireNonNull(other);
        int size = this.size();
        int length = other.length;
        Object[] result;
        // There are three cases. If the caller's array is too small and a backing array exists,
        // the slice is copied in the caller's array type. If it is too small with no backing
        // array, a new array of the caller's component type and exact size is allocated. If it is
        // large enough, the caller's array is reused.
        if (length < size) {
            result = this.getBackingArray();
            if (result != null) {
                int start = this.getStartIndex();
                int end = this.getEndIndex();
                // Example: a backing array of length 10 with start 2 and end 5 gives a new
                // 3-element array of other's runtime class.
                return Arrays.copyOfRange(result, start, end, other.getClass());
            }

            result = (Object[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else {
            result = other;
            // The null right after the last element follows the Collection.toArray contract, so
            // callers can see where the elements end; later slots keep their old values.
            if (length > size) {
                other[size] = null;
            }
        }

        this.fillArray(result, 0);
        return result;
    }

    ImmutableCollection() {
    }

    @Override
    @Deprecated
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object object);

    int fillArray(Object[] dst, int offset) {
        throw null;
    }

    int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator iterator() {
        return this.createIterator();
    }

    public ImmutableList asImmutableList() {
        throw null;
    }

    public abstract UnmodifiableIterator createIterator();

    abstract boolean isPartialView();

    Object[] getBackingArray() {
        return null;
    }

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection elementsToKeep) {
        throw new UnsupportedOperationException();
    }
}
