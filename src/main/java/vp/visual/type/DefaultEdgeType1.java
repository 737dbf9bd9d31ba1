package vp.visual.type;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 *
 * EdgeType containing the default values for the attributes.
 */
public class DefaultEdgeType1 extends Type {

    public DefaultEdgeType1(){
        super();
        outlineColor = Color.black;
        shape = "Line";
        name = "Default Edge Type 1";
        curvature = 0;
        // The path starts empty. No fill color or font is set, so those keep the superclass
        // values.
        drawPath = new GeneralPath();
    }

}
