/*
 * Orders VPData rows by the value in one column, for table sorting. Strings are upper-cased, and
 * empty or "N/A" strings become null. Booleans become "appear" or "hide", so ascending order puts
 * true before false. Nulls always go last. Comparable values use compareTo, reversed when
 * descending. Other values, such as ArrayList, compare by upper-cased toString.
 */
package vp.gui.table;

import java.util.Comparator;

public class ColumnSorter implements Comparator
{
  private int colIndex;
  private boolean ascending;
 
  public ColumnSorter(int colIndex,boolean ascending)
  {
    this.colIndex=colIndex;
    this.ascending=ascending;
  }
  
  
  public int compare(Object a, Object b)
  {
    VPData v1=(VPData)a;
    VPData v2=(VPData)b;

    Object o1=v1.getData(colIndex);
    Object o2=v2.getData(colIndex);	      

    // Treat empty strings and "N/A" like nulls
    if (o1 instanceof String)
    {
      // Upper-casing first makes the comparison case-insensitive, and it also lets "n/a" match
      // "N/A".
      o1=((String)o1).toUpperCase();
      if ( ((String)o1).length()==0 || ((String)o1).equals("N/A") )
      {
        o1=null;
      }
    }
    if (o2 instanceof String)
    {
      o2=((String)o2).toUpperCase();
      if ( ((String)o2).length()==0 || ((String)o2).equals("N/A") )
      {
        o2=null;
      }
    }
    if (o1 instanceof Boolean)
    {
      // These words are not upper-cased, but "appear" < "hide" either way, so true sorts first
      // when ascending.
      o1=((Boolean)o1).booleanValue() ? new String("appear") : new String("hide");
    }
    if (o2 instanceof Boolean)
    {
      o2=((Boolean)o2).booleanValue() ? new String("appear") : new String("hide");
    }
    if ( (o1 == null) && (o2 == null) )
    {
      // Nulls sort after everything else, in either direction.
      return 0;
    }
    else if (o1 == null)
    {
      // These null branches ignore ascending, so empty cells stay at the bottom whichever way the
      // column is sorted.
      return 1;
    }
    else if (o2 == null)
    {
      return -1;
    }
    else if (o1 instanceof Comparable)
    {
      if(ascending)
      {
        // Mixed types in one column would make compareTo throw ClassCastException, so each column
        // is expected to hold one type.
        return ((Comparable)o1).compareTo(o2);
      }
      else
      {
        return ((Comparable)o2).compareTo(o1);
      }
    }
    else
    {
      if(ascending)
      {
        return o1.toString().toUpperCase().compareTo(o2.toString().toUpperCase());
      }
      else
      {
        return o2.toString().toUpperCase().compareTo(o1.toString().toUpperCase());
      }
    }
     
  }
}
