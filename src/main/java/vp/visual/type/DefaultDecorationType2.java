/*
 * Builds a rectangle decoration whose fill colour depends on a numeric string. Larger values give
 * redder fills, smaller ones move through orange and yellow to green, and text that is not a
 * number gives light gray.
 */
package vp.visual.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class DefaultDecorationType2 extends Type {

    public DefaultDecorationType2(String value){
        super();
        try {
		double d = Double.parseDouble(value);
		
		// Thresholds are checked from the top down; "2.5" lands in [2,3) and gives (255,150,0),
		// while any value under 0.25, negatives included, gives (0,229,0).
		if( d >= 4 ){
			fillColor = new Color(255,0,0);
		} else if( d >= 3 && d < 4 ){
			fillColor = new Color(255,74,0);
		} else if( d >= 2 && d < 3 ){
			fillColor = new Color(255,150,0);
		} else if( d >= 1 && d < 2 ){
			fillColor = new Color(255,200,0);
		} else if( d >= 0.5 && d < 1 ){
			fillColor = new Color(255,255,0);
		} else if( d >= 0.33 && d < 0.5) {
			fillColor = new Color(128,255,0);
		} else if( d >= 0.25 && d < 0.33 ){
			fillColor = new Color(0,255,0);
		} else if( d < 0.25 ){
			fillColor = new Color(0,229,0);
		}
        } catch ( NumberFormatException nfe ){
		fillColor = Color.lightGray;
        }
        // The outline copies whichever fill was chosen, gray included, so no separate border
        // shows.
        outlineColor = fillColor;
        fontColor = Color.black;
        font = new Font(Font.DIALOG,Font.PLAIN, 9);
        drawPath = new GeneralPath(new Rectangle2D.Float(5, 5, 10, 10));
        shape = "Rectangle";
        name = "Default Decoration Type 2";
        shortName = "Type2";
    }

}
