/*
 * Defines a vertex style whose outline, fill and text colours all come from
 * VPSettings.Colors.CLEAR. Its path is a 1x1 rectangle at the origin, and this constructor sets no
 * short name.
 */
package vp.visual.type;

import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import vp.gui.VPSettings;

public class InvisibleVertex extends Type {

    public InvisibleVertex() {
        super();
        outlineColor = VPSettings.Colors.CLEAR;
        fillColor = VPSettings.Colors.CLEAR;
        fontColor = VPSettings.Colors.CLEAR;
        font = new Font("Palatino Linotype",Font.PLAIN, 10);
        drawPath = new GeneralPath(new Rectangle2D.Float(0, 0, 1, 1));
        shape = "Rectangle";
        name = "Invisible Vertex";
    }
            
}
