package vp.graph;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * GraphDataClass.java
 * Stores the data of a pathway (keys "id", "Name", "Organism", "Details")
 * in a Map, the way DataClass does for the pathway's objects.
 */
public class GraphDataClass implements Map {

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

    public int size() {
        return data.size();
    }

    public void clear() {
        data.clear();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean containsKey(Object key) {
        return data.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return data.containsValue(value);
    }

    public Collection values() {
        return data.values();
    }

    public void putAll(Map map) {
        data.putAll(map);
    }

    public Set entrySet() {
        return data.entrySet();
    }

    public Set keySet() {
        return data.keySet();
    }

    public Object get(Object key) {
        return data.get(key);
    }

    public Object remove(Object key) {
        return data.remove(key);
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
