package vp.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.dialogs.SelectDBPathwayDialog;

/**
 * Starts VitaPad as its main() does and drives it the way a user would:
 * menu commands, buttons, clicks on the graph panel and file choosers.
 */
public class AppFixture
{
	private static final long TIMEOUT = 30000;

	/** Starts the program through MainFrame.main and waits until the frame shows a graph. */
	public static MainFrame start() throws Exception
	{
		// Frames that already exist are noted so a frame left by an earlier start is never taken.
		final List before = Arrays.asList(Frame.getFrames());
		MainFrame.main(new String[0]);
		final MainFrame[] frame = new MainFrame[1];
		waitFor("the main frame showing a graph", () -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MainFrame && !before.contains(f) && f.isShowing()
						&& ((MainFrame) f).getPathwayGraph() != null)
					frame[0] = (MainFrame) f;
			return frame[0] != null;
		});
		return frame[0];
	}

	/** Closes every window the test opened. */
	public static void closeAll() throws Exception
	{
		// Every window is disposed, not only this test's, so the next test starts with none.
		onEDT(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	public static void onEDT(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	public static <T> T onEDT(Callable<T> c) throws Exception
	{
		final Object[] result = new Object[1];
		final Exception[] failure = new Exception[1];
		// call may throw a checked exception, so it is caught on the event thread and rethrown
		// here unwrapped; an Error such as AssertionError reaches the caller wrapped by
		// invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = c.call();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		return (T) result[0];
	}

	/** Polls the condition on the event thread until it holds; fails after the time-out. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		// The condition runs on the event thread, which is where Swing state changes.
		while (!onEDT(() -> condition.getAsBoolean()))
		{
			// Checked after a failed poll, so a wait may run up to one poll past the time-out.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Waits until no VPSwingWorker is running (its progress bar is hidden) and the events are handled. */
	public static void idle(MainFrame frame) throws Exception
	{
		// The pause lets a task that was just started show its progress bar before the bar is read
		// as hidden.
		Thread.sleep(100);
		waitFor("background tasks", () -> !frame.getProgBar().isVisible());
		// An empty task returns only after the events queued before it are handled.
		onEDT(() -> {});
	}

	/** Chooses the menu item that sends the command, as a user would. */
	public static void command(MainFrame frame, String command) throws Exception
	{
		onEDT(() -> menuItem(frame, command).doClick());
	}

	/** Chooses the menu item later, for commands that open a modal dialog. */
	public static void commandLater(MainFrame frame, String command) throws Exception
	{
		final JMenuItem item = onEDT(() -> menuItem(frame, command));
		// doClick inside invokeAndWait would not return until a modal dialog closed.
		SwingUtilities.invokeLater(() -> item.doClick());
	}

	private static JMenuItem menuItem(MainFrame frame, String command)
	{
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && command.equals(menu.getItem(j).getActionCommand()))
					return menu.getItem(j);
		}
		throw new AssertionError("no menu item sends " + command);
	}

	/** Answers the next file chooser that shows with the file. */
	public static void answerFileChooser(File file) throws Exception
	{
		waitFor("a file chooser", () -> find(JFileChooser.class) != null);
		onEDT(() -> {
			JFileChooser chooser = find(JFileChooser.class);
			chooser.setSelectedFile(file);
			// Approving closes the chooser as if OK were clicked.
			chooser.approveSelection();
		});
	}

	/** Loads a pathway of the database as a user does: Load from Database, search, select, OK. */
	public static PathwayGraph loadFromDatabase(MainFrame frame, String organism, String search) throws Exception
	{
		final PathwayGraph old = frame.getPathwayGraph();
		command(frame, "load-from-db");
		onEDT(() -> {
			SelectDBPathwayDialog dialog = find(frame.getEditPanel(), SelectDBPathwayDialog.class);
			find(dialog, JComboBox.class).setSelectedItem(organism);
			find(dialog, JTextComponent.class).setText(search);
			button(dialog, "Find").doClick();
			find(dialog, JList.class).setSelectedIndex(0);
			button(dialog, "OK").doClick();
		});
		// Compared by identity: a new graph object with vertices means the load is done.
		waitFor("the pathway", () -> frame.getPathwayGraph() != old && frame.getPathwayGraph().getVertexList().size() > 0);
		idle(frame);
		return frame.getPathwayGraph();
	}

	/** Sends a click of the mouse at (x, y) to the graph panel: pressed, released, clicked. */
	public static void click(MainFrame frame, int x, int y, int modifiers) throws Exception
	{
		onEDT(() -> {
			GraphPanel panel = frame.getGraphPanel();
			long now = System.currentTimeMillis();
			// Pressed, released and clicked share one time and place, as in a click without
			// movement.
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, now, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** The first showing component of the class in any window. */
	public static <T extends Component> T find(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing())
			{
				T found = find(w, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first component of the class inside the container (itself included). */
	public static <T extends Component> T find(Component root, Class<T> type)
	{
		List all = all(root, type);
		return all.isEmpty() ? null : (T) all.get(0);
	}

	/** Every component of the class inside the container (itself included), in order. */
	public static List all(Component root, Class type)
	{
		List found = new ArrayList();
		if (type.isInstance(root))
			found.add(root);
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(all(c, type));
		// A JMenu's items live in its popup, not among its components, so they are searched
		// separately.
		if (root instanceof JMenu)
			for (Component c : ((JMenu) root).getMenuComponents())
				found.addAll(all(c, type));
		return found;
	}

	/** The button with the text inside the container. */
	public static AbstractButton button(Component root, String text)
	{
		for (Object b : all(root, AbstractButton.class))
			if (text.equals(((AbstractButton) b).getText()))
				return (AbstractButton) b;
		throw new AssertionError("no button " + text);
	}

	/** The compound of the graph with the id. */
	public static PathwayVertex vertex(PathwayGraph g, String id)
	{
		for (Object v : g.getVertexList())
			if (id.equals(((PathwayVertex) v).getDataClass().get("id")))
				return (PathwayVertex) v;
		throw new AssertionError("no compound " + id);
	}
}
