package vp.util.graphviz;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;

/**
 * SpringEmbeddedLayout.java
 *
 * Lays out the vertices of a graph with a spring embedder (Fruchterman and
 * Reingold): all vertices repel each other, linked vertices attract each
 * other. The start is seeded, so a graph is always laid out the same way.
 * Afterwards overlapping vertices are pushed apart and the drawing is moved
 * to the top left corner.
 *
 */

public class SpringEmbeddedLayout
{
	private static final int ITERATIONS = 300;
	private static final double GAP = 10;		// least space between two vertices
	private static final double MARGIN = 25;	// space left above and to the left of the drawing

	private PathwayGraph graph;
	private int n;
	private double[] x, y, w, h;

	public SpringEmbeddedLayout(PathwayGraph graph)
	{
		this.graph = graph;
	}

	public void doLayout()
	{
		List vertices = new ArrayList(graph.getVertexList());
		n = vertices.size();
		if (n == 0)
			return;
		x = new double[n];
		y = new double[n];
		w = new double[n];
		h = new double[n];

		// sizes (rounded, so that they do not depend on where a vertex stands), and the ideal distance k of two linked vertices
		Map index = new IdentityHashMap();
		double size = 0;
		for (int i = 0; i < n; i++)
		{
			Rectangle2D bounds = ((PathwayVertex) vertices.get(i)).getBounds2D();
			w[i] = Math.round(bounds.getWidth());
			h[i] = Math.round(bounds.getHeight());
			size += Math.max(w[i], h[i]);
			index.put(vertices.get(i), Integer.valueOf(i));
		}
		double k = size / n + 2 * GAP;

		// the neighbours of each vertex
		int[][] neighbours = new int[n][];
		for (int i = 0; i < n; i++)
		{
			List list = graph.getNeighborList((PathwayVertex) vertices.get(i));
			List found = new ArrayList();
			for (int j = 0; j < list.size(); j++)
			{
				Integer other = (Integer) index.get(list.get(j));
				if (other != null && other.intValue() != i)
					found.add(other);
			}
			neighbours[i] = new int[found.size()];
			for (int j = 0; j < found.size(); j++)
				neighbours[i][j] = ((Integer) found.get(j)).intValue();
		}

		// seeded start in a square
		double side = k * Math.sqrt(n);
		Random random = new Random(4711);
		for (int i = 0; i < n; i++)
		{
			x[i] = random.nextDouble() * side;
			y[i] = random.nextDouble() * side;
		}

		double[] dx = new double[n];
		double[] dy = new double[n];
		for (int iteration = 0; iteration < ITERATIONS; iteration++)
		{
			double temperature = side / 10 * (1 - (double) iteration / ITERATIONS) + 1;
			double cx = 0, cy = 0;
			for (int i = 0; i < n; i++)
			{
				dx[i] = 0;
				dy[i] = 0;
				cx += x[i] / n;
				cy += y[i] / n;
			}
			// repulsion between all vertices
			for (int i = 0; i < n; i++)
			{
				for (int j = i + 1; j < n; j++)
				{
					double ddx = x[i] - x[j];
					double ddy = y[i] - y[j];
					double d = Math.sqrt(ddx * ddx + ddy * ddy);
					if (d < 0.01)
					{
						ddx = 0.01 * (j - i);
						ddy = 0.01;
						d = Math.sqrt(ddx * ddx + ddy * ddy);
					}
					double force = k * k / d;
					dx[i] += ddx / d * force;
					dy[i] += ddy / d * force;
					dx[j] -= ddx / d * force;
					dy[j] -= ddy / d * force;
				}
			}
			// attraction of linked vertices, and a pull to the centre that keeps unlinked parts together
			for (int i = 0; i < n; i++)
			{
				for (int j = 0; j < neighbours[i].length; j++)
				{
					int other = neighbours[i][j];
					double ddx = x[i] - x[other];
					double ddy = y[i] - y[other];
					double d = Math.sqrt(ddx * ddx + ddy * ddy);
					dx[i] -= ddx * d / k;
					dy[i] -= ddy * d / k;
				}
				dx[i] -= x[i] - cx;
				dy[i] -= y[i] - cy;
			}
			// move, at most by the temperature
			for (int i = 0; i < n; i++)
			{
				double d = Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]);
				if (d > 0)
				{
					double step = Math.min(d, temperature);
					x[i] += dx[i] / d * step;
					y[i] += dy[i] / d * step;
				}
			}
		}

		removeOverlaps();

		// move the drawing to the top left corner and place the vertices
		double left = Double.MAX_VALUE, top = Double.MAX_VALUE;
		for (int i = 0; i < n; i++)
		{
			left = Math.min(left, x[i] - w[i] / 2);
			top = Math.min(top, y[i] - h[i] / 2);
		}
		for (int i = 0; i < n; i++)
		{
			int newX = (int) Math.round(x[i] - left + MARGIN);
			int newY = (int) Math.round(y[i] - top + MARGIN);
			PathwayVertex vertex = (PathwayVertex) vertices.get(i);
			vertex.setXPosition(newX);
			vertex.setYPosition(newY);
			vertex.setLocation(newX, newY);
		}
	}

	public PathwayGraph getPathwayGraph()
	{
		return graph;
	}

	// pushes overlapping vertices apart along the shorter way; if that does not settle, spreads the drawing
	private void removeOverlaps()
	{
		for (int pass = 0; pass < 200 && pushApart(); pass++)
			;
		while (pushApart())
		{
			double cx = 0, cy = 0;
			for (int i = 0; i < n; i++)
			{
				cx += x[i] / n;
				cy += y[i] / n;
			}
			for (int i = 0; i < n; i++)
			{
				x[i] = cx + (x[i] - cx) * 1.2;
				y[i] = cy + (y[i] - cy) * 1.2;
			}
		}
	}

	// one pass over all pairs; true if some pair overlapped
	private boolean pushApart()
	{
		boolean overlapped = false;
		for (int i = 0; i < n; i++)
		{
			for (int j = i + 1; j < n; j++)
			{
				double ddx = x[j] - x[i];
				double ddy = y[j] - y[i];
				double overlapX = (w[i] + w[j]) / 2 + GAP - Math.abs(ddx);
				double overlapY = (h[i] + h[j]) / 2 + GAP - Math.abs(ddy);
				if (overlapX > 0 && overlapY > 0)
				{
					overlapped = true;
					if (overlapX < overlapY)
					{
						double sign = ddx < 0 ? -1 : 1;
						x[i] -= sign * overlapX / 2;
						x[j] += sign * overlapX / 2;
					}
					else
					{
						double sign = ddy < 0 ? -1 : 1;
						y[i] -= sign * overlapY / 2;
						y[j] += sign * overlapY / 2;
					}
				}
			}
		}
		return overlapped;
	}
}
