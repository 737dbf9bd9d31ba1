package vp.graph;

import java.util.Hashtable;
import java.util.Map;

/**
 * GraphDataClass.java
 * Stores the data of a pathway (keys "id", "Name", "Organism", "Details")
 * in a map, the way DataClass does for the pathway's objects.
 */
public class GraphDataClass {

    /** Object ID of the pathway */
    private String objectID;

    /** Actual storage mechanism for the data. */
    private final Map data;

    /**
     * Creates a GraphDataClass for the pathway with the given ID,
     * which is also stored under "id".
     *
     * @param objectID The pathway ID.
     */
    public GraphDataClass(String objectID) {
        this.objectID = objectID;
        data = new Hashtable();
        put("id", objectID);
    }

    public Object get(Object key) {
        return data.get(key);
    }

    public Object put(Object key, Object value) {
        return data.put(key, value);
    }

    public String getObjectID() {
        return objectID;
    }

    /**
     * The pathway's name, as shown in lists.
     */
    public String toString() {
        return (String) get("Name");
    }
}
