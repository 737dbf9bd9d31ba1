package vp.visual.type;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 *
 * EdgeType containing the default values for the attributes.
 */
public class DefaultEdgeType3 extends Type {

    public DefaultEdgeType3(){
        super();
        // A dark red outline is used. No fill color, font or shortName is set here.
        outlineColor = new Color(128,0,0);
        shape = "Line";
        name = "Default Edge Type 3";
        curvature = 0;
        drawPath = new GeneralPath();
    }

}
