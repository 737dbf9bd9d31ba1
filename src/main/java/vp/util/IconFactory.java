/*
 * Draws the program's small button and table images in code with Java2D and hands each out through
 * a public static getter that builds it on first request and keeps it in a private static field.
 * Each shape has from one to four colour variants: plain, selected, rollover and disabled. Each
 * variant comes from calling one private create method with OFF_COLOR, ON_COLOR, ROLL_COLOR or
 * DISABLED_COLOR, and each is held in its own field. A create method makes a fresh image, paints a
 * background, sets a stroke and the passed colour, builds a GeneralPath and strokes it. No field
 * is ever set back to null, so after the first call a getter returns the same image object to
 * every caller, and anything drawn onto it later would show for all of them.
 */
package vp.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import vp.gui.VPSettings;

// lazily created icons, mostly 24 pixel with a 1.75 pixel stroke
public class IconFactory {

	/**
	 * Cache fields stay null until their getter first runs, then hold that one image; the two
	 * disabled variants here share createEnzymeIcon and createGeneIcon with the plain, selected
	 * and rollover ones further down.
	 */
	private static BufferedImage disabledEnzymeIcon;
	private static BufferedImage disabledGeneIcon;

	private static BufferedImage selectedExperimentIcon;
	private static BufferedImage rolloverExperimentIcon;
	private static BufferedImage experimentIcon;

	private static BufferedImage selectedEnzymeIcon;
	private static BufferedImage rolloverEnzymeIcon;
	private static BufferedImage enzymeIcon;

	private static BufferedImage disabledRedoIcon;

	/**
	 * Unlike the other fields, this one is assigned inside its create method rather than by its
	 * getter.
	 */
	private static BufferedImage vpIcon;

	private static BufferedImage arrowIcon;
	private static BufferedImage selectedArrowIcon;
	private static BufferedImage rolloverArrowIcon;

	private static BufferedImage lockIcon;
	private static BufferedImage selectedLockIcon;
	private static BufferedImage rolloverLockIcon;

	private static BufferedImage pencilIcon;
	private static BufferedImage selectedPencilIcon;
	private static BufferedImage rolloverPencilIcon;

	private static BufferedImage edgeIcon;
	private static BufferedImage selectedEdgeIcon;
	private static BufferedImage rolloverEdgeIcon;
	
	private static BufferedImage moveIcon;
	private static BufferedImage selectedMoveIcon;
	private static BufferedImage rolloverMoveIcon;

	private static BufferedImage editIcon;
	private static BufferedImage selectedEditIcon;
	private static BufferedImage rolloverEditIcon;

	private static BufferedImage smallEditIcon;
	private static BufferedImage selectedSmallEditIcon;
	private static BufferedImage rolloverSmallEditIcon;

	private static BufferedImage deleteIcon;
	private static BufferedImage selectedDeleteIcon;
	private static BufferedImage rolloverDeleteIcon;

	private static BufferedImage undoIcon;
	private static BufferedImage selectedUndoIcon;
	private static BufferedImage rolloverUndoIcon;
	private static BufferedImage disabledUndoIcon;

	private static BufferedImage redoIcon;
	private static BufferedImage selectedRedoIcon;
	private static BufferedImage rolloverRedoIcon;

	private static BufferedImage zoomInIcon;
	private static BufferedImage selectedZoomInIcon;
	private static BufferedImage rolloverZoomInIcon;

	private static BufferedImage zoomOutIcon;
	private static BufferedImage selectedZoomOutIcon;
	private static BufferedImage rolloverZoomOutIcon;

	/**
	 * Image and name have only plain and selected variants, with no rollover or disabled one.
	 */
	private static BufferedImage imageIcon;
	private static BufferedImage selectedImageIcon;

	private static BufferedImage nameIcon;
	private static BufferedImage selectedNameIcon;

	private static BufferedImage errorIcon;
	private static BufferedImage saveIcon;
	private static BufferedImage newIcon;

	private static BufferedImage upSortIcon;
	private static BufferedImage selectedUpSortIcon;
	private static BufferedImage rolloverUpSortIcon;

	private static BufferedImage downSortIcon;
	private static BufferedImage selectedDownSortIcon;
	private static BufferedImage rolloverDownSortIcon;

	private static BufferedImage lookupIcon;
	private static BufferedImage selectedLookupIcon;
	private static BufferedImage rolloverLookupIcon;

	private static BufferedImage gotoIcon;
	private static BufferedImage selectedGotoIcon;
	private static BufferedImage rolloverGotoIcon;

	private static BufferedImage geneIcon;
	private static BufferedImage selectedGeneIcon;
	private static BufferedImage rolloverGeneIcon;
	
	/**
	 * Light gray, used only for the disabled undo, redo, gene and enzyme variants.
	 */
	private static Color DISABLED_COLOR = Color.LIGHT_GRAY;
    /**
     * Stroke colour of every selected variant, while OFF_COLOR serves the plain ones and
     * ROLL_COLOR the rollover ones.
     */
    private static final Color ON_COLOR = VPSettings.Colors.M_RED;
	private static final Color OFF_COLOR = Color.black;
	private static final Color ROLL_COLOR = VPSettings.Colors.MD_BLUE;

	/**
	 * A private constructor means no instance can be made outside the class, so all access goes
	 * through the static getters.
	 */
	private IconFactory() {
	}
	
	/**
	 * createVPIcon returns nothing and writes vpIcon itself, so the null check still sees the
	 * field filled after the first call.
	 */
	public static BufferedImage getVPIcon() {
		if (vpIcon == null) {
			createVPIcon();
		}
		return vpIcon;
	}

	/**
	 * Shows the lazy pattern every getter follows: test the field for null, build the image once
	 * with this variant's colour, store it, then return the stored object on this and every later
	 * call.
	 */
	public static BufferedImage getNewIcon() {
		if (newIcon == null) {
			newIcon = createNewIcon(OFF_COLOR);
		}
		return newIcon;
	}

	/**
	 * The error, new and save shapes have only this plain black variant.
	 */
	public static BufferedImage getErrorIcon() {
		if (errorIcon == null) {
			errorIcon = createErrorIcon(OFF_COLOR);
		}
		return errorIcon;
	}

	public static BufferedImage getSaveIcon() {
		if (saveIcon == null) {
			saveIcon = createSaveIcon(OFF_COLOR);
		}
		return saveIcon;
	}

	/**
	 * The arrow, lock, pencil, edge, move, edit, delete, zoom, lookup and goto shapes each have
	 * three getters that pass OFF_COLOR, ON_COLOR and ROLL_COLOR to one create method. The
	 * variants therefore differ only in stroke colour.
	 */
	public static BufferedImage getArrowIcon() {
		if (arrowIcon == null) {
			arrowIcon = createArrowIcon(OFF_COLOR);
		}
		return arrowIcon;
	}

	public static BufferedImage getSelectedArrowIcon() {
		if (selectedArrowIcon == null) {
			selectedArrowIcon = createArrowIcon(ON_COLOR);
		}
		return selectedArrowIcon;
	}

	public static BufferedImage getRolloverArrowIcon() {
		if (rolloverArrowIcon == null) {
			rolloverArrowIcon = createArrowIcon(ROLL_COLOR);
		}
		return rolloverArrowIcon;
	}

	public static BufferedImage getLockIcon() {
		if (lockIcon == null) {
			lockIcon = createLockIcon(OFF_COLOR);
		}
		return lockIcon;
	}

	public static BufferedImage getSelectedLockIcon() {
		if (selectedLockIcon == null) {
			selectedLockIcon = createLockIcon(ON_COLOR);
		}
		return selectedLockIcon;
	}

	public static BufferedImage getRolloverLockIcon() {
		if (rolloverLockIcon == null) {
			rolloverLockIcon = createLockIcon(ROLL_COLOR);
		}
		return rolloverLockIcon;
	}

	public static BufferedImage getPencilIcon() {
		if (pencilIcon == null) {
			pencilIcon = createPencilIcon(OFF_COLOR);
		}
		return pencilIcon;
	}

	public static BufferedImage getSelectedPencilIcon() {
		if (selectedPencilIcon == null) {
			selectedPencilIcon = createPencilIcon(ON_COLOR);
		}
		return selectedPencilIcon;
	}

	public static BufferedImage getRolloverPencilIcon() {
		if (rolloverPencilIcon == null) {
			rolloverPencilIcon = createPencilIcon(ROLL_COLOR);
		}
		return rolloverPencilIcon;
	}

	public static BufferedImage getEdgeIcon() {
		if (edgeIcon == null) {
			edgeIcon = createEdgeIcon(OFF_COLOR);
		}
		return edgeIcon;
	}

	public static BufferedImage getSelectedEdgeIcon() {
		if (selectedEdgeIcon == null) {
			selectedEdgeIcon = createEdgeIcon(ON_COLOR);
		}
		return selectedEdgeIcon;
	}

	public static BufferedImage getRolloverEdgeIcon() {
		if (rolloverEdgeIcon == null) {
			rolloverEdgeIcon = createEdgeIcon(ROLL_COLOR);
		}
		return rolloverEdgeIcon;
	}

	public static BufferedImage getMoveIcon() {
		if (moveIcon == null) {
			moveIcon = createMoveIcon(OFF_COLOR);
		}
		return moveIcon;
	}

	public static BufferedImage getSelectedMoveIcon() {
		if (selectedMoveIcon == null) {
			selectedMoveIcon = createMoveIcon(ON_COLOR);
		}
		return selectedMoveIcon;
	}

	public static BufferedImage getRolloverMoveIcon() {
		if (rolloverMoveIcon == null) {
			rolloverMoveIcon = createMoveIcon(ROLL_COLOR);
		}
		return rolloverMoveIcon;
	}

	public static BufferedImage getEditIcon() {
		if (editIcon == null) {
			editIcon = createEditIcon(OFF_COLOR);
		}
		return editIcon;
	}

	public static BufferedImage getSelectedEditIcon() {
		if (selectedEditIcon == null) {
			selectedEditIcon = createEditIcon(ON_COLOR);
		}
		return selectedEditIcon;
	}

	public static BufferedImage getRolloverEditIcon() {
		if (rolloverEditIcon == null) {
			rolloverEditIcon = createEditIcon(ROLL_COLOR);
		}
		return rolloverEditIcon;
	}

	/**
	 * Yields the 14 by 14 form of the edit shape, drawn with a 1 pixel stroke on a translucent
	 * gray square, instead of the 24 pixel one.
	 */
	public static BufferedImage getSmallEditIcon() {
		if (smallEditIcon == null) {
			smallEditIcon = createSmallEditIcon(OFF_COLOR);
		}
		return smallEditIcon;
	}

	public static BufferedImage getSelectedSmallEditIcon() {
		if (selectedSmallEditIcon == null) {
			selectedSmallEditIcon = createSmallEditIcon(ON_COLOR);
		}
		return selectedSmallEditIcon;
	}

	public static BufferedImage getRolloverSmallEditIcon() {
		if (rolloverSmallEditIcon == null) {
			rolloverSmallEditIcon = createSmallEditIcon(ROLL_COLOR);
		}
		return rolloverSmallEditIcon;
	}

	public static BufferedImage getDeleteIcon() {
		if (deleteIcon == null) {
			deleteIcon = createDeleteIcon(OFF_COLOR);
		}
		return deleteIcon;
	}

	public static BufferedImage getSelectedDeleteIcon() {
		if (selectedDeleteIcon == null) {
			selectedDeleteIcon = createDeleteIcon(ON_COLOR);
		}
		return selectedDeleteIcon;
	}

	public static BufferedImage getRolloverDeleteIcon() {
		if (rolloverDeleteIcon == null) {
			rolloverDeleteIcon = createDeleteIcon(ROLL_COLOR);
		}
		return rolloverDeleteIcon;
	}

	public static BufferedImage getUndoIcon() {
		if (undoIcon == null) {
			undoIcon = createUndoIcon(OFF_COLOR);
		}
		return undoIcon;
	}

	public static BufferedImage getSelectedUndoIcon() {
		if (selectedUndoIcon == null) {
			selectedUndoIcon = createUndoIcon(ON_COLOR);
		}
		return selectedUndoIcon;
	}

	public static BufferedImage getRolloverUndoIcon() {
		if (rolloverUndoIcon == null) {
			rolloverUndoIcon = createUndoIcon(ROLL_COLOR);
		}
		return rolloverUndoIcon;
	}

	/**
	 * Undo and redo are the only toolbar shapes here with a fourth variant: the same chevron in
	 * DISABLED_COLOR.
	 */
	public static BufferedImage getDisabledUndoIcon() {
		if (disabledUndoIcon == null) {
			disabledUndoIcon = createUndoIcon(DISABLED_COLOR);
		}
		return disabledUndoIcon;
	}

	public static BufferedImage getRedoIcon() {
		if (redoIcon == null) {
			redoIcon = createRedoIcon(OFF_COLOR);
		}
		return redoIcon;
	}

	public static BufferedImage getSelectedRedoIcon() {
		if (selectedRedoIcon == null) {
			selectedRedoIcon = createRedoIcon(ON_COLOR);
		}
		return selectedRedoIcon;
	}

	public static BufferedImage getRolloverRedoIcon() {
		if (rolloverRedoIcon == null) {
			rolloverRedoIcon = createRedoIcon(ROLL_COLOR);
		}
		return rolloverRedoIcon;
	}

	public static BufferedImage getDisabledRedoIcon() {
		if (disabledRedoIcon == null) {
			disabledRedoIcon = createRedoIcon(DISABLED_COLOR);
		}
		return disabledRedoIcon;
	}

	/**
	 * Only the disabled gene and enzyme getters sit here. Their other three variants come from
	 * getters placed beside createGeneIcon and createEnzymeIcon.
	 */
	public static BufferedImage getDisabledGeneIcon() {
		if (disabledGeneIcon == null) {
			disabledGeneIcon = createGeneIcon(DISABLED_COLOR);
		}
		return disabledGeneIcon;
	}

	public static BufferedImage getDisabledEnzymeIcon() {
		if (disabledEnzymeIcon == null) {
			disabledEnzymeIcon = createEnzymeIcon(DISABLED_COLOR);
		}
		return disabledEnzymeIcon;
	}

	public static BufferedImage getZoomInIcon() {
		if (zoomInIcon == null) {
			zoomInIcon = createZoomInIcon(OFF_COLOR);
		}
		return zoomInIcon;
	}

	public static BufferedImage getSelectedZoomInIcon() {
		if (selectedZoomInIcon == null) {
			selectedZoomInIcon = createZoomInIcon(ON_COLOR);
		}
		return selectedZoomInIcon;
	}

	public static BufferedImage getRolloverZoomInIcon() {
		if (rolloverZoomInIcon == null) {
			rolloverZoomInIcon = createZoomInIcon(ROLL_COLOR);
		}
		return rolloverZoomInIcon;
	}

	public static BufferedImage getZoomOutIcon() {
		if (zoomOutIcon == null) {
			zoomOutIcon = createZoomOutIcon(OFF_COLOR);
		}
		return zoomOutIcon;
	}

	public static BufferedImage getSelectedZoomOutIcon() {
		if (selectedZoomOutIcon == null) {
			selectedZoomOutIcon = createZoomOutIcon(ON_COLOR);
		}
		return selectedZoomOutIcon;
	}

	public static BufferedImage getRolloverZoomOutIcon() {
		if (rolloverZoomOutIcon == null) {
			rolloverZoomOutIcon = createZoomOutIcon(ROLL_COLOR);
		}
		return rolloverZoomOutIcon;
	}

	public static BufferedImage getImageIcon() {
		if (imageIcon == null) {
			imageIcon = createImageIcon(OFF_COLOR);
		}
		return imageIcon;
	}

	public static BufferedImage getSelectedImageIcon() {
		if (selectedImageIcon == null) {
			selectedImageIcon = createImageIcon(ON_COLOR);
		}
		return selectedImageIcon;
	}

	public static BufferedImage getNameIcon() {
		if (nameIcon == null) {
			nameIcon = createNameIcon(OFF_COLOR);
		}
		return nameIcon;
	}

	public static BufferedImage getSelectedNameIcon() {
		if (selectedNameIcon == null) {
			selectedNameIcon = createNameIcon(ON_COLOR);
		}
		return selectedNameIcon;
	}

	/**
	 * The sort getters are not in up and down order, but each is still tied to its own field.
	 */
	public static BufferedImage getUpSortIcon() {
		if (upSortIcon == null) {
			upSortIcon = createUpSortIcon(OFF_COLOR);
		}
		return upSortIcon;
	}

	public static BufferedImage getDownSortIcon() {
		if (downSortIcon == null) {
			downSortIcon = createDownSortIcon(OFF_COLOR);
		}
		return downSortIcon;
	}

	public static BufferedImage getRolloverDownSortIcon() {
		if (rolloverDownSortIcon == null) {
			rolloverDownSortIcon = createDownSortIcon(ROLL_COLOR);
		}
		return rolloverDownSortIcon;
	}

	public static BufferedImage getSelectedUpSortIcon() {
		if (selectedUpSortIcon == null) {
			selectedUpSortIcon = createUpSortIcon(ON_COLOR);
		}
		return selectedUpSortIcon;
	}

	public static BufferedImage getSelectedDownSortIcon() {
		if (selectedDownSortIcon == null) {
			selectedDownSortIcon = createDownSortIcon(ON_COLOR);
		}
		return selectedDownSortIcon;
	}

	public static BufferedImage getRolloverUpSortIcon() {
		if (rolloverUpSortIcon == null) {
			rolloverUpSortIcon = createUpSortIcon(ROLL_COLOR);
		}
		return rolloverUpSortIcon;
	}

	/**
	 * Unlike the 24 pixel toolbar images, the lookup image is 16 by 16 on a C_GRAY background.
	 */
	public static BufferedImage getLookupIcon() {
		if (lookupIcon == null) {
			lookupIcon = createLookupIcon(OFF_COLOR);
		}
		return lookupIcon;
	}

	public static BufferedImage getSelectedLookupIcon() {
		if (selectedLookupIcon == null) {
			selectedLookupIcon = createLookupIcon(ON_COLOR);
		}
		return selectedLookupIcon;
	}

	public static BufferedImage getRolloverLookupIcon() {
		if (rolloverLookupIcon == null) {
			rolloverLookupIcon = createLookupIcon(ROLL_COLOR);
		}
		return rolloverLookupIcon;
	}

	/**
	 * The goto image is 14 by 14 on C_GRAY, matching the small edit size.
	 */
	public static BufferedImage getGotoIcon() {
		if (gotoIcon == null) {
			gotoIcon = createGotoIcon(OFF_COLOR);
		}
		return gotoIcon;
	}

	public static BufferedImage getSelectedGotoIcon() {
		if (selectedGotoIcon == null) {
			selectedGotoIcon = createGotoIcon(ON_COLOR);
		}
		return selectedGotoIcon;
	}

	public static BufferedImage getRolloverGotoIcon() {
		if (rolloverGotoIcon == null) {
			rolloverGotoIcon = createGotoIcon(ROLL_COLOR);
		}
		return rolloverGotoIcon;
	}

	/**
	 * Fills the bar and the dot, then also strokes their outlines. Each shape therefore grows by
	 * half the 1.75 stroke, 0.875 pixels, on every side: the bar spans x 9.125 to 14.875 instead
	 * of 10 to 14.
	 */
	private static BufferedImage createErrorIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// The bar runs from y 3 to 13 and the dot from 17 to 21. After stroking, the 4 pixel gap
		// between them shrinks to 16.125 minus 13.875, or 2.25 pixels.
		Rectangle2D.Float rec = new Rectangle2D.Float(10f, 3f, 4f, 10f);
		big.fill(rec);
		gp.append(rec, false);
		Ellipse2D.Float dot = new Ellipse2D.Float(10f, 17f, 4f, 4f);
		big.fill(dot);
		gp.append(dot, false);
		big.draw(gp);

		return bi;
	}

	/**
	 * Outlines a sheet with a turned-down top right corner, stroked only, with no fill.
	 */
	private static BufferedImage createNewIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// Page edge from the top left, down, right and up to (19,9). The corner is then cut on a
		// diagonal to (15,4) rather than squared.
		gp.moveTo(5f, 4f);
		gp.lineTo(5f, 20f);
		gp.lineTo(19f, 20f);
		gp.lineTo(19f, 9f);
		gp.lineTo(15f, 4f);
		gp.lineTo(5f, 4f);

		// A separate subpath for the fold; with the diagonal cut it closes a small right triangle
		// 4 wide and 5 tall.
		gp.moveTo(15f, 4f);
		gp.lineTo(15f, 9f);
		gp.lineTo(19f, 9f);

		big.draw(gp);

		return bi;
	}

	/**
	 * Outlines a square with a hanging inner box at the top and a half-filled box at the bottom.
	 */
	private static BufferedImage createSaveIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// Outer square from 3 to 21 on both axes.
		gp.moveTo(3f, 3f);
		gp.lineTo(3f, 21f);
		gp.lineTo(21f, 21f);
		gp.lineTo(21f, 3f);
		gp.lineTo(3f, 3f);
		// Three-sided box from x 7 to 17, reaching down to y 11; its open top lies on the outer
		// square's edge at y 3.
		gp.moveTo(7f, 3f);
		gp.lineTo(7f, 11f);
		gp.lineTo(17f, 11f);
		gp.lineTo(17f, 3f);
		// This filled 4 by 6 block and the two lines drawn after it form a box from x 8 to 16 and
		// y 15 to 21 whose left half is solid; its bottom edge is the outer square's.
		Rectangle2D.Float rec = new Rectangle2D.Float(8f, 15f, 4f, 6f);
		big.fill(rec);
		gp.append(rec, false);
		gp.moveTo(16f, 21f);
		gp.lineTo(16f, 15f);
		gp.lineTo(12f, 15f);

		big.draw(gp);

		return bi;
	}

	/**
	 * A rectangle body with a half-ellipse shackle and a small keyhole, stroked in one pass.
	 */
	private static BufferedImage createLockIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// Body from x 6 to 18 and y 9 to 21.
		gp.moveTo(6f, 9f);
		gp.lineTo(6f, 21f);
		gp.lineTo(18f, 21f);
		gp.lineTo(18f, 9f);
		gp.lineTo(6f, 9f);

		// Box x 8 to 16, y 3 to 17, centre (12,10). Starting at angle 0, (16,10), and sweeping
		// +180 degrees counterclockwise, the arc passes the top (12,3) and ends at (8,10), so both
		// legs end 1 pixel inside the body's top edge.
		Arc2D.Float arc = new Arc2D.Float(8f, 3f, 8f, 14f, 0f, 180f, Arc2D.OPEN);
		gp.append(arc, false);

		// Keyhole: a vertical stroke from (12,13) to (12,17), with a one pixel hook to the right
		// at the bottom and to the left at the top.
		gp.moveTo(12f, 13f);
		gp.lineTo(12f, 17f);
		gp.lineTo(13f, 17f);
		gp.moveTo(12f, 13f);
		gp.lineTo(11f, 13f);

		big.draw(gp);

		return bi;
	}

	/**
	 * Builds an upward arrow about the image centre, then tilts the whole path before drawing.
	 */
	private static BufferedImage createArrowIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// The shaft starts at (12,12), the notch point of the head. The head runs (8,14) to the
		// tip (12,4) to (16,14), and its base is pulled up to (12,12), giving a notched arrowhead.
		gp.moveTo(12f, 12f);
		gp.lineTo(12f, 20f);
		gp.moveTo(8f, 14f);
		gp.lineTo(12f, 4f);
		gp.lineTo(16f, 14f);
		gp.moveTo(8f, 14f);
		gp.lineTo(12f, 12f);
		gp.lineTo(16f, 14f);

		AffineTransform at = new AffineTransform();
		// Rotating by minus pi over 8, minus 22.5 degrees, about (12,12) turns the shape
		// counterclockwise on screen. The tip's offset (0,-8) becomes about (-3.06,-7.39), so the
		// tip moves to roughly (8.9,4.6).
		at.rotate(-Math.PI / 8, 12f, 12f);
		// Transforming the path, rather than the Graphics2D, keeps the stroke itself unrotated and
		// leaves big's transform untouched.
		gp.transform(at);

		big.draw(gp);

		return bi;
	}

	/**
	 * A long pointed body with two cross bands, rotated so it leans.
	 */
	private static BufferedImage createPencilIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// Body from x 10 to 14 down to y 17, tapering to the point (12,21).
		gp.moveTo(10f, 3f);
		gp.lineTo(14f, 3f);
		gp.lineTo(14f, 17f);
		gp.lineTo(12f, 21f);
		gp.lineTo(10f, 17f);
		gp.lineTo(10f, 3f);

		// Cross bands at y 5 and y 17; the lower one sits where the taper begins.
		gp.moveTo(10f, 5f);
		gp.lineTo(14f, 5f);

		gp.moveTo(10f, 17f);
		gp.lineTo(14f, 17f);

		AffineTransform at = new AffineTransform();
		// Plus 30 degrees about the centre turns clockwise on screen. The tip's offset (0,9)
		// becomes (-4.5,7.79), putting the point near (7.5,19.8), at the lower left.
		at.rotate(Math.PI / 6, 12f, 12f);
		gp.transform(at);

		big.draw(gp);

		return bi;
	}

	/**
	 * A double-headed vertical arrow from y 3 to 21 with heads 4 pixels wide on each side, rotated
	 * 30 degrees clockwise about the centre like the pencil.
	 */
	private static BufferedImage createEdgeIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(12f, 3f);
		gp.lineTo(12f, 21f);
		gp.moveTo(8f, 6f);
		gp.lineTo(12f, 3f);
		gp.lineTo(16f, 6f);
		gp.moveTo(8f, 18f);
		gp.lineTo(12f, 21f);
		gp.lineTo(16f, 18f);

		AffineTransform at = new AffineTransform();
		at.rotate(Math.PI / 6, 12f, 12f);
		gp.transform(at);

		big.draw(gp);

		return bi;
	}

	/**
	 * A four-way arrow with no rotation. Each shaft ends exactly at its head tip, at 3 and 21 on
	 * both axes, with heads 3 pixels to either side.
	 */
	private static BufferedImage createMoveIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(12f, 3f);
		gp.lineTo(12f, 21f);
		gp.moveTo(9f, 6f);
		gp.lineTo(12f, 3f);
		gp.lineTo(15f, 6f);
		gp.moveTo(9f, 18f);
		gp.lineTo(12f, 21f);
		gp.lineTo(15f, 18f);
		gp.moveTo(3f, 12f);
		gp.lineTo(21f, 12f);
		gp.moveTo(6f, 9f);
		gp.lineTo(3f, 12f);
		gp.lineTo(6f, 15f);
		gp.moveTo(18f, 9f);
		gp.lineTo(21f, 12f);
		gp.lineTo(18f, 15f);

		big.draw(gp);

		return bi;
	}

	/**
	 * A vertical stroke from y 7 to 17 capped by two half circles 8 across, the whole then tilted
	 * 30 degrees.
	 */
	private static BufferedImage createEditIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(12f, 7f);
		gp.lineTo(12f, 17f);
		// Box x 8 to 16 and y -1 to 7, centre (12,3). From (16,3) a -180 degree sweep runs
		// clockwise on screen through (12,7) to (8,3), a cup whose bottom meets the stroke's top
		// end.
		Arc2D.Float topArc = new Arc2D.Float(8f, -1f, 8f, 8f, 0f, -180f, Arc2D.OPEN);
		gp.append(topArc, false);
		// Box y 17 to 25, centre (12,21). From (16,21) a +180 sweep passes (12,17), the stroke's
		// lower end, and returns to (8,21). Only the upper half is drawn, so nothing reaches past
		// the 24 pixel edge.
		Arc2D.Float bottomArc = new Arc2D.Float(8f, 17f, 8f, 8f, 0f, 180f, Arc2D.OPEN);
		gp.append(bottomArc, false);

		// Rotation is about (12,12), the image centre, so the tilted shape stays centred.
		AffineTransform at = new AffineTransform();
		at.rotate(Math.PI / 6, 12f, 12f);
		gp.transform(at);

		big.draw(gp);

		return bi;
	}

	/**
	 * The same stem-and-arcs shape as createEditIcon, scaled down to a 14 pixel square.
	 */
	private static BufferedImage createSmallEditIcon(Color color) {
		BufferedImage bi = new BufferedImage(14, 14, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Background is light gray at alpha 84 of 255, about 33 percent opaque, rather than the
		// CLEAR fill of the larger images.
		big.setColor(new Color(224, 224, 224, 84));
		big.fillRect(0, 0, 14, 14);
		big.setStroke(new BasicStroke(1f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(7f, 4f);
		gp.lineTo(7f, 10f);
		// Box x 5 to 9 and y -2 to 4, centre (7,1). A clockwise sweep from (9,1) passes (7,4), the
		// stem's top, and ends at (5,1).
		Arc2D.Float topArc = new Arc2D.Float(5f, -2f, 4f, 6f, 0f, -180f, Arc2D.OPEN);
		gp.append(topArc, false);
		// Centre (7,13). The counterclockwise sweep touches the stem's lower end at (7,10); its
		// box would reach y 16, but the drawn upper half stays within y 10 to 13.
		Arc2D.Float bottomArc = new Arc2D.Float(5f, 10f, 4f, 6f, 0f, 180f, Arc2D.OPEN);
		gp.append(bottomArc, false);

		AffineTransform at = new AffineTransform();
		// Rotates about (7,7), the centre of the 14 pixel image, not (12,12) as in the 24 pixel
		// version.
		at.rotate(Math.PI / 6, 7f, 7f);
		gp.transform(at);

		big.draw(gp);

		return bi;
	}

	/**
	 * A page rectangle with three short text lines, using two stroke widths.
	 */
	private static BufferedImage createLookupIcon(Color color) {
		BufferedImage bi = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.C_GRAY);
		big.fillRect(0, 0, 16, 16);
		big.setStroke(new BasicStroke(1f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(3f, 2f);
		gp.lineTo(11f, 2f);
		gp.lineTo(11f, 12f);
		gp.lineTo(3f, 12f);
		gp.lineTo(3f, 2f);

		// The outline is drawn now, before the stroke changes. A new path is started for the text
		// lines, so the rectangle keeps its 1 pixel stroke and the lines alone get 0.5.
		big.draw(gp);
		big.setStroke(new BasicStroke(.5f));
		gp = new GeneralPath();
		// Three lines from x 6 to 9, 2 pixels apart at y 5, 7 and 9, inside the rectangle spanning
		// x 3 to 11 and y 2 to 12.
		gp.moveTo(6f, 5f);
		gp.lineTo(9f, 5f);
		gp.moveTo(6f, 7f);
		gp.lineTo(9f, 7f);
		gp.moveTo(6f, 9f);
		gp.lineTo(9f, 9f);

		big.draw(gp);

		return bi;
	}

	/**
	 * A bent arrow: a head pointing right at (11,6), a shaft back left to x 3, then down to
	 * (3,11).
	 */
	private static BufferedImage createGotoIcon(Color color) {
		BufferedImage bi = new BufferedImage(14, 14, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.C_GRAY);
		big.fillRect(0, 0, 14, 14);
		big.setStroke(new BasicStroke(1f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(8f, 3f);
		gp.lineTo(11f, 6f);
		gp.lineTo(8f, 9f);
		gp.moveTo(11f, 6f);
		gp.lineTo(3f, 6f);
		gp.lineTo(3f, 11f);

		big.draw(gp);

		return bi;
	}

	/**
	 * An X whose two diagonals run from 7 to 17 on both axes and cross at the centre (12,12).
	 */
	private static BufferedImage createDeleteIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(7f, 7f);
		gp.lineTo(17f, 17f);
		gp.moveTo(17f, 7f);
		gp.lineTo(7f, 17f);

		big.draw(gp);

		return bi;
	}

	/**
	 * A chevron pointing left with its point at (7,12). createRedoIcon draws its mirror, with the
	 * point at (17,12), over the same 7 to 17 square.
	 */
	private static BufferedImage createUndoIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(17f, 7f);
		gp.lineTo(7f, 12f);
		gp.lineTo(17f, 17f);

		big.draw(gp);

		return bi;
	}

	private static BufferedImage createRedoIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(7f, 7f);
		gp.lineTo(17f, 12f);
		gp.lineTo(7f, 17f);

		big.draw(gp);

		return bi;
	}

	/**
	 * A magnifier: a circular lens of radius 6 centred at (12,8), a handle straight down from its
	 * lowest point, and a plus inside.
	 */
	private static BufferedImage createZoomInIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// The handle starts at (12,14), the lens's bottom point, and reaches (12,22), 2 pixels
		// short of the edge.
		gp.moveTo(12f, 14f);
		gp.lineTo(12f, 22f);
		Ellipse2D.Double lens = new Ellipse2D.Double(6d, 2d, 12d, 12d);
		gp.append(lens, false);
		// The plus arms are 6 pixels long and cross at the lens centre (12,8).
		gp.moveTo(9f, 8f);
		gp.lineTo(15f, 8f);
		gp.moveTo(12f, 5f);
		gp.lineTo(12f, 11f);

		big.draw(gp);

		return bi;
	}

	/**
	 * The same lens and handle as createZoomInIcon, holding only a horizontal bar.
	 */
	private static BufferedImage createZoomOutIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(12f, 14f);
		gp.lineTo(12f, 22f);
		Ellipse2D.Double lens = new Ellipse2D.Double(6d, 2d, 12d, 12d);
		gp.append(lens, false);
		// The minus runs from x 10 to 14, 4 pixels wide against the 6 pixel arms of the zoom-in
		// plus.
		gp.moveTo(10f, 8f);
		gp.lineTo(14f, 8f);

		big.draw(gp);

		return bi;
	}

	/**
	 * Draws text in VPSettings.B_FONT on a 60 by 10 image, without the antialiasing hint the line
	 * icons set.
	 */
	private static BufferedImage createImageIcon(Color color) {
		BufferedImage bi = new BufferedImage(60, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 60, 10);
		big.setColor(color);
		big.setFont(VPSettings.B_FONT);
		// drawString places the baseline at y 10, the image's bottom edge. Only glyph parts above
		// the baseline land inside the 10 rows, starting 10 pixels from the left.
		big.drawString("Image", 10, 10);

		return bi;
	}

	/**
	 * Same layout as createImageIcon with different text, also baseline at the bottom edge and x
	 * 10.
	 */
	private static BufferedImage createNameIcon(Color color) {
		BufferedImage bi = new BufferedImage(60, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 60, 10);
		big.setColor(color);
		big.setFont(VPSettings.B_FONT);
		big.drawString("Name", 10, 10);

		return bi;
	}

	/**
	 * Unlike every other create method, this one stores into vpIcon itself, uses an RGB image
	 * without alpha and paints no background.
	 */
	private static void createVPIcon() {
		// A new TYPE_INT_RGB image starts with every pixel black, so the green strokes sit on
		// black with no transparency.
		vpIcon = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D big = vpIcon.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(Color.green);
		// A 3 pixel stroke, heavier than the 1.75 used elsewhere.
		big.setStroke(new BasicStroke(3f));
		big.drawLine(4, 4, 11, 20);
		big.drawLine(13, 4, 13, 20);
		// Box x 6 to 20 and y 4 to 14, centre (13,9). Starting at 90 degrees, the top (13,4), a
		// -180 sweep runs clockwise through (20,9) to (13,14), a bow joined to the vertical stroke
		// at x 13.
		big.draw(new Arc2D.Double(6, 4, 14, 10, 90, -180, Arc2D.OPEN));
	}

	/**
	 * An 8 by 15 image with a 1.3 pixel stroke: a head from (1,6) up to (4,1) and down to (7,6),
	 * and a shaft from the tip to the bottom edge.
	 */
	private static BufferedImage createUpSortIcon(Color color) {
		BufferedImage bi = new BufferedImage(8, 15, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 8, 15);
		big.setStroke(new BasicStroke(1.3f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(1f, 6f);
		gp.lineTo(4f, 1f);
		gp.lineTo(7f, 6f);
		gp.moveTo(4f, 1f);
		gp.lineTo(4f, 15f);

		big.draw(gp);

		return bi;
	}

	/**
	 * The head is flipped to point down at (4,14), with arms at y 9 where the up image has them at
	 * 6, and the shaft runs back up to y 1.
	 */
	private static BufferedImage createDownSortIcon(Color color) {
		BufferedImage bi = new BufferedImage(8, 15, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 8, 15);
		big.setStroke(new BasicStroke(1.3f));
		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(1f, 9f);
		gp.lineTo(4f, 14f);
		gp.lineTo(7f, 9f);
		gp.moveTo(4f, 14f);
		gp.lineTo(4f, 1f);

		big.draw(gp);

		return bi;
	}

	/**
	 * Plain gene variant; its disabled getter sits with the other disabled ones near the top.
	 */
	public static BufferedImage getGeneIcon() {
		if (geneIcon == null) {
			geneIcon = createGeneIcon(OFF_COLOR);
		}
		return geneIcon;
	}

	/**
	 * Two strands that cross twice, made of four separate cubic curves stacked in two rows 9
	 * pixels apart.
	 */
	private static BufferedImage createGeneIcon(Color color) {
		// a double helix
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));

		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		// Each curve's first control point shares its start's x and its second shares its end's x,
		// so the strands leave and arrive vertically. At t = 0.5 the first curve is at
		// ((8+24+45+15)/8, (3+22.5+22.5+12)/8) = (11.5,7.5), and its mirror is also at x 11.5
		// there, so the strands cross at (11.5,7.5).
		gp.append(new CubicCurve2D.Double(8, 3, 8, 7.5, 15, 7.5, 15, 12), false);
		gp.append(new CubicCurve2D.Double(15, 3, 15, 7.5, 8, 7.5, 8, 12), false);

		// The same pair moved down 9 pixels, crossing at (11.5,16.5). Where each row meets the
		// next, at y 12, the strands swap sides.
		gp.append(new CubicCurve2D.Double(8, 12, 8, 16.5, 15, 16.5, 15, 21), false);
		gp.append(new CubicCurve2D.Double(15, 12, 15, 16.5, 8, 16.5, 8, 21), false);

		big.draw(gp);
		big.setStroke(new BasicStroke(1f));

		return bi;
	}

	/**
	 * Rollover and selected gene variants share createGeneIcon and differ only in colour.
	 */
	public static BufferedImage getRolloverGeneIcon() {
		if (rolloverGeneIcon == null) {
			rolloverGeneIcon = createGeneIcon(ROLL_COLOR);
		}
		return rolloverGeneIcon;
	}

	public static BufferedImage getSelectedGeneIcon() {
		if (selectedGeneIcon == null) {
			selectedGeneIcon = createGeneIcon(ON_COLOR);
		}
		return selectedGeneIcon;
	}

	public static BufferedImage getEnzymeIcon() {
		if (enzymeIcon == null) {
			enzymeIcon = createEnzymeIcon(OFF_COLOR);
		}
		return enzymeIcon;
	}

	/**
	 * A zigzag climbing from (4,20) to (4,4) in four swings of 16 pixels across and 4 up.
	 */
	private static BufferedImage createEnzymeIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));

		big.setColor(color);

		// a zigzag of four joined curves
		GeneralPath gp = new GeneralPath();
		// Each curve starts where the one before ends. With append's connect flag false, each
		// still begins a new subpath, so the square end caps of BasicStroke's default overlap at
		// those points instead of a mitred join.
		gp.append(new CubicCurve2D.Double(4, 20, 4, 16, 20, 20, 20, 16), false);
		gp.append(new CubicCurve2D.Double(20, 16, 20, 12, 4, 16, 4, 12), false);

		gp.append(new CubicCurve2D.Double(4, 12, 4, 8, 20, 12, 20, 8), false);
		gp.append(new CubicCurve2D.Double(20, 8, 20, 4, 4, 8, 4, 4), false);

		big.draw(gp);

		return bi;
	}

	public static BufferedImage getRolloverEnzymeIcon() {
		if (rolloverEnzymeIcon == null) {
			rolloverEnzymeIcon = createEnzymeIcon(ROLL_COLOR);
		}
		return rolloverEnzymeIcon;
	}

	public static BufferedImage getSelectedEnzymeIcon() {
		if (selectedEnzymeIcon == null) {
			selectedEnzymeIcon = createEnzymeIcon(ON_COLOR);
		}
		return selectedEnzymeIcon;
	}

	/**
	 * Plain experiment variant; this shape has no disabled form.
	 */
	public static BufferedImage getExperimentIcon() {
		if (experimentIcon == null) {
			experimentIcon = createExperimentIcon(OFF_COLOR);
		}
		return experimentIcon;
	}

	/**
	 * A flask: a narrow neck from x 10 to 14 over y 4 to 12, flaring through two curves to a flat
	 * base from x 4 to 20 at y 20.
	 */
	private static BufferedImage createExperimentIcon(Color color) {
		BufferedImage bi = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = bi.createGraphics();
		big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		big.setColor(VPSettings.Colors.CLEAR);
		big.fillRect(0, 0, 24, 24);
		big.setStroke(new BasicStroke(1.75f));

		big.setColor(color);

		GeneralPath gp = new GeneralPath();
		gp.moveTo(10f, 4f);
		gp.lineTo(14f, 4f);
		gp.lineTo(14f, 12f);
		// The neck's left side is drawn as its own stroke from the same top corner.
		gp.moveTo(10f, 4f);
		gp.lineTo(10f, 12f);
		gp.moveTo(4f, 20f);
		gp.lineTo(20f, 20f);
		gp.moveTo(10f, 12f);
		gp.lineTo(14f, 12f);

		// The mirror-image curves leave the neck bottom vertically, since each first control point
		// shares its start's x. They reach the base ends at (4,20) and (20,20) vertically too,
		// meeting the base line at right angles.
		gp.append(new CubicCurve2D.Double(10, 12, 10, 16, 4, 16, 4, 20), false);
		gp.append(new CubicCurve2D.Double(14, 12, 14, 16, 20, 16, 20, 20), false);

		big.draw(gp);

		return bi;
	}

	/**
	 * Rollover and selected experiment variants reuse createExperimentIcon with ROLL_COLOR and
	 * ON_COLOR.
	 */
	public static BufferedImage getRolloverExperimentIcon() {
		if (rolloverExperimentIcon == null) {
			rolloverExperimentIcon = createExperimentIcon(ROLL_COLOR);
		}
		return rolloverExperimentIcon;
	}

	public static BufferedImage getSelectedExperimentIcon() {
		if (selectedExperimentIcon == null) {
			selectedExperimentIcon = createExperimentIcon(ON_COLOR);
		}
		return selectedExperimentIcon;
	}

}
