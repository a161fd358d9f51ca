// Stand-in for the app's HTTP backend: the in-memory state it keeps.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    /** The version record the app checks at start; an operator would change it on release. */
    public final Map<String, Object> version = new LinkedHashMap<>();

    public Store() {
        version.put("versionCode", 1);
        version.put("versionName", "1.0");
        version.put("forceUpdate", 0);
    }
}
