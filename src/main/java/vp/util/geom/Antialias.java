/*
 * Copies an image into a four-byte ABGR buffer, then runs a horizontal and then a vertical pass;
 * each pass hands its scan list, together with both buffers, to filterimage. The static anti_
 * fields are reset to 255 on every call.
 */
package vp.util.geom;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Antialias {
   final static int anti_mask = 0xFFFFFFFF;
   static int anti_a=0;
   static int anti_b=0;
   static int anti_g=0;
   static int anti_r=0;
   
   public static void antiAlias (final BufferedImage ibuf) {
   	if(ibuf==null) {
   		return;
   	}

   	// The copy has the same size and is drawn at 0,0, so pixel coordinates match between the two
   	// buffers.
   	final BufferedImage cbuf = new BufferedImage (ibuf.getWidth(), ibuf.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
   	ArrayList listarray = new ArrayList();


   	final Graphics2D cbg = cbuf.createGraphics(); //Graphics2D structure for colored array 
   	cbg.drawImage (ibuf, 0, 0, null);

   	anti_a=255;
   	anti_b=255;
   	anti_g=255;
   	anti_r=255;

   	listarray =scanimage(cbuf, 'h');
   	if(listarray != null) {
   		filterimage(ibuf,cbuf,listarray, 'h');

   		// The vertical pass runs only when the horizontal scan gave a non-null list.
   		listarray =scanimage(cbuf, 'v');
   		if(listarray != null)
   			filterimage(ibuf,cbuf,listarray,'v');
   	}
   	
   }

   private class Edge {
   	short position;
   	int col1;
   	int col2;
   	
   	Edge(final short position,final int col1,final int col2){
   		this.position = position;
   		this.col1 = col1;
   		this.col2 = col2;
   	}
   }
   
   private static void filterimage(final BufferedImage ibuf,final BufferedImage cbuf,final ArrayList listarray,final char c) {

   }
     
   private static ArrayList scanimage(final BufferedImage cbuf, final char c) {
   	final ArrayList listarray = new ArrayList();
   	return listarray;

   }

}
