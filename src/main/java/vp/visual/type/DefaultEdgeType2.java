package vp.visual.type;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 *
 * EdgeType containing the default values for the attributes.
 */
public class DefaultEdgeType2 extends Type {

    public DefaultEdgeType2(){
        super();
        outlineColor = Color.black;
        // This type uses the DOTTED_LINE constant, where the other edge types use "Line".
        shape = DOTTED_LINE;
        name = "Default Edge Type 2";
        curvature = 0;
        drawPath = new GeneralPath();
    }

}
