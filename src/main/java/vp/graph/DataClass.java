package vp.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import vp.util.database.DBAccess;
import vp.visual.type.Type;

/**
 * DataClass is a class designed to store the data of an association of class 'Map',
 * as well as display properties determining how such a MOF object is displayed
 * in the GUI.
 *
 */
public class DataClass implements Map {

    /** Object ID for this MOF object */
    private String objectID;
    
    /** Pathway Graph dataClass belongs to */
    private PathwayGraph pg;
    
    /** ID of the class the object belongs to */
    private int classID;
    
    /** Default name for the MOF object (intended for display only) */
    private String objectName;
    
    /** Name of the SQL table for this class of object. */
    private String tableName;
    
    /** Name of the class intended for user display. */
    private String className;
    
    /** Represents whether this object is an edge or a vertex.
     *  0 indicates a vertex.
     *  1 indicates an edge.
     */
    private int objectType;
    
    /** Actual storage mechanism for the data. */
    private final Map data;
    
    /**
     * Null for blank objects, and also when the lookup fails before the appearance step.
     */
    private Type storedType;

    /**
     * Without lookup nothing is read from the database and the object takes the blank values.
     */
    public DataClass(String objectID, PathwayGraph pg) {
	this(objectID, pg, false);
    }
    
    
    /**
     * Creates a new DataClass with object MOF ID 'objectID'.  If a populated instance
     * for this is wanted, set 'lookup' to true; otherwise false.  If false the object's data
     * will be left blank. Sets up and stores a successful lookup for this MOF, if requested.
     *
     * @param: objectID      Object MOF ID.
     * @param: pg            Pathway graph the object belongs to; its id is used to look up a
     *                       custom appearance, and its types provide the default appearance.
     * @param: lookup        Whether or not to look up the object data in the database.
     * @post:  Object returned is populated with object data from DB if 'lookup' is true.
     */
    public DataClass(String objectID, PathwayGraph pg, boolean lookup) {
	// Set objectID and its reference PathwayGraph
	this.objectID = objectID;
	// isBlank tests only pg, so lookup false with a non-null pg is not blank even though its
	// fields hold the blank values.
	this.pg = pg;
	
	// Instantiate the object's Map associated instance.
	data = new Hashtable();
	
	// If lookup, lookup this object in the database and tightly couple
	// with display data.
	if (lookup && pg != null) {
	   ResultSet rs = null;
	   
	   // Set when a custom appearance is found for this object
	   boolean customType = false;

	   // DB Lookup block:
	   // 1) Read the object's class and table from the DB
	   // 2) Match every column in the matched table with its
	   //    associated name according to DB metadata
	   Statement stmt = DBAccess.getStatement();
	   PreparedStatement ps = null;
	   // Check the classes table for the mappings
	   String sql = new StringBuffer().append(
		 "SELECT po.class_id, po.object_name, dc.table_name, dc.class_name, dc.is_edge")
		 .append(" FROM pathway_object po, drawing_classes dc WHERE po.object_id = ?")
		 .append(" AND dc.class = po.class_id").toString();
	   try {
	      // Assign all the values to the corresponding fields
	      ps = stmt.getConnection().prepareStatement(sql);
	      ps.setString(1, objectID);
	      rs = ps.executeQuery();
	      // If several rows match, the fields keep the values of the last one.
	      while(rs.next()) {
		 classID    = rs.getInt(1);
		 objectName = rs.getString(2);
		 tableName  = rs.getString(3);
		 className  = rs.getString(4);
		 objectType = rs.getInt(5);
	      }
	      ps.close();
	      // an object without a row has no class table to read
	      if (tableName == null)
		 throw new SQLException("No pathway object " + objectID);

	      // Assign every i'th column's value in the refd. table to the 'data' field using
	      // the metadata name as the key.
	      String idName = "id";
	      // Most class tables key on "id". These three tables use their own id column.
	      if(tableName.equals("HMR_ENZYME_CLONE"))
		 idName = "enzyme_id";
	      if(tableName.equals("HMR_GENE_CLONE"))
		 idName = "gene_id";
	      if(tableName.equals("HMR_REACTION"))
		 idName = "reaction_id";
	      
	      sql = new StringBuffer().append("SELECT * FROM ").append(tableName)
		    .append(" WHERE ").append(idName).append(" = ?").toString();
	      ps = stmt.getConnection().prepareStatement(sql);
	      ps.setString(1, objectID);
	      rs = ps.executeQuery();
	      int columnCount = rs.getMetaData().getColumnCount();
	      while(rs.next()) {
		 for(int i = 0; i < columnCount; i++) {
		    // Keys are column names exactly as the driver's metadata reports them.
		    String colName = rs.getMetaData().getColumnName(i+1);
		    String value = rs.getString(i+1);
		    // Hashtable rejects null values, so SQL NULL is stored as "".
		    value = value != null? value : "";
		    put(colName, value);
		 }
	      }
	      ps.close();
	      
		
	     // Look up a custom appearance for this data object.
	       sql = new StringBuffer().append(
	       "SELECT shape, outline_color, fill_color, font_family, ")
	       .append("font_size, font_style, font_color FROM pathway_object_appearance ")
	       .append("WHERE pathway_id = ?")
	       .append(" AND object_id = ?").toString();

	       ps = stmt.getConnection().prepareStatement(sql);
	       // The pathway id comes from the graph's data. String.valueOf turns a missing id into
	       // the text "null".
	       ps.setString(1, String.valueOf(pg.getGraphDataClass().get("id")));
	       ps.setString(2, objectID);
	       rs = ps.executeQuery();


	       // With several appearance rows, the last one wins.
	       while (rs.next()) {
		   customType = true;
		   String shape        = rs.getString("shape");
		   // getInt gives 0 for SQL NULL, and new Color(0) is opaque black.
		   int outlineColor    = rs.getInt("outline_color");
		   int fillColor       = rs.getInt("fill_color");
		   String fontFamily   = rs.getString("font_family");
		   int fontStyle       = rs.getInt("font_style");
		   int fontSize        = rs.getInt("font_size");
		   int fontColor       = rs.getInt("font_color");
		   GeneralPath drawPath;

		   // Only "Ellipse" and "Round Rectangle" are recognised. Any other name gives a
		   // rectangle. Every shape is 10 by 10 at (5, 5).
		   if (shape.equals("Ellipse")) 
		       drawPath = new GeneralPath( new Ellipse2D.Double(5.0, 5.0, 10.0, 10.0));
		   else if (shape.equals("Round Rectangle")) 
		       drawPath = new GeneralPath( new RoundRectangle2D.Double
						   (5.0, 5.0, 10.0, 10.0, 2.5, 2.5));
		   else
		       drawPath = new GeneralPath( new Rectangle2D.Double(5.0, 5.0, 10.0, 10.0));


		   storedType = 
		       new Type(new Color(outlineColor), new Color(fillColor), new Color(fontColor), 
				new Font(fontFamily, fontStyle, fontSize), drawPath, shape, "", "Obj"); 
	}
	       ps.close();

	       // If no custom appearance was found,
	       // we use the default type for the class.
	       if (!customType){
		   // The graph's local type for the class wins over the parent's default type.
		   storedType =
		       pg.getLocalType(classID) != null ? pg.getLocalType(classID) :
		       pg.getParent().getDefaultType(classID);
	       }
		
	   }
	   
	   catch(SQLException e) {
	      // Every SQLException, including the no-row case, is printed and swallowed. Fields and
	      // data set before the failure remain, and storedType may stay null.
	      e.printStackTrace();
	   }
	   finally {
	      // Closing an already closed statement has no effect under JDBC, so the earlier close
	      // calls do not conflict with this one.
	      try { if (ps != null) ps.close(); } catch(SQLException e) { e.printStackTrace(); }
	   }
	}
	
	// Else if NOT lookup or pg == null, then:  This is a blank object
	else {
	   // -1 is neither 0 (vertex) nor 1 (edge).
	   objectName = "blank";
	   tableName  = null;
	   className  = null;
	   objectType = -1;
	}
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

    /**
     * Writes straight to the Hashtable, so a null key or value throws NullPointerException.
     */
    public Object put(Object key, Object value) {
	return data.put(key, value);
    }

    public int getClassID() {
	return classID;
    }

    public String getClassName() {
	return className;
    }

    /**
     * The live map, not a copy.
     */
    public Map getData() {
	return data;
    }
    
    public String getObjectID() {
	return objectID;
    }

    public String getObjectName() {
	return objectName;
    }

    public int getObjectType() {
	return objectType;
    }

    public Type getStoredType() { return storedType; }
    
    public String getTableName() {
	return tableName;
    }

    public void setClassID(int classID) {
	this.classID = classID;
    }

    public void setClassName(String className) {
	this.className = className;
    }

    public void setObjectID(String objectID) {
	this.objectID = objectID;
    }

    public void setObjectName(String objectName) {
	this.objectName = objectName;
    }

    public void setObjectType(int objectType) {
	this.objectType = objectType;
    }

    public void setTableName(String tableName) {
	this.tableName = tableName;
    }

    /**
     * Blank means the object has no graph, whatever lookup was requested.
     */
    public boolean isBlank() {
	return pg == null;
    }
    
    /**
     * "blank" for blank objects. Null if the lookup found a null object_name.
     */
    public String toString() {
	return objectName;
    }

    public void setStoredType (Type typeToStore){ storedType = typeToStore; }
}
