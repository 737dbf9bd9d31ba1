/*
 * Sets up a decoration style where outline and fill share the same green, RGB (0,213,0). Labels
 * are red 9-point Dialog, and the starting path is a 10x10 ellipse at (5,5).
 */
package vp.visual.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public class DefaultDecorationType3 extends Type {

    public DefaultDecorationType3(){
        super();
        outlineColor = new Color(0,213,0);
        fillColor = new Color(0,213,0);
        fontColor = Color.red;
        font = new Font(Font.DIALOG,Font.PLAIN, 9);
        drawPath = new GeneralPath(new Ellipse2D.Float(5, 5, 10, 10));
        shape = "Ellipse";
        name = "Default Decoration Type 3";
        shortName = "Type3";
                }

}
