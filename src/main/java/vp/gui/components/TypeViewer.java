package vp.gui.components;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import vp.graph.PathwayElement;
import vp.gui.VPSettings;
import vp.main.MainFrame;
import vp.util.GraphUtilities;
import vp.util.SaveType;
import vp.visual.type.Type;

/**
 * TypeViewer.java
 *
 * Tabbed views of the available visual types of one kind of element: tab 0
 * shows a picture of each type (TypeButtons with the action command
 * "change-type"), tab 1 a list of the type names. changeType() makes the
 * other view show the same type as the one that was used.
 *
 */

public class TypeViewer extends JTabbedPane
{
	private List elements;
	private List buttons;
	private JList typeNameList;
	private ListSelectionListener listListener;

	public static final int IMAGE_VIEW = 0;
	public static final int NAME_VIEW = 1;

	/**
	 * elements: one headless element per available type
	 * edit: whether the type of 'selected' is pre-selected (otherwise the first type is)
	 * selected: the element whose type is pre-selected, may be null; a type that is not
	 *           among the available ones is added to the views
	 * listener: an ActionListener (pictures) and ListSelectionListener (names)
	 */
	public TypeViewer(MainFrame parent, List elements, boolean edit, PathwayElement selected, EventListener listener)
	{
		this.elements = new ArrayList(elements);
		listListener = (ListSelectionListener) listener;

		//find the type to pre-select
		int selectedIndex = 0;
		if (edit && selected != null)
		{
			Type selectedType = selected.getRenderer().getType();
			selectedIndex = -1;
			for (int i = 0; i < this.elements.size() && selectedIndex == -1; i++)
			{
				Type type = ((PathwayElement) this.elements.get(i)).getRenderer().getType();
				if (SaveType.matchTypes(selectedType, type))
					selectedIndex = i;
			}
			if (selectedIndex == -1)
			{
				this.elements.add(GraphUtilities.getHeadlessElement(selectedType.newInstance(), selected.getElementType()));
				selectedIndex = this.elements.size() - 1;
			}
		}

		//tab 0: a picture of each type
		VPPanel imagePanel = new VPPanel();
		imagePanel.setLayout(new GridLayout(0, 3));
		imagePanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		ButtonGroup group = new ButtonGroup();
		buttons = new ArrayList();
		DefaultListModel nameModel = new DefaultListModel();
		for (int i = 0; i < this.elements.size(); i++)
		{
			PathwayElement element = (PathwayElement) this.elements.get(i);
			TypeButton button = new TypeButton(parent, element);
			button.setActionCommand("change-type");
			button.addActionListener((ActionListener) listener);
			group.add(button);
			buttons.add(button);
			imagePanel.add(button);
			nameModel.addElement(element.getRenderer().getType().getName());
		}
		JScrollPane imageScroller = new JScrollPane(imagePanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		imageScroller.getVerticalScrollBar().setUnitIncrement(20);
		Dimension viewSize = new Dimension(190, 125);
		imageScroller.setPreferredSize(viewSize);

		//tab 1: the names of the types
		typeNameList = new JList(nameModel);
		typeNameList.setFont(VPSettings.R_FONT);
		typeNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane nameScroller = new JScrollPane(typeNameList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		nameScroller.setPreferredSize(viewSize);

		setFont(VPSettings.B_FONT);
		addTab("Image", imageScroller);
		addTab("Name", nameScroller);

		//select before listening, so that building the viewer sends no events
		if (this.elements.size() > 0)
		{
			((TypeButton) buttons.get(selectedIndex)).setSelected(true);
			typeNameList.setSelectedIndex(selectedIndex);
		}
		typeNameList.addListSelectionListener(listListener);
	}

	/**
	 * Synchronizes the other view with the one that was used
	 * (IMAGE_VIEW: the pictures, NAME_VIEW: the list of names).
	 */
	public void changeType(int display)
	{
		if (display == IMAGE_VIEW)
		{
			int selection = getSelectedButton();
			if (selection >= 0 && typeNameList.getSelectedIndex() != selection)
			{
				//the list's own listener must not hear this change
				typeNameList.removeListSelectionListener(listListener);
				typeNameList.setSelectedIndex(selection);
				typeNameList.ensureIndexIsVisible(selection);
				typeNameList.addListSelectionListener(listListener);
			}
		}
		else if (display == NAME_VIEW)
		{
			int selection = typeNameList.getSelectedIndex();
			if (selection >= 0)
				((TypeButton) buttons.get(selection)).setSelected(true);
		}
	}

	/**
	 * @return a new copy of the selected type (or null if none is selected)
	 */
	public Type getSelectedType()
	{
		PathwayElement element = getSelectedElement();
		return element == null ? null : element.getRenderer().getType().newInstance();
	}

	/**
	 * @return the headless element of the selected type (or null if none is selected)
	 */
	public PathwayElement getSelectedElement()
	{
		int selection = getSelectedButton();
		return selection >= 0 ? (PathwayElement) elements.get(selection) : null;
	}

	public JList getTypeNameList()
	{
		return typeNameList;
	}

	private int getSelectedButton()
	{
		for (int i = 0; i < buttons.size(); i++)
		{
			if (((TypeButton) buttons.get(i)).isSelected())
				return i;
		}
		return -1;
	}
}
