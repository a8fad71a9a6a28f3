/*
 * Walks an ImmutableList by index, taking the size once at construction and reading each element
 * with get.
 */
package collections;

final class ListElementIterator extends IndexedListIterator {
    private final ImmutableList list;

    ListElementIterator(ImmutableList list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    protected final Object getElement(int index) {
        return this.list.get(index);
    }
}
