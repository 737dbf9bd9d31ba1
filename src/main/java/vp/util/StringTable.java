package vp.util;

import java.util.HashMap;

/**
 * StringTable.java
 *
 * The messages shown in the alert field while a VPSwingWorker task runs,
 * looked up by task name. An unknown task name is shown as it is.
 *
 */

public class StringTable
{
	private static HashMap table = new HashMap();

	static
	{
		table.put("queryDatabase", "Querying the database...");
		table.put("generateGraph", "Generating the graph...");
		table.put("runAlgorithm", "Laying out the graph...");
		table.put("InitializeDatabase", "Initializing the database...");
		table.put("MatchCompounds", "Searching for matching compounds...");
		table.put("MatchEnzymes", "Searching for matching enzymes...");
		table.put("LoadEnzymeDisplayPanel", "Loading the enzyme information...");
		table.put("loadExperimentValues", "Loading the experiment values...");
	}

	public static String retrieve(String key)
	{
		String message = (String) table.get(key);
		return (message != null) ? message : key;
	}
}
