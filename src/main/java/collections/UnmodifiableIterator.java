/*
 * Base for read-only iterators: remove is final and always throws, so subclasses cannot enable it.
 */
package collections;

import java.util.Iterator;

/**
 * An iterator that refuses remove.
 */
public abstract class UnmodifiableIterator implements Iterator {

    protected UnmodifiableIterator() {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
