// Stand-in for the protobuf-lite UninitializedMessageException (unchecked).
package f6;

public class y_2 extends RuntimeException {
    public y_2() {
        super("Message is missing required fields");
    }
}
