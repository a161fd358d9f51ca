package app.option;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data of type T into a file; the options may tune how.
 */
public interface DataEncoder<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
