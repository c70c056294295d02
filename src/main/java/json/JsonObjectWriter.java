package json;

import java.io.IOException;

/**
 * Interface for fluently writing the properties of an object.
 */
public interface JsonObjectWriter {

    /**
     * Writes an object property for the specified name.
     */
    public JsonObjectWriter putObject(String name, Object object) throws IOException;

    /**
     * Writes a long property for the specified name.
     */
    public JsonObjectWriter putLong(String name, long value)throws IOException;


}
