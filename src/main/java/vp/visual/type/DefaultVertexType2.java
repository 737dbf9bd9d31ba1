/*
 * Defines a vertex style like the first default but with a (255,193,193) fill and italic 10-point
 * Palatino Linotype. Its outline and text are black.
 */
package vp.visual.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class DefaultVertexType2 extends Type {

    public DefaultVertexType2(){
        super();
        outlineColor = Color.black;
        fillColor = new Color(255,193,193);
        fontColor = Color.black;
        font = new Font("Palatino Linotype",Font.ITALIC, 10);
        drawPath = new GeneralPath(new Rectangle2D.Float(5, 5, 10, 10));
        shape = "Rectangle";
        name = "Default Vertex Type 2";
        shortName = "Type2";
    }

}
