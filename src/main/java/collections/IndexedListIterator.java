/*
 * Bidirectional list iterator over positions 0 to size, where subclasses supply only lookup by
 * index. The cursor sits between elements, so next reads and then advances, while previous steps
 * back and then reads.
 */
package collections;

import java.util.NoSuchElementException;

abstract class IndexedListIterator extends BaseListIterator {
    private final int size;
    /**
     * Cursor position, from 0 up to and including size.
     */
    private int index;

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            return this.getElement(this.index++);
        }
    }

    @Override
    public final Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Example: with size 3 and index 0, next returns element 0 and leaves index at 1;
            // previous then returns element 0 again and sets index back to 0.
            return this.getElement(--this.index);
        }
    }

    protected IndexedListIterator(int size, int index) {
        Preconditions.checkPositionIndex(index, size, "index");
        this.size = size;
        this.index = index;
    }

    protected abstract Object getElement(int index);

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
