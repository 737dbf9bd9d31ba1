/*
 * Sets up a decoration style with a black outline, RGB (0,213,0) fill and red 10-point Dialog
 * text. Its starting path is a 10x10 ellipse at (5,5).
 */
package vp.visual.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public class DefaultDecorationType1 extends Type {

    public DefaultDecorationType1(){
        super();
        outlineColor = Color.black;
        fillColor = new Color(0,213,0);
        fontColor = Color.red;
        font = new Font(Font.DIALOG,Font.PLAIN, 10);
        drawPath = new GeneralPath(new Ellipse2D.Float(5f, 5f, 10f, 10f));
        shape = "Ellipse";
        name = "Default Decoration Type 1";
        shortName = "Type1";
                }

}
