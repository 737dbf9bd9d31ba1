package vp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;

import org.junit.Test;

public class VPPropertiesTest
{
	@Test
	public void timeIsTheAverageOfTheLastTenWithoutSmallestAndLargest()
	{
		VPProperties.reportTime("taskA", 1000);
		for (int i = 0; i < 8; i++)
			VPProperties.reportTime("taskA", 100);
		VPProperties.reportTime("taskA", 10);
		// This eleventh timing pushes out the 1000. The kept ten are eight 100s and two 10s,
		// giving (10 + 700) / 8 = 88 by integer division.
		VPProperties.reportTime("taskA", 10);
		// the oldest value (1000) has dropped out; one 10 and one 100 are left out of the average
		assertEquals((10 + 7 * 100) / 8, VPProperties.getTime("taskA"));
		// of two timings none is left out
		VPProperties.reportTime("taskB", 100);
		VPProperties.reportTime("taskB", 300);
		// (100 + 300) / 2 = 200.
		assertEquals(200, VPProperties.getTime("taskB"));
	}

	@Test
	public void propertiesFileThatCannotBeOpenedLeavesTheDefaults()
	{
		File file = new File("vp.properties");
		// The test is skipped if a real vp.properties exists, so such a file is never replaced or
		// deleted here.
		assumeFalse(file.exists());
		assertTrue(file.mkdir()); // a folder of that name: the file cannot be opened
		try
		{
			VPProperties.readProperties();
			VPProperties.writeProperties();
			// With nothing read, generateGraph keeps its default of 5.
			assertEquals(5, VPProperties.getTime("generateGraph"));
		}
		finally
		{
			file.delete();
		}
	}
}
