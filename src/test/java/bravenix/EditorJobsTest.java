/*
 * Drives the editor window as Main builds it without a logged person, acting on the net and
 * commands from the test thread through Gui's EDT helpers. Each test gets a new window from start,
 * and close disposes all windows. place and transition pick a tool and click; arc inserts an
 * ArcCell between the cells' first children. cycle builds a two-place loop used by the simulation,
 * controller and save tests. Actions that open modal dialogs go through later, and answer then
 * fills in and closes the dialog.
 */
package bravenix;

import static bravenix.Gui.answer;
import static bravenix.Gui.edt;
import static bravenix.Gui.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import commands.CommandManager;
import petrinet.Constraint;
import petrinet.control.PetriNet;
import petrinet.control.cells.ArcCell;
import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.PlaceView;
import petrinet.control.cells.TransitionCell;
import petrinet.control.cells.TransitionView;

/**
 * Ulohy editora v hlavnom okne, ako ho sklada Main v offline mode.
 */
public class EditorJobsTest {

	private Application app;
	private CommandManager cm;
	private PetriNet net;

	@Before
	public void start() throws Exception {
		// With null the window opens offline; the Application is then fetched back through
		// DBConnector's running app.
		app = Gui.start(null);
		cm = app.getCommandManager();
		net = app.getNet();
	}

	@After
	public void close() throws Exception {
		// Disposing every window keeps dialogs left open by a failed test from being found by the
		// next test's waits.
		Gui.closeAll();
	}

	private void click(int x, int y, int count) throws Exception {
		// The click event goes straight to the net on the EDT; a count of 2 makes it a double
		// click.
		edt(() -> net.dispatchEvent(new MouseEvent(net, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false)));
	}

	private void run(commands.Command c) throws Exception {
		edt(() -> c.actionPerformed(new ActionEvent(net, 0, "")));
	}

	private PlaceCell place(int x, int y, int marking) throws Exception {
		run(cm.PLACE_COMMAND);
		click(x, y, 1);
		// The new cell is looked up at a point offset from the click: 20 px right and down for
		// places, 20 right and 5 down for transitions.
		PlaceCell p = (PlaceCell) net.getFirstCellForLocation(x + 20, y + 20);
		p.setInitialMarking(marking);
		return p;
	}

	private TransitionCell transition(int x, int y) throws Exception {
		run(cm.TRANSITION_COMMAND);
		click(x, y, 1);
		return (TransitionCell) net.getFirstCellForLocation(x + 20, y + 5);
	}

	/** Hrana ako ju vklada PetriNet.createEdge. */
	private ArcCell arc(DefaultGraphCell from, DefaultGraphCell to, int weight) throws Exception {
		ArcCell a = new ArcCell(weight);
		// Source and target are the cells' first children, so isConnected later finds these arcs
		// just as it finds drawn ones.
		a.setSource(from.getChildAt(0));
		a.setTarget(to.getChildAt(0));
		edt(() -> net.getGraphLayoutCache().insert(a));
		return a;
	}

	/** p0 (2) -> t0 -> p1 -> t1 -> p0 */
	private Object[] cycle() throws Exception {
		// p0 starts with 2 tokens and p1 with none; firing t0 once leaves p0 with 1 and p1 with 1,
		// as the simulation test checks.
		PlaceCell p0 = place(50, 50, 2);
		PlaceCell p1 = place(50, 250, 0);
		TransitionCell t0 = transition(200, 100);
		TransitionCell t1 = transition(200, 250);
		arc(p0, t0, 1);
		arc(t0, p1, 1);
		arc(p1, t1, 1);
		arc(t1, p0, 1);
		// Switches back to the arrow tool, so later clicks select or fire instead of creating
		// cells.
		run(cm.ARROW_COMMAND);
		return new Object[] { p0, p1, t0, t1 };
	}

	@Test
	public void placeAndTransitionToolsCreateNumberedCells() throws Exception {
		PlaceCell p0 = place(50, 50, 0);
		PlaceCell p1 = place(50, 150, 0);
		TransitionCell t0 = transition(200, 100);
		// Names count up per kind from 0 in creation order, and each kind gets its own view class.
		assertEquals("p0", p0.getName());
		assertEquals("p1", p1.getName());
		assertEquals("t0", t0.getName());
		assertTrue(net.getGraphLayoutCache().getMapping(p0, false) instanceof PlaceView);
		assertTrue(net.getGraphLayoutCache().getMapping(t0, false) instanceof TransitionView);
	}

	@Test
	public void toolSelectionDisablesOnlyTheChosenTool() throws Exception {
		run(cm.PLACE_COMMAND);
		assertEquals(Application.ToolType.place, app.getToolType());
		// Only the chosen tool's command is disabled; picking the arrow tool sets the tool type
		// back to none.
		assertFalse(cm.PLACE_COMMAND.isEnabled());
		assertTrue(cm.ARROW_COMMAND.isEnabled() && cm.TRANSITION_COMMAND.isEnabled());
		run(cm.ARROW_COMMAND);
		assertEquals(Application.ToolType.none, app.getToolType());
		assertFalse(cm.ARROW_COMMAND.isEnabled());
		click(300, 300, 1);
		// With tool none, a click on empty space creates nothing, so the net has no roots.
		assertEquals(0, net.getRoots().length);
	}

	@Test
	public void arcIsOfferedForOnePlaceAndOneTransitionAndTakesItsWeight() throws Exception {
		PlaceCell p0 = place(50, 50, 0);
		PlaceCell p1 = place(50, 150, 0);
		TransitionCell t0 = transition(200, 100);
		edt(() -> net.setSelectionCells(new Object[] { p0, p1 }));
		// Two places cannot be joined by an arc; a place with a transition can.
		assertFalse(cm.ARC_COMMAND.isEnabled());
		edt(() -> net.setSelectionCells(new Object[] { p0, t0 }));
		assertTrue(cm.ARC_COMMAND.isEnabled());
		// Called through later, since the arc command blocks in a modal weight dialog; answer
		// types 3 and presses OK.
		later(() -> cm.ARC_COMMAND.actionPerformed(null));
		String dialog = answer("OK", "3");
		assertTrue(dialog, dialog.contains("Weight:"));
		ArcCell arc = PetriNet.isConnected(p0, t0).keySet().iterator().next();
		assertEquals(3, arc.getWeight());
		// The arc's text is its weight.
		assertEquals("3", arc.toString());
	}

	@Test
	public void editRefusesAnExistingNameAndTheWheelChangesMarking() throws Exception {
		PlaceCell p0 = place(50, 50, 0);
		place(50, 150, 0);
		run(cm.ARROW_COMMAND);
		// A double click at (70, 70), inside p0 placed at (50, 50), opens its edit dialog;
		// renaming it to p1 is refused with a message and the name stays p0.
		later(() -> net.dispatchEvent(new MouseEvent(net, MouseEvent.MOUSE_CLICKED, 0, 0, 70, 70, 2, false)));
		answer("OK", "p1");
		assertEquals("Place p1 exists in the current net\n", answer("OK"));
		assertEquals("p0", p0.getName());
		// A wheel rotation of -1 adds a token, taking 0 to 1; two rotations of +1 then give 0, so
		// the marking stops at zero instead of reaching -1.
		edt(() -> net.dispatchEvent(new MouseWheelEvent(net, MouseEvent.MOUSE_WHEEL, 0, 0, 70, 70, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		assertEquals(1, p0.getInitialMarking());
		for (int i = 0; i < 2; i++) {
			edt(() -> net.dispatchEvent(new MouseWheelEvent(net, MouseEvent.MOUSE_WHEEL, 0, 0, 70, 70, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		}
		assertEquals(0, p0.getInitialMarking());
	}

	@Test
	public void deleteKeyRemovesTheSelection() throws Exception {
		PlaceCell p0 = place(50, 50, 0);
		PlaceCell p1 = place(50, 150, 0);
		edt(() -> {
			net.setSelectionCells(new Object[] { p0 });
			// Runs the action bound to the DELETE key through the input and action maps, without
			// any key event.
			net.getActionMap().get(net.getInputMap().get(javax.swing.KeyStroke.getKeyStroke("DELETE")))
					.actionPerformed(null);
		});
		assertEquals(Arrays.asList(p1), Arrays.asList(net.getRoots()));
	}

	@Test
	public void gridFollowsTheToolbarToggleAndTheMenuItem() throws Exception {
		// The toolbar toggle and the checkbox menu item switch the same grid flag: on, off, then
		// on again.
		JToggleButton toggle = Gui.find(app.getToolBar(), JToggleButton.class);
		edt(() -> toggle.doClick());
		assertTrue(net.isGridVisible());
		edt(() -> toggle.doClick());
		assertFalse(net.isGridVisible());
		JCheckBoxMenuItem item = (JCheckBoxMenuItem) Arrays.stream(app.getNetMenu().getMenuComponents())
				.filter(c -> c instanceof JCheckBoxMenuItem).findFirst().get();
		edt(() -> item.doClick());
		assertTrue(net.isGridVisible());
	}

	@Test
	public void simulationFiresTransitionsLogsThemAndStopRestoresMarking() throws Exception {
		Object[] c = cycle();
		PlaceCell p0 = (PlaceCell) c[0], p1 = (PlaceCell) c[1];
		JMenuItem stopItem = (JMenuItem) Arrays.stream(app.getNetMenu().getMenuComponents())
				.filter(i -> i instanceof JMenuItem && ((JMenuItem) i).getAction() == cm.STOP_COMMAND).findFirst().get();
		// The Stop item is found by its action and stays off until a simulation starts.
		assertFalse(stopItem.isEnabled());
		// A constraint p1 <= 1 is added first, to check that it outlives the simulation log.
		edt(() -> net.getConstraintModel().addElement(new Constraint(new java.util.ArrayList<PlaceCell>(Arrays.asList(p1)), 1)));
		run(cm.PLAY_COMMAND);
		assertTrue(stopItem.isEnabled());
		assertTrue(net.isSimulation());
		// Index 4 is the Place button, after Open, Save, the separator and Arrow; the last
		// component is Stop.
		assertFalse(app.getToolBar().getComponentAtIndex(4).isEnabled()); // Place
		assertTrue(app.getToolBar().getComponentAtIndex(app.getToolBar().getComponentCount() - 1).isEnabled());
		assertEquals(Color.red, GraphConstants.getBackground(net.getGraphLayoutCache().getMapping(c[2], false)
				.getAllAttributes()));
		// (220, 105) lies inside t0, placed at (200, 100), so the click fires it and moves one
		// token from p0 to p1.
		click(220, 105, 1);
		assertEquals(1, p0.getInitialMarking());
		assertEquals(1, p1.getInitialMarking());
		// While the simulation runs, the constraint list shows the log: first the fired
		// transition, then an HTML row holding a cell with 1.
		assertEquals("Spustil sa prechod: t0", net.getConstraintModel().get(0));
		assertTrue(net.getConstraintModel().get(1).toString().contains("<td align=\"center\">1</td>"));
		// Stop puts back the markings from before the run, 2 and 0, and turns the editing buttons
		// on again.
		run(cm.STOP_COMMAND);
		assertFalse(net.isSimulation());
		assertEquals(2, p0.getInitialMarking());
		assertEquals(0, p1.getInitialMarking());
		assertTrue(app.getToolBar().getComponentAtIndex(4).isEnabled());
		// zaznam simulacie zmizne, obmedzenie ostane a regulator sa z neho vytvori
		assertEquals("[p1 <= 1]", net.getConstraintModel().toString());
		run(cm.ADD_CONTROLLER_COMMAND);
		assertNotNull(net.getPlaceByName("pc0"));
	}

	@Test
	public void simulationStopsOnCapacityOverflowNoFireableTransitionAndDeadlock() throws Exception {
		// Three refusals follow: p0 holds 2 tokens over its capacity of 1; then 1 token under an
		// arc of weight 2; then 2 tokens, which t0 consumes, leaving a deadlock.
		PlaceCell p0 = place(50, 50, 2);
		TransitionCell t0 = transition(200, 50);
		arc(p0, t0, 2);
		p0.setCapacity(1);
		later(() -> cm.PLAY_COMMAND.actionPerformed(null));
		assertEquals("Some places has bigger marking than capacity.\n", answer("OK"));
		assertFalse(net.isSimulation());
		// With capacity -1 the overflow message no longer appears, so the next Play reaches the
		// fireable check.
		p0.setCapacity(-1);
		p0.setInitialMarking(1);
		later(() -> cm.PLAY_COMMAND.actionPerformed(null));
		assertTrue(answer("OK").startsWith("There is no fireable transition"));
		p0.setInitialMarking(2);
		run(cm.PLAY_COMMAND);
		// Firing t0 at (220, 55) takes both tokens; the Simulation dialog appears, the log gains
		// the deadlock line and the run ends.
		later(() -> net.dispatchEvent(new MouseEvent(net, MouseEvent.MOUSE_CLICKED, 0, 0, 220, 55, 1, false)));
		Gui.dialog("Simulation");
		assertTrue(net.getConstraintModel().contains("Nastal deadlock."));
		assertTrue(answer("OK").startsWith("There is no fireable transition"));
		assertFalse(net.isSimulation());
	}

	@Test
	public void constraintIsAddedForSelectedPlacesAndRefusesNegativeValues() throws Exception {
		PlaceCell p0 = place(50, 50, 0);
		PlaceCell p1 = place(50, 150, 0);
		// With nothing selected no constraint can be added, and the controller command stays off
		// until a constraint exists.
		assertFalse(cm.ADD_CONSTRAINT_COMMAND.isEnabled());
		edt(() -> net.setSelectionCells(new Object[] { p0, p1 }));
		assertTrue(cm.ADD_CONSTRAINT_COMMAND.isEnabled());
		assertFalse(cm.ADD_CONTROLLER_COMMAND.isEnabled());
		later(() -> cm.ADD_CONSTRAINT_COMMAND.actionPerformed(null));
		// A bound of 2 over both selected places gives the text p0 + p1 <= 2; -1 is then refused
		// and the list keeps one entry.
		answer("OK", "2");
		assertEquals("[p0 + p1 <= 2]", net.getConstraintModel().toString());
		assertTrue(cm.ADD_CONTROLLER_COMMAND.isEnabled());
		later(() -> cm.ADD_CONSTRAINT_COMMAND.actionPerformed(null));
		answer("OK", "-1");
		assertEquals("Insert positive integer number\n", answer("OK"));
		assertEquals(1, net.getConstraintModel().size());
	}

	@Test
	public void controllerPlaceIsAddedForAConstraintOnAControllableNet() throws Exception {
		Object[] c = cycle();
		edt(() -> net.getConstraintModel().addElement(
				new Constraint(new java.util.ArrayList<PlaceCell>(Arrays.asList((PlaceCell) c[1])), 1)));
		// Runs on the cycle with p1 <= 1; the controller place is named pc0 and starts with one
		// token.
		run(cm.ADD_CONTROLLER_COMMAND);
		// p1 <= 1: t0 berie znacku z pc0, t1 ju vracia
		PlaceCell pc0 = net.getPlaceByName("pc0");
		assertEquals(1, pc0.getInitialMarking());
		// isConnected maps each arc between the two cells to a value: -1 between pc0 and t0, 1
		// between pc0 and t1.
		assertEquals(Arrays.asList(-1), new java.util.ArrayList<>(PetriNet.isConnected(pc0, (TransitionCell) c[2]).values()));
		assertEquals(Arrays.asList(1), new java.util.ArrayList<>(PetriNet.isConnected(pc0, (TransitionCell) c[3]).values()));
	}

	@Test
	public void savedNetOpensAgainWithItsConstraints() throws Exception {
		Object[] c = cycle();
		PlaceCell p0 = (PlaceCell) c[0];
		// Capacity 5, an uncontrollable t1 and a second arc from p0 to t1 of weight 3 give the
		// file values that differ from the defaults.
		p0.setCapacity(5);
		((TransitionCell) c[3]).setState(TransitionCell.State.uncontrollable);
		arc(p0, (TransitionCell) c[3], 3);
		edt(() -> net.getConstraintModel().addElement(new Constraint(new java.util.ArrayList<PlaceCell>(Arrays.asList(p0)), 4)));
		File file = File.createTempFile("net", ".xml");
		later(() -> cm.SAVE_COMMAND.actionPerformed(null));
		Gui.chooseFile(file);
		// The net is emptied in place, so anything found afterwards can only come from the opened
		// file.
		edt(() -> net.getGraphLayoutCache().remove(net.getRoots(), true, true));
		edt(() -> net.getConstraintModel().clear());
		later(() -> cm.OPEN_COMMAND.actionPerformed(null));
		Gui.chooseFile(file);
		// An empty EDT job waits until the events queued by opening have run.
		edt(() -> { });
		PlaceCell q0 = net.getPlaceByName("p0");
		assertEquals(2, q0.getInitialMarking());
		assertEquals(5, q0.getCapacity());
		assertEquals(GraphConstants.getBounds(p0.getAttributes()), GraphConstants.getBounds(q0.getAttributes()));
		assertEquals(TransitionCell.State.uncontrollable, net.getTransitionByName("t1").getState());
		// p0 and t1 are joined by two arcs: the cycle's t1 to p0 and the weight 3 one.
		assertEquals(2, PetriNet.isConnected(q0, net.getTransitionByName("t1")).size());
		assertEquals(Integer.valueOf(-1), PetriNet.isConnected(q0, net.getTransitionByName("t0")).values()
				.iterator().next());
		assertEquals("[p0 <= 4]", net.getConstraintModel().toString());
		// The constraint's place is the reopened cell q0 itself, not a separate copy.
		assertEquals(q0, ((Constraint) net.getConstraintModel().get(0)).getPlaces().get(0));
		assertTrue(net.getGraphLayoutCache().getMapping(q0, false) instanceof PlaceView);
		// otvorene bunky ukazu dialog hned pri prvom dvojkliku a prechod ostane neriaditelny
		later(() -> net.dispatchEvent(new MouseEvent(net, MouseEvent.MOUSE_CLICKED, 0, 0, 220, 255, 2, false)));
		javax.swing.JDialog edit = Gui.dialog("Transition");
		edt(() -> Gui.all(edit, javax.swing.JComboBox.class).get(1).setSelectedItem("YES"));
		answer("OK");
		assertEquals(TransitionCell.State.uncontrollable, net.getTransitionByName("t1").getState());
		assertTrue(net.getTransitionByName("t1").getCondition());
		later(() -> net.dispatchEvent(new MouseEvent(net, MouseEvent.MOUSE_CLICKED, 0, 0, 70, 70, 2, false)));
		answer("Cancel");
		// A file that is not a net is opened; after its error dialog is confirmed, the current net
		// with p0 is still there.
		Files.write(file.toPath(), "not a net".getBytes());
		later(() -> cm.OPEN_COMMAND.actionPerformed(null));
		Gui.chooseFile(file);
		answer("OK");
		assertNotNull(net.getPlaceByName("p0"));
	}

	@Test
	public void exitAsksFirstAndAboutShowsTheSplash() throws Exception {
		later(() -> cm.EXIT_COMMAND.actionPerformed(null));
		// Answering No keeps the application running; About is the item of that name in the second
		// menu and shows a frame titled About.
		assertEquals("Do you really want to exit applictaion?\n", answer("No"));
		JMenu help = app.getFrame().getJMenuBar().getMenu(1);
		JMenuItem about = (JMenuItem) Arrays.stream(help.getMenuComponents())
				.filter(c -> c instanceof JMenuItem && "About".equals(((JMenuItem) c).getText())).findFirst().get();
		edt(() -> about.doClick());
		assertNotNull(Gui.waitFor(() -> Arrays.stream(Frame.getFrames())
				.filter(f -> "About".equals(f.getTitle()) && f.isShowing()).findFirst().orElse(null)));
	}
}
