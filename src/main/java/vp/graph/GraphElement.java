package vp.graph;

/**
 * <CODE>GraphElement</CODE> is the base interface for all the elements
 * (for example vertices and edges) that conform a <B>Graph</B> data type.
 *
 * <!-- SCROLL -->
 *
 * The following interfaces directly extend GraphElement:
 * <DL>
 *  <DT><I><FONT COLOR="forestgreen">Edge</FONT></I></DT>
 *  <DD>Interface which a class representing an <B>Edge</B> must implement
 *      in order to be stored in a <CODE>Graph</CODE>.</DD>
 *
 *  <DT><I><FONT COLOR="forestgreen">Vertex</FONT></I>
 *  <DD>Interface which a class representing a <B>Vertex</B> must implement
 *      in order to be stored in a <CODE>Graph</CODE>.</DD>
 * </DL>
 *
 * The reason why GraphElement is an interface and not a class (e.g.
 * <CODE>AbstractGraphElement</CODE>) because a GraphElement could be an
 * Edge as well as a Vertex, and therefore two classes could not inherit
 * from the same base class.
 *
 * @see           Edge
 * @see           Vertex
 */
 
public interface GraphElement
   {
  } // End of interface GraphElement
