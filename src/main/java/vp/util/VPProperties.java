/*
 * Keeps a sliding window of the last ten reported durations, in milliseconds, for each task name,
 * and turns a window into an expected duration by a trimmed average. reportTime adds to a task's
 * window and getTime reads it, and both work on the static timeTable that every caller shares.
 * readProperties fills the windows from vp.properties in the working directory, or from built-in
 * defaults when that file is absent. writeProperties saves one averaged line per task.
 */
package vp.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class VPProperties {


  private static String filePath;

  /**
   * Used only for its constructor, which parses a line's time and count and calls reportTime that
   * many times, so "test 200 3" adds three timings of 200.
   */
  private static class TimeTableEntry {
    TimeTableEntry (String key,
                    String value,
                    String iterations) {
      int iter =  Integer.valueOf (iterations).intValue();
      for (int i=0; i<iter; i++) {
        reportTime (key, Integer.valueOf(value).intValue());
      }
    }
  }

  /**
   * Maps a task name to an Integer array of TIMETABLE_SIZE slots, whose non-null prefix holds the
   * timings, oldest first.
   */
  private static  Hashtable timeTable = new Hashtable();

  private static final int TIMETABLE_SIZE = 10;//Number of timings remembered per task

  private VPProperties () {}

  public static void setFilePath (String path) {
    filePath = path;
  }

  public static String getFilePath () {
    return filePath;
  }

  public static void readProperties () {
    File propFile = new File ("vp.properties");
    if (!propFile.exists()) {//No properties file yet...use the default timings
      installDefaultProperties();
      return;
    }
    BufferedReader br=null;
    try {
      br = new BufferedReader (new FileReader (propFile));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      installDefaultProperties();
      return;
    }
    String s=null;
    try {
      while ((s = br.readLine()) != null) {
        // Each line must hold three whitespace-separated tokens: the task, a time in ms and a
        // count.
        StringTokenizer stkr = new StringTokenizer (s);//contains: task, time, iterations
        new TimeTableEntry (stkr.nextToken(), stkr.nextToken (), stkr.nextToken());
      }
    } catch (IOException e1) {
      e1.printStackTrace();
    }
  }

  public static void writeProperties () {
    File propFile = new File ("vp.properties");
    BufferedWriter bw=null;
    try {
      bw = new BufferedWriter (new FileWriter (propFile));
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    Iterator iter = timeTable.keySet().iterator();
    while (iter.hasNext()) {
      int time;
      String key = (String)iter.next();
      time = getTime (key);
      int iterations = getLength ((Integer[])timeTable.get (key));
      try {
        // Saving the average together with the count means a reread repeats that average count
        // times, so stored 150, 200 and 250 are written as "test 200 3" and read back as three
        // 200s.
        bw.write (key+"\t"+time+"\t"+iterations+"\n");
        bw.flush();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    }
  }

  private static void installDefaultProperties () {
    // Each default is recorded three times, so a fresh window already holds three equal samples.
    for (int i=0; i<3; i++) {
      reportTime ("LoadEnzymeDisplayPanel", 2000);
      reportTime ("InitializeDatabase", 422);
      reportTime ("MatchCompounds", 250);
      reportTime ("MatchEnzymes", 250);
      reportTime ("queryDatabase", 5000);
      reportTime ("generateGraph", 5);
      reportTime ("runAlgorithm", 50);
      reportTime ("loadExperimentValues", 5);
    }
  }

  public static void reportTime (String key, int time) {
    if (timeTable.get (key) == null) {
      timeTable.put (key, new Integer[TIMETABLE_SIZE]);
    }
    Integer[] times = (Integer[])timeTable.get (key);
    int length = getLength (times);
    // Below capacity, the new time fills the first empty slot. A full window shifts every entry
    // one place left and drops the oldest, so the eleventh report replaces the first.
    if (length < TIMETABLE_SIZE) {
      times[length] = new Integer (time);
    } else {
      for (int i=1; i<TIMETABLE_SIZE; i++) {
        times[i-1] = times[i];
      }
      times[TIMETABLE_SIZE-1] = new Integer (time);
    }
  }

  /**
   * Counts the non-null prefix, which equals the number of stored timings because reportTime fills
   * slots from index zero without gaps.
   */
  private static int getLength (Integer[] times) {
    for (int i=0; i<times.length; i++) {
      if (times[i]==null) {
        return i;
      }
    }
    return times.length;
  }

  public static int getTime (String key) {
    int time = 0;
    Integer[] chronTimes = (Integer[])timeTable.get(key);
    int length = getLength (chronTimes);
    Integer[] sortTimes = new Integer[length];
    System.arraycopy (chronTimes, 0, sortTimes, 0, length);
    Arrays.sort (sortTimes);
    int total = 0;
    // With one or two samples nothing is dropped, so 100 and 300 average to 200. The sum is
    // divided as an int, which truncates.
    int drop = (sortTimes.length>2) ? 1 : 0;
    //Average without the smallest and the largest value (if there are more than two)
    for (int i=drop; i<(sortTimes.length-drop); i++) {
      total+= sortTimes[i].intValue();
    }
    time = total/(sortTimes.length-2*drop);
    return time;
  }


                                      /**
                                       * Nine reports of 150, 200 and 250, then 300, fill the
                                       * window, and 400 pushes out the first 150; getTime sorts to
                                       * 150,150,200,200,200,250,250,250,300,400, drops 150 and
                                       * 400, and returns 1800/8 = 225.
                                       */
                                      public static void main (String[] args) {
                                        for (int i=0; i<3; i++) {
                                          reportTime ("test", 150);
                                          reportTime ("test", 200);
                                          reportTime ("test", 250);
                                        }
                                        reportTime ("test", 300);
                                        reportTime ("test", 400);
                                        getTime ("test");
                                      }
                                      }
