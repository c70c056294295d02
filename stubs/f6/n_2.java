// Stand-in for the protobuf-lite InvalidProtocolBufferException.
package f6;

import java.io.IOException;

public class n_2 extends IOException {
    public n_2(String message) {
        super(message);
    }
}
