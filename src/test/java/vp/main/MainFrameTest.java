package vp.main;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import org.junit.After;
import org.junit.Test;

import vp.graph.PathwayGraph;

public class StartTest
{
	@After
	public void close() throws Exception
	{
		closeAll();
	}

	@Test
	public void loadsHsPathway() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		assertEquals(6, g.getVertexList().size());
		assertEquals(6, g.getEdgeList().size());
	}
}
