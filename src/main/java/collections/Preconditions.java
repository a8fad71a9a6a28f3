package collections;

/**
 * Argument checks that throw when a value is out of range.
 */
final class Preconditions {

    private Preconditions() {
    }

    /**
     * A position lies between elements, so 0 to size are valid (an element index stops at size - 1).
     */
    static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be between 0 and size (" + size + ")");
        }
        return index;
    }
}
