/*
 * Writes data to a file under the given options and reports the result as a boolean.
 */
package image;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
