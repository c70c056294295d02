// Stand-in for the protobuf-lite int list of a repeated uint32 field; f is its size.
package f6;

import java.util.Arrays;

public final class l_2 extends c_2<Integer> implements m_2.b_2 {
    private int[] values = new int[8];
    public int f;

    public void addInt(int value) {
        ensureMutable();
        if (f == values.length) {
            values = Arrays.copyOf(values, f * 2);
        }
        values[f++] = value;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= f) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + f);
        }
        return values[index];
    }

    @Override
    public int size() {
        return f;
    }
}
