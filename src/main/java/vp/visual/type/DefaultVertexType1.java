/*
 * Defines a vertex style with black outline and text, 10-point plain Palatino Linotype, and a
 * 10x10 rectangle at (5,5) as the starting path.
 */
package vp.visual.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 *
 * VertexType containing the default values for the attributes.
 */
public class DefaultVertexType1 extends Type {

    public DefaultVertexType1(){
        super();
        outlineColor = Color.black;
        // The packed integer gives red 135, green 206 and blue 250.
        fillColor = new Color((135 << 16) | (206 << 8) | 250);
        fontColor = Color.black;
        font = new Font("Palatino Linotype",Font.PLAIN, 10);
        drawPath = new GeneralPath(new Rectangle2D.Float(5, 5, 10, 10));
        shape = "Rectangle";
        name = "Default Vertex Type 1";
        shortName = "Type1";
    }

}
