// Stand-in for the protobuf-lite coded input stream; hands on to protobuf-javalite's CodedInputStream.
package f6;

import com.google.protobuf.CodedInputStream;

import java.io.InputStream;

public final class f_2 {
    public final CodedInputStream a;

    public f_2(InputStream input, int bufferSize) {
        a = CodedInputStream.newInstance(input, bufferSize);
    }
}
