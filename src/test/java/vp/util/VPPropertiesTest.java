package vp.util;

import static org.junit.Assert.assertEquals;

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
		VPProperties.reportTime("taskA", 10);
		// the oldest value (1000) has dropped out; one 10 and one 100 are left out of the average
		assertEquals((10 + 7 * 100) / 8, VPProperties.getTime("taskA"));
	}
}
