/*
 * Converts visual types to and from property files: saveType writes a type's colours, font, shape
 * and curvature under the keys that readType reads back. The get*Types methods return the built-in
 * defaults followed by every readable file in the matching folder. DIRECTORIES, indexed by the
 * element-type number, ties the two directions together, so a type saved as an edge type is loaded
 * with the edge types. After a successful save, the current graph is told to refresh the matching
 * list of available types.
 */
package vp.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import vp.graph.PathwayGraph;
import vp.gui.components.DialogFactory;
import vp.main.MainFrame;
import vp.visual.type.DefaultDecorationType2;
import vp.visual.type.DefaultDecorationType3;
import vp.visual.type.DefaultEdgeType2;
import vp.visual.type.DefaultEdgeType3;
import vp.visual.type.DefaultVertexType1;
import vp.visual.type.DefaultVertexType2;
import vp.visual.type.DefaultVertexType3;
import vp.visual.type.Type;

/**
 * SaveType.java
 *
 * Saves visual types to .type files (java.util.Properties text) and reads the
 * saved types of etc/types/vertex, etc/types/edge and etc/types/decoration
 * back, together with the program's simple default types.
 *
 */

public class SaveType
{
	/**
	 * Indexed by Type.VERTEX, Type.EDGE and Type.DECORATION, so its order must match those
	 * constants' values.
	 */
	private static final String[] DIRECTORIES = {"vertex", "edge", "decoration"};

	private SaveType()
	{
	}

	// two types match when their colours, fonts, shapes and curvatures are the same (null-safe)
	public static boolean matchTypes(Type a, Type b)
	{
		// Two nulls match; a null never matches a non-null type.
		if (a == null || b == null)
			return a == b;
		// Names and short names are not compared, so types that differ only in name match.
		return same(a.getOutlineColor(), b.getOutlineColor())
			&& same(a.getFillColor(), b.getFillColor())
			&& same(a.getFontColor(), b.getFontColor())
			&& sameFont(a.getFont(), b.getFont())
			&& same(a.getShape(), b.getShape())
			&& a.getCurvature() == b.getCurvature();
	}

	/**
	 * A new list is built, and the folder is read again, on every call; the built-in types always
	 * come first.
	 */
	public static List getVertexTypes()
	{
		List types = new ArrayList();
		types.add(new DefaultVertexType1());
		types.add(new DefaultVertexType2());
		types.add(new DefaultVertexType3());
		types.addAll(loadTypes(Type.VERTEX));
		return types;
	}

	public static List getEdgeTypes()
	{
		List types = new ArrayList();
		types.add(new DefaultEdgeType2());
		types.add(new DefaultEdgeType3());
		types.addAll(loadTypes(Type.EDGE));
		return types;
	}

	public static List getDecorationTypes()
	{
		List types = new ArrayList();
		types.add(new DefaultDecorationType2("N/A"));
		types.add(new DefaultDecorationType3());
		types.addAll(loadTypes(Type.DECORATION));
		return types;
	}

	// elementType: 0 = vertex, 1 = edge, 2 = decoration; the saved type is named after the file
	public static void saveType(MainFrame parent, int elementType, Type type, File file)
	{
		// The .type check ignores case, and the name drops the last five characters: Blue.TYPE
		// gives the name Blue, and a chosen file blue becomes blue.type with the name blue.
		if (!file.getName().toLowerCase().endsWith(".type"))
			file = new File(file.getPath() + ".type");
		String name = file.getName().substring(0, file.getName().length() - 5);

		Properties p = new Properties();
		p.setProperty("name", name);
		// put and putColor skip null values because Properties rejects them; readType then gets
		// null for the missing key.
		put(p, "shortName", type.getShortName());
		putColor(p, "outlineColor", type.getOutlineColor());
		putColor(p, "fillColor", type.getFillColor());
		putColor(p, "fontColor", type.getFontColor());
		if (type.getFont() != null)
		{
			p.setProperty("fontName", type.getFont().getName());
			p.setProperty("fontStyle", String.valueOf(type.getFont().getStyle()));
			p.setProperty("fontSize", String.valueOf(type.getFont().getSize()));
		}
		put(p, "shape", type.getShape());
		p.setProperty("curvature", String.valueOf(type.getCurvature()));

		try
		{
			// An existing file of the same name is overwritten.
			OutputStream out = new FileOutputStream(file);
			try
			{
				p.store(out, "VitaPad " + DIRECTORIES[elementType] + " type");
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			// On failure the user is told, and the method returns before the graph's type lists
			// are refreshed.
			e.printStackTrace();
			DialogFactory.createDialog(parent, IconFactory.getErrorIcon(), "Error", "Type not saved!",
				"The type could not be saved \nto " + file.getName() + ".", DialogFactory.OK_ONLY);
			return;
		}

		PathwayGraph graph = parent.getPathwayGraph();
		// Any value other than VERTEX or EDGE refreshes the decoration types.
		if (elementType == Type.VERTEX)
			graph.updateAvailableVertexTypes();
		else if (elementType == Type.EDGE)
			graph.updateAvailableEdgeTypes();
		else
			graph.updateAvailableDecorationTypes();
	}

	// reads the .type files of etc/types/<vertex|edge|decoration>, in the order of their names
	private static List loadTypes(int elementType)
	{
		List types = new ArrayList();
		// The path is relative, so it is resolved against the working directory.
		File dir = new File("etc" + File.separator + "types" + File.separator + DIRECTORIES[elementType]);
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or is not a directory, and the result
		// is then an empty list.
		if (files == null)
			return types;
		// Sorting the File objects orders the types by path name, which gives the same order on
		// every call.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".type"))
			{
				try
				{
					types.add(readType(files[i], elementType));
				}
				catch (Exception e)
				{
					// A file that cannot be read or parsed, such as one with a fontName but no
					// fontSize, is skipped, and the remaining files still load.
					e.printStackTrace();
				}
			}
		}
		return types;
	}

	private static Type readType(File file, int elementType) throws IOException
	{
		Properties p = new Properties();
		InputStream in = new FileInputStream(file);
		try
		{
			p.load(in);
		}
		finally
		{
			in.close();
		}

		Font font = null;
		// A font is built only when fontName is present; fontStyle and fontSize must then be
		// integers.
		if (p.getProperty("fontName") != null)
			font = new Font(p.getProperty("fontName"), Integer.parseInt(p.getProperty("fontStyle")),
				Integer.parseInt(p.getProperty("fontSize")));
		String shape = p.getProperty("shape");

		Type type = new Type(getColor(p, "outlineColor"), getColor(p, "fillColor"), getColor(p, "fontColor"), font,
			getPath(elementType, shape), shape, p.getProperty("name"), p.getProperty("shortName"));
		type.setCurvature(Float.parseFloat(p.getProperty("curvature", "0")));
		return type;
	}

	// the drawing path of a shape (its size does not matter: vertices and decorations are fitted to their labels)
	private static GeneralPath getPath(int elementType, String shape)
	{
		if (elementType == Type.EDGE)
			return new GeneralPath();
		if ("Ellipse".equals(shape))
			return new GeneralPath(new Ellipse2D.Double(5, 5, 10, 10));
		if ("Round Rectangle".equals(shape))
			return new GeneralPath(new RoundRectangle2D.Double(5, 5, 10, 10, 2.5, 2.5));
		// Any other shape name, including a missing one, gives a rectangle.
		return new GeneralPath(new Rectangle2D.Double(5, 5, 10, 10));
	}

	private static void put(Properties p, String key, String value)
	{
		if (value != null)
			p.setProperty(key, value);
	}

	private static void putColor(Properties p, String key, Color color)
	{
		// Colours are saved as the signed ARGB integer: opaque red (255, 0, 0) is 0xFFFF0000,
		// stored as -65536, and getColor reads it back with its alpha kept.
		if (color != null)
			p.setProperty(key, String.valueOf(color.getRGB()));
	}

	private static Color getColor(Properties p, String key)
	{
		String value = p.getProperty(key);
		return value == null ? null : new Color(Integer.parseInt(value), true);
	}

	private static boolean same(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	private static boolean sameFont(Font a, Font b)
	{
		if (a == null || b == null)
			return a == b;
		// Fonts match on name, style and size only.
		return a.getName().equals(b.getName()) && a.getStyle() == b.getStyle() && a.getSize() == b.getSize();
	}
}
