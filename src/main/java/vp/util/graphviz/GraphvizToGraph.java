package vp.util.graphviz;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import vp.graph.DataClass;
import vp.graph.GraphDataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.util.StringBreaker;
import vp.util.VPProperties;
import vp.util.database.DBQuery;

/** Graphviz binding class.  Designed to take in a 
 * GraphDataClass object, and generate from it
 * a pathway graph.  Requires external installation
 * of Graphviz.
 * After Graphviz is installed, user must set the PATH variable
 * to (graphviz install path)\bin before graphviz can be used 
 * to render images.*/
public class GraphvizToGraph {

	private BufferedReader br;
	private ArrayList edgesToAdd;
	private File f;
	private File outFile;
	private String graphDataID;
	private GraphDataClass graphData;
	private ArrayList reactions;
	private long startTime;
	private BufferedWriter test;
	private ArrayList verticesToAdd;
	private PathwayGraph pGraph;

	/** Creates an instance of the new class.
	* @param pGraph an open, current, PathwayGraph object
	* @param graphData a graph data class to be used to build a list of edges
	*/
	public GraphvizToGraph(PathwayGraph pGraph, GraphDataClass graphData) {
		this.pGraph = pGraph;
		this.graphData = graphData;
		verticesToAdd = new ArrayList();
		edgesToAdd = new ArrayList();
		pGraph.setGraphDataClass(graphData);
		graphDataID = 	(String)graphData.get("id");
	}// constructor

	/** Method to check the edges making up a reaction against those that are already
	* in the built graph.  If an edge already exists in the opposite direction, it is
	* replaced by an edge running both ways between the two respective vertices. */
	private void checkEdge(PathwayVertex vertA, PathwayVertex vertB, Set enzymes, Set genes, String reactionID) {
		// a reaction may come without enzymes or genes (see generateGraph): its link gets none
		if (enzymes == null) enzymes = new HashSet();
		if (genes == null) genes = new HashSet();
		ListIterator it = edgesToAdd.listIterator();
		Iterator eit = enzymes.iterator();
		while (it.hasNext()) {
			PathwayEdge current = (PathwayEdge)(it.next());
			// Vertices are compared by identity, which works because checkVertices hands back the
			// same PathwayVertex for equal data classes. A repeat in the same direction adds
			// nothing, not even this reaction's enzymes.
			if (current.getVertexA() == vertA && current.getVertexB() == vertB) {
				return;
			} else if (current.getVertexA() == vertB && current.getVertexB() == vertA) {
				PathwayEdge old = current;
				// The merged two-way edge keeps the earlier edge's data class and decorations;
				// this reaction's enzymes and genes are not added to it.
				PathwayEdge pe = new PathwayEdge(old.getGraph(), DBQuery.getUniqueID(), old.getDataClass(), old.getVertexA(), old.getVertexB(), PathwayEdge.BOTH);
				ListIterator decIter = old.getDecorationIterator();
				while (decIter.hasNext()) {
					try {
						pe.addDecoration((PathwayDecoration)(decIter.next()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					// Removing while the list iterator is open is tolerated only because the
					// method returns straight after without advancing it.
					edgesToAdd.remove(old);
					edgesToAdd.add(pe);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
		// The edge's data class is keyed by the reaction id, and its Enzymes and Genes entries are
		// lists built from the sets.
		PathwayEdge newLink = new PathwayEdge(pGraph, DBQuery.getUniqueID(),new DataClass(reactionID, pGraph, true), vertA, vertB, PathwayEdge.FORWARD);
		newLink.getDataClass().put("Enzymes", new ArrayList(enzymes));
		newLink.getDataClass().put("Genes", new ArrayList(genes));
		while (eit.hasNext()) {
			DataClass current = (DataClass)(eit.next());
			PathwayDecoration pwe = new PathwayDecoration(pGraph, DBQuery.getUniqueID(), current, newLink, 1);
			try {
				newLink.addDecoration(pwe);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		edgesToAdd.add(newLink);
	}//checkEdge method


	/** Method to check the reactions (represented by sources and sinks) vertices 
	* to see if they have already been defined and added to the graph. Returns an array
	* of correctly defined Pathway Vertices. */
	private PathwayVertex[] checkVertices(Set verts) {
		// verts must not be null. Each element yields exactly one slot, either an existing vertex
		// or a new one, so the array is always filled.
		PathwayVertex[] returnVerts = new PathwayVertex[verts.size()];
		Iterator it = verts.iterator();
		int i = 0;
		while (it.hasNext()) {
			boolean add = true;
			DataClass source = (DataClass)it.next();
			ListIterator currentVerts = verticesToAdd.listIterator();
			while (currentVerts.hasNext()) {
				PathwayVertex v = (PathwayVertex)(currentVerts.next());
				// Matching on DataClass.equals makes a compound shared by several reactions a
				// single vertex.
				if (v.getDataClass().equals(source)){
					add = false;
					returnVerts[i] = v;
					i++;
					break;
				}
			}
			if (add) {
				// Start positions are random, x in [0, 400) and y in [0, 200); the layout moves
				// them later.
				returnVerts[i] =  new PathwayVertex(pGraph, DBQuery.getUniqueID(), source, (int)(Math.random()*400), (int)(Math.random()*200), -1, -1.0);
				verticesToAdd.add(returnVerts[i]);
				i++;
			}
		}
		return returnVerts;
	} //checkVertices method


	/** Main method in the class.  Responsible for generating the edge list and vertex
	* list from the queried reactions. This is called only after query has been executed.
	* Enzymes in this method is defined to be a set of DataClass objects.  */
	public void generateGraph() {
		// reactions is set only by query(), so query() must run first or this throws
		// NullPointerException.
		for (int i = 0; i < reactions.size(); i++) {
			DataClass r = (DataClass)reactions.get(i);
			Set sources = (Set)(r.get("sources"));
			Set sinks = (Set)(r.get("sinks"));
			Set enzymes = (Set)(r.get("enzymes"));
			Set genes = (Set)(r.get("genes"));
			
			/** enable the gene and enzyme tool buttons if this graph definitely
			* has enzymes and genes associated with it. */
			if (enzymes != null) {
				pGraph.getParent().getToolBar().getEnzymeButton().setEnabled(true);
			}
			if (genes != null) {
				pGraph.getParent().getToolBar().getGeneButton().setEnabled(true);
			}


			PathwayVertex[] sourceV = checkVertices(sources);
			PathwayVertex[] sinkV = checkVertices(sinks);
			// Every source is joined to every sink: 2 sources and 3 sinks give 6 checkEdge calls.
			for (int j = 0; j < sourceV.length; j++) {
				for (int k = 0; k < sinkV.length; k++) {
					checkEdge(sourceV[j], sinkV[k], enzymes, genes, (String)r.get("id"));
				}
			}
		}
	}//generateGraph method


	/** returns the buildd PathwayGraph object. */
	public PathwayGraph getGraph() {
		return pGraph;
	}//getGraph method


	/** main query call, calls all necessary queries.*/
	public void query() {
		reactions = DBQuery.getHMRReactions((String)(graphData.get("id")), pGraph);
	}//query


	public void runAlgorithm() throws FileNotFoundException {
		//run spring embedded layout algorithm
		for (int i = 0; i < verticesToAdd.size(); i++) {
			pGraph.addVertex((PathwayVertex)verticesToAdd.get(i));
		}
		for (int i = 0; i < edgesToAdd.size(); i++) {
			pGraph.addEdge((PathwayEdge)edgesToAdd.get(i));
		}
		SpringEmbeddedLayout spring = new SpringEmbeddedLayout(pGraph);
		spring.doLayout();
		pGraph = null;
		// The layout's graph replaces the field, so getGraph() returns the laid-out graph
		// afterwards.
		pGraph = spring.getPathwayGraph();

		//fix any position errors when building the graph and layout
		int lowestX = 500;
		int lowestY = 500;
		Iterator lit = pGraph.getVertexIterator();
		while (lit.hasNext()) {
			PathwayVertex v = (PathwayVertex)lit.next();
			int xPos = v.getXPosition();
			int yPos = v.getYPosition();
			lowestX = (xPos < lowestX) ? xPos : lowestX;
			lowestY = (yPos < lowestY) ? yPos : lowestY;
		}
		int xShift = 0;
		int yShift = 0;
		if (lowestX < 0) {
			xShift = Math.abs(lowestX) + 25;
		}
		if (lowestY < 0) {
			yShift = Math.abs(lowestY) + 25;
		}
		lit = pGraph.getVertexIterator();
		while (lit.hasNext()) {
			PathwayVertex v = (PathwayVertex)lit.next();
			int newX = v.getXPosition() + xShift;
			int newY = v.getYPosition() + yShift;
			v.setXPosition(newX);
			v.setYPosition(newY);
			// The position is kept both in the vertex's fields and in its on-screen location, so
			// both are updated.
			v.setLocation(newX, newY);
		}
		pGraph.repaint();
	}//runAlgorithm method

	
	/** main method responsible for generating and running the Graphviz commands that lyout the
	* graph, returning the algorithm data to the graphics window. */
	private void setUpGraphviz(InputStream input) {

		/** first layout of the graph, uses temp.dot (graphviz ready graph layout 
		file */

		File graphvizFile = new File(VPProperties.getFilePath() + "\\graphv.bat");
		try {
			if (graphvizFile.exists()) {
				graphvizFile.delete();
			}
			graphvizFile.createNewFile();
		} catch (IOException createException) {
			createException.printStackTrace();
		}
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(graphvizFile));
		} catch (IOException openException) {
			openException.printStackTrace();
		}
		Object connector = null;
		//create command String
		String graphvizString = "neato -Gpack -Goverlap=false " + VPProperties.getFilePath() + "\\etc\\temp\\temp.dot > " + VPProperties.getFilePath() + "\\etc\\temp\\outResult.txt";

		try {
			// exit ends the shell once neato has written its output.
			bw.write(graphvizString + "\nexit\n");
			bw.flush();
			bw.close();
		} catch (IOException writeException) {
			writeException.printStackTrace();
		}

		try {
			connector = Runtime.getRuntime().exec("graphv.bat");
		} catch (Exception e) {
			System.out.println("couldn't run script!!");
			e.printStackTrace();
			connector = null;
		}

		// check if the command executed properly
		if (connector != null) {
			if (connector instanceof Process) {
				try {
					// Waiting lets neato finish writing outResult.txt before it is read. A nonzero
					// exit code is only printed and reading still goes ahead.
					int code = ((Process) connector).waitFor();
					if (code != 0) {
						System.out.println("process exit code is : " + code);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			connector = null;
		}


		// read the graphviz output file back into the graph
		File outFile = new File("etc\\temp\\outResult.txt");
		try {
			br = new BufferedReader(new FileReader(outFile));
			Pattern patt = Pattern.compile("(\\d+)"); //pattern to find each line of position data
			String s;

			while ((s = br.readLine()) != null) {
				PathwayVertex pv = null;
				s.trim();
				StringTokenizer stkr = new StringTokenizer(s);
				// A blank line has no token, so nextToken throws NoSuchElementException.
				String firstWord = stkr.nextToken();
				//find the first row that contains data on vertex positions ie. the number
				if (patt.matcher(firstWord).find() && s.indexOf("label") != -1) { //then this is a vertex line
					// The label runs from label= up to ", pos". Quotes are dropped and backslashes
					// become spaces, so an escaped "\n" turns into " n" and is then removed:
					// "Acetyl\nCoA" becomes AcetylCoA.
					String preLabel1 = s.substring(s.indexOf("label=")+6);
					String preLabel2 = preLabel1.substring(0, preLabel1.indexOf(", pos"));
					String label = preLabel2.replaceAll("\"", "");
					label = label.replace('\\', ' ');
					label = label.replaceAll(" n", "");
					StringTokenizer ltkr = new StringTokenizer(label, "\n");
					String label2 = "";
					while (ltkr.hasMoreTokens()) {
						String tok = ltkr.nextToken();
						label2 = label2 + tok;
					}
					//first find the vertex in the vertices list and set the position
					Iterator it = verticesToAdd.iterator();
					while (it.hasNext()) {
						PathwayVertex temp = (PathwayVertex)it.next();
						if (temp.getDataClass().get("Name").equals(label)) {
							pv = temp;
							break;
						}
					}
					// The +5 skips pos= and the opening quote. For pos="123,45" x is 123 and y is
					// 45. A decimal coordinate makes Integer.valueOf throw NumberFormatException,
					// which is not caught here.
					String prePos = s.substring(s.indexOf("pos=")+5);
					String pos = prePos.substring(0, prePos.indexOf("\""));
					String xPos = pos.substring(0, pos.indexOf(","));
					String yPos = pos.substring(pos.indexOf(",")+1);
					pv.setXPosition(Integer.valueOf(xPos));
					pv.setYPosition(Integer.valueOf(yPos));
				}
			}//while loop
		} catch (FileNotFoundException fileNotFoundException) {
			fileNotFoundException.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Vertices and edges are added even when the output file could not be read.
		for (int i = 0; i < verticesToAdd.size(); i++) {
			pGraph.addVertex((PathwayVertex)verticesToAdd.get(i));
		}
		for (int i = 0; i < edgesToAdd.size(); i++) {
			pGraph.addEdge((PathwayEdge)edgesToAdd.get(i));
		}
		graphvizFile.delete();
	}//setUpGraphviz method


	private File writeDotFile(PathwayGraph pGraph) {
		File temp = null;
		try{
			temp = new File("etc\\temp\\temp.dot");
			BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
			Iterator it = edgesToAdd.iterator();
			Iterator iter = verticesToAdd.iterator();
			// An undirected graph with "--" edges, so FORWARD and BOTH edges are written alike.
			// Nodes are named by their data class id and edge len is neato's target length.
			bw.write("graph \"temp\" { \n");
			bw.write("edge [len=\"1.5\"];\n");
			while (iter.hasNext()) {
				PathwayVertex current = (PathwayVertex)(iter.next());
				bw.write("\t" + current.getDataClass().get("id") + "[label=" + "\"" + StringBreaker.breakStringEscape(current.getLabel()) + "\"];\n");
				bw.flush();
			}
			while (it.hasNext()) {
				PathwayEdge current = (PathwayEdge)(it.next());
				bw.write("\t" + ((PathwayVertex)current.getVertexA()).getDataClass().get("id") + " -- " 
				+ ((PathwayVertex)current.getVertexB()).getDataClass().get("id") + ";\n");
				bw.flush();
			}
			bw.write("}");
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}//writeDotFile method
}//GraphvizToGraph class
