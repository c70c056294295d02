package json;

import java.io.IOException;

/**
 * Interface for fluently writing a primitive value.
 */
public interface JsonValueWriter {

  /**
   * Writes the specified string primitive.
   */
    public JsonValueWriter writeString(String value) throws IOException;

  /**
   * Writes the specified boolean primitive.
   */
    public JsonValueWriter writeBoolean(boolean value) throws IOException;


}
