/*
 * Growable int buffer: a holds storage and b the count in use. a() returns a copy trimmed to b,
 * and b(capacity) enlarges storage when needed.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends PrimitiveArrayBuilder {
    public int[] a;
    public int b;

    @Override
    public final Object a() {
        return Arrays.copyOf(a, b);
    }

    @Override
    public final void b(int capacity) {
        int[] objects = a;
        if (objects.length < capacity) {
            // Grow to at least double the current size
            int newSize = objects.length << 1;
            // For example, length 8 with capacity 10 grows to 16, while capacity 20 grows to 20.
            if (capacity < newSize) {
                capacity = newSize;
            }
            a = Arrays.copyOf(objects, capacity);
        }
    }

    @Override
    public final int d() {
        return b;
    }
}
