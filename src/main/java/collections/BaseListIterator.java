/*
 * Base for list iterators that only read: set and add always throw, and UnmodifiableIterator
 * refuses remove.
 */
package collections;

import java.util.ListIterator;

/**
 * A list iterator that refuses remove, set and add.
 */
public abstract class BaseListIterator extends UnmodifiableIterator implements ListIterator {

    protected BaseListIterator() {
    }

    /**
     * Final, so no subclass can turn writes back on.
     */
    @Override
    @Deprecated
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
