/*
 * Holds the state of one running editor window and moves a Petri net between the editor, XML and
 * the database. The net and the command manager are shared with the rest of the program. setNet
 * and forceActionsUpdate read both, so both must be set before either is called. writeNet encodes
 * the net's layout cache and constraint list with XMLEncoder. netDecoder checks such XML in a SAX
 * pass against fixed lists of classes and methods, then hands the same bytes to XMLDecoder.
 * getPNNetFromXML and stopTest use this pair to load a stored practical-test solution and to save
 * the drawn one.
 */
package bravenix;

import commands.CommandManager;

import helper.DBHelper;
import helper.LoggedPerson;
import helper.PraktickeZadanieCasovac;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.SAXParserFactory;

import menus.NetMenu;

import org.jgraph.graph.GraphLayoutCache;

import panels.PracticeTextPanelStudent;
import panels.PracticeTextPanelTeacher;
import panels.StudentMenuPanel;
import panels.Toolbar;
import petrinet.Constraint;
import petrinet.control.PetriNet;
import petrinet.control.PetriNetModel;
import petrinet.control.cells.ArcCell;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stav beziacej aplikacie: siet, okno, panely, prikazy a zvoleny nastroj.
 */
public class Application {

	/**
	 * Nastroj, ktorym klik do siete nieco vytvori.
	 */
	public enum ToolType {
		none, place, transition
	}

	private LoggedPerson loggedPerson;
	private CommandManager commandManager;
	private PetriNet net;
	private JFrame frame;
	private Toolbar toolBar;
	private NetMenu netMenu;
	private JMenuBar menuBar;
	private JPanel menuPanel; // StudentMenuPanel alebo TeacherMenuPanel
	private JPanel zadaniePanel; // PracticeTextPanelStudent alebo PracticeTextPanelTeacher
	private ToolType toolType = ToolType.none;
	/**
	 * Set for a running practical test; stopTest reads the assignment and solution IDs from it, so
	 * it must be set before stopTest runs.
	 */
	private PraktickeZadanieCasovac praktickeZadanieCasovac;

	// triedy a metody, ktore v XML siete pise writeNet (okrem balikov org.jgraph.graph a petrinet)
	private static final List<String> NET_CLASSES = Arrays.asList("java.beans.XMLDecoder", "java.util.ArrayList",
			"java.lang.Enum", "java.awt.Color", "java.awt.geom.Rectangle2D$Double", "javax.swing.DefaultListModel", "float");
	/**
	 * Compared by exact name against the method attribute, or against the name of a method
	 * element, e.g. the addElement calls written for DefaultListModel.
	 */
	private static final List<String> NET_METHODS = Arrays.asList("add", "addElement", "put", "set", "getField", "valueOf");

	public Application(LoggedPerson loggedPerson) {
		this.loggedPerson = loggedPerson;
	}

	public LoggedPerson getLoggedPerson() {
		return loggedPerson;
	}

	public CommandManager getCommandManager() {
		return commandManager;
	}

	public void setCommandManager(CommandManager commandManager) {
		this.commandManager = commandManager;
	}

	public PetriNet getNet() {
		return net;
	}

	public void setNet(PetriNet net) {
		this.net = net;
		// Recomputes which commands are enabled for the new net, which needs commandManager to be
		// set already.
		forceActionsUpdate();
	}

	/**
	 * Vlozi otvorenu siet a jej obmedzenia do okna.
	 */
	public void setNet(GraphLayoutCache cache, DefaultListModel constraints) {
		// Swaps only the layout cache of the existing net, so net must already be set.
		net.setGraphLayoutCache(cache);
		DefaultListModel model = net.getConstraintModel();
		// The net keeps its own constraint model; clearing it first makes the opened constraints
		// replace the old ones instead of being appended to them.
		model.clear();
		for (Object constraint : constraints.toArray()) {
			model.addElement(constraint);
		}
		forceActionsUpdate();
	}

	/**
	 * Zapise siet a jej obmedzenia ako XML: GraphLayoutCache a potom
	 * DefaultListModel, v poradi, v akom ich cita OpenCommand.
	 */
	public void writeNet(OutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		// With property names given, the encoder rebuilds each object by calling a constructor
		// with those property values in that order, e.g. new ArcCell(weight) or new
		// Constraint(places, value).
		encoder.setPersistenceDelegate(GraphLayoutCache.class, new DefaultPersistenceDelegate(
				new String[] { "model", "factory" }));
		encoder.setPersistenceDelegate(PetriNetModel.class, new DefaultPersistenceDelegate(
				new String[] { "roots", "attributes" }));
		encoder.setPersistenceDelegate(ArcCell.class, new DefaultPersistenceDelegate(new String[] { "weight" }));
		encoder.setPersistenceDelegate(Constraint.class, new DefaultPersistenceDelegate(
				new String[] { "places", "value" }));
		// prvky zoznamu, nie jeho velkost (setSize by pridal prazdne prvky)
		encoder.setPersistenceDelegate(DefaultListModel.class, new DefaultPersistenceDelegate() {
			// Each element becomes one addElement statement, so a list with two constraints is
			// written as two addElement calls, a method NET_METHODS admits on reading.
			protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder out) {
				for (Object element : ((DefaultListModel) oldInstance).toArray()) {
					out.writeStatement(new Statement(oldInstance, "addElement", new Object[] { element }));
				}
			}
		});
		// The cache goes first, so the constraints written next refer to place cells already in
		// the stream; after reading, a constraint's places are the very cells of the graph.
		encoder.writeObject(net.getGraphLayoutCache());
		encoder.writeObject(net.getConstraintModel());
		// close flushes the XML and closes out; for the ByteArrayOutputStream that stopTest
		// passes, that close has no effect.
		encoder.close();
	}

	/**
	 * XMLDecoder siete zapisanej cez writeNet. XML, ktore vytvara ine triedy alebo vola
	 * ine metody, odmietne skor, nez ho XMLDecoder vykona. Vstup zavrie.
	 */
	public static XMLDecoder netDecoder(InputStream in) throws Exception {
		// The input is read fully into memory because it is parsed twice, once by the check and
		// once by XMLDecoder.
		byte[] xml;
		try (in) {
			xml = in.readAllBytes();
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With this parser feature set, any DOCTYPE declaration makes the parse fail.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
			private StringBuilder text = new StringBuilder();

			public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
				// Three checks per element: a class attribute must name a net class; a method,
				// taken from a method element's name or another element's method attribute, must
				// be in NET_METHODS; a property named class is refused.
				String c = attrs.getValue("class");
				String m = name.equals("method") ? attrs.getValue("name") : attrs.getValue("method");
				String p = name.equals("property") ? attrs.getValue("name") : attrs.getValue("property");
				if ((c != null && !isNetClass(c)) || (m != null && !NET_METHODS.contains(m)) || "class".equals(p)) {
					// The exception ends the parse and leaves netDecoder, so no XMLDecoder is
					// built for refused XML; the message names the element and the value that
					// failed.
					throw new SAXException("Not a Petri net: " + name + " " + (c != null ? c : m != null ? m : p));
				}
				// Text is collected anew from each start tag, so endElement sees only the body of
				// the element just closed, e.g. java.util.ArrayList for a class element holding
				// that name.
				text.setLength(0);
			}

			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			public void endElement(String uri, String localName, String name) throws SAXException {
				// A class element's body names a class just as a class attribute does, so it gets
				// the same test after whitespace is trimmed.
				if (name.equals("class") && !isNetClass(text.toString().trim())) {
					throw new SAXException("Not a Petri net: class " + text);
				}
			}
		});
		// The decoder reads the checked copy of the bytes, since the input stream was already
		// closed.
		return new XMLDecoder(new ByteArrayInputStream(xml));
	}

	private static boolean isNetClass(String name) {
		// Accepts an exact name from NET_CLASSES or anything in the two packages by prefix:
		// org.jgraph.graph.DefaultGraphModel passes, java.util.HashMap does not.
		return NET_CLASSES.contains(name) || name.startsWith("org.jgraph.graph.") || name.startsWith("petrinet.");
	}

	/**
	 * Nacita siet ulozenu ako XML (riesenie praktickeho testu) do editora.
	 */
	public void getPNNetFromXML(String xml) {
		// UTF-8 matches the charset stopTest uses when it turns the written XML into a string.
		try (XMLDecoder decoder = netDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))) {
			// Both objects are read in the order writeNet wrote them, and both arguments are
			// evaluated before setNet runs, so a refused, short or mistyped stream fails before
			// the net changes.
			setNet((GraphLayoutCache) decoder.readObject(), (DefaultListModel) decoder.readObject());
		} catch (Exception e) {
			// Every failure, from a refused class to a wrong cast, ends here as an error dialog
			// and leaves the current net in place.
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Zapne a vypne prikazy podla toho, co siet pri aktualnom vybere dovoli.
	 */
	public void forceActionsUpdate() {
		// Each command follows the net's current selection; the arc command, for instance, is on
		// only while canConnectSelectedItems allows it.
		commandManager.ARC_COMMAND.setEnabled(net.canConnectSelectedItems());
		commandManager.ADD_CONSTRAINT_COMMAND.setEnabled(net.canAddCondition());
		commandManager.ADD_CONTROLLER_COMMAND.setEnabled(net.canAddController());
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public Toolbar getToolBar() {
		return toolBar;
	}

	public void setToolBar(Toolbar toolBar) {
		this.toolBar = toolBar;
	}

	public NetMenu getNetMenu() {
		return netMenu;
	}

	public void setNetMenu(NetMenu netMenu) {
		this.netMenu = netMenu;
	}

	public void setMenuBar(JMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	public void setMenuPanel(JPanel menuPanel) {
		this.menuPanel = menuPanel;
	}

	public ToolType getToolType() {
		return toolType;
	}

	public void setToolType(ToolType toolType) {
		this.toolType = toolType;
	}

	public void setPracticeTextPanel(JPanel zadaniePanel) {
		this.zadaniePanel = zadaniePanel;
	}

	/**
	 * The cast throws ClassCastException when the panel is a PracticeTextPanelStudent.
	 */
	public PracticeTextPanelTeacher getZadaniePanel() {
		return (PracticeTextPanelTeacher) zadaniePanel;
	}

	public void showZadaniePanel() {
		// Needs the panel to be in a container already; validate on the parent lays out the window
		// again for the shown panel.
		zadaniePanel.setVisible(true);
		zadaniePanel.getParent().validate();
	}

	public void enableZadaniePanel() {
		showZadaniePanel();
	}

	public void disableZadaniePanel() {
		zadaniePanel.setVisible(false);
		zadaniePanel.getParent().validate();
	}

	public void setZadaniePanelText(String text) {
		// The student and teacher panels each have their own setText, so the call is chosen by the
		// panel's runtime type.
		if (zadaniePanel instanceof PracticeTextPanelStudent) {
			((PracticeTextPanelStudent) zadaniePanel).setText(text);
		} else {
			getZadaniePanel().setText(text);
		}
	}

	public void setZadaniePanelCas(String cas) {
		((PracticeTextPanelStudent) zadaniePanel).setLabelText(cas);
	}

	/**
	 * Valid only when menuPanel holds a StudentMenuPanel; any other panel makes the cast throw.
	 */
	public void disableMenuPanel() {
		((StudentMenuPanel) menuPanel).disableStudentPanel();
	}

	public PraktickeZadanieCasovac getPraktickeZadanieCasovac() {
		return praktickeZadanieCasovac;
	}

	public void setPraktickeZadanieCasovac(PraktickeZadanieCasovac casovac) {
		this.praktickeZadanieCasovac = casovac;
	}

	/**
	 * Koniec praktickeho testu: nakreslenu siet ulozi ako XML k rieseniu,
	 * skryje zadanie a znova zapne menu studenta.
	 */
	public void stopTest() {
		// Order: serialize the net, store it under the assignment and solution IDs, then hide the
		// assignment and turn the student menu back on.
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		writeNet(xml);
		DBHelper.vlozPraktickeRiesenieDoDB((int) praktickeZadanieCasovac.getZadanieID(),
				(int) praktickeZadanieCasovac.getSolutionID(), xml.toString(StandardCharsets.UTF_8));
		disableZadaniePanel();
		((StudentMenuPanel) menuPanel).enableStudentPanel();
	}
}
