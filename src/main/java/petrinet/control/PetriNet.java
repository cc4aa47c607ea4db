package petrinet.control;

import Jama.Matrix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

import org.jgraph.JGraph;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.Port;

import petrinet.Constraint;
import petrinet.Controller;
import petrinet.PetriNetException;
import petrinet.PetriNetMatrix;
import petrinet.control.cells.ArcCell;
import petrinet.control.cells.PetriNetObject;
import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.TransitionCell;
import petrinet.control.cells.TransitionView;

import bravenix.Application;

/**
 * Trieda na ovladanie cpn
 * 
 */
public class PetriNet extends JGraph {
	private int placeCounter = 0; // Premenna poctu miest v odkladani
	private int transitionCounter = 0; // Premenna poctu prechodov v odkladani
	private DefaultListModel constraintModel; // model kde sa uchovavaju
												// obmedzenia
	private Object[] savedConstraints = {}; // obmedzenia odlozene pocas simulacie
	/**
	 *  Premenna - aplikacia
	 */
	protected Application application;
	/**
	 * Premenna ci sa prave vykonava simulacia
	 */
	private boolean simulation = false;
	/**
	 * Presenna matice vytvorenej cpn.
	 */
	PetriNetMatrix matrix = new PetriNetMatrix();

	/**
	 *  Metoda ziskania matice
	 */
	public PetriNetMatrix getMatrix() {
		return matrix;
	}

	/**
	 * Construktor triedy. Nastavenie zakladnych menu a premennych.<br>
	 * Vytvorenie listenerov<br>
	 * 
	 * @param application
	 *            Aplikacia, do ktorej sa vkladia komponenty
	 */
	public PetriNet(Application application, DefaultListModel listModel) {
		this.application = application; // Ulozenie odkazu na aplikaciu
		// A fallback model keeps addElement and clear from ever hitting a null list.
		this.constraintModel = listModel != null ? listModel
				: new DefaultListModel<String>(); // Vytvorenie falosneho listu

		this.setModel(new PetriNetModel()); // Nastavenie modelu PetriNetModel
		setAntiAliased(true); // Nastavenie zoohladenia
		// Vytvorenie riadiaceho mouseListenera
		this.addMouseListener(createMList());
		// Vytvorenie Scroll akcie na JGraphe
		this.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent event) {
				// Ak sa vykonava simulacia, akcia nebude vykonana
				if (isSimulation())
					return;
				// Vrati prvu cell na ktoru bol kliknute
				Object cell = PetriNet.this.getFirstCellForLocation(
						event.getX(), event.getY());
				// Ak je vratena cell miestom
				if (cell != null && cell instanceof PlaceCell) {
					// Markings are raised by a wheel rotation of exactly -1 and lowered by any
					// other value, but never below zero.
					PlaceCell p = (PlaceCell) cell;
					// Ak sa rotuje podla hodinovych ruciciek pozitivna
					if (event.getWheelRotation() == -1) {
						// Nastavi sa inicialne znacenie na vacsie o 1
						p.setInitialMarking(p.getInitialMarking() + 1);
						// "Edituje" sa pod cell
						PetriNet.this.getGraphLayoutCache().edit(
								new Object[] { p }, p.getAttributes());
						// Cely model sa vybaventi kvoli prekresleniu
						((DefaultGraphModel) PetriNet.this.getModel())
								.cellsChanged(new Object[] { cell });
					}
					// Ak je negativna zmena znacenia
					// aktulne znacenie je vacsie ako 0
					else if (p.getInitialMarking() > 0) {
						// Je dekrementovane
						p.setInitialMarking(p.getInitialMarking() - 1);
						// Je "editovane"
						PetriNet.this.getGraphLayoutCache().edit(
								new Object[] { p }, p.getAttributes());
						// Vybaventi cely model kvoli prekresleniu
						((DefaultGraphModel) PetriNet.this.getModel())
								.cellsChanged(new Object[] { cell });
					}
				}
				event.consume();
			}
		});
		// Nastavenie vytvorenia vlastneho vykreslenia grafovych prvkov
		this.getGraphLayoutCache().setFactory(new PetriCellViewFactory());
		// Vytvorenie klavesovej skratky na mazanie
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0), "copy");
		this.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0), "paste");
		// Vytvorenie programu na vykonanie skratky
		this.getActionMap().put("delete", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Odstrani vyber na ktory je zaregistrovana skratka
				PetriNet.this.getGraphLayoutCache().remove(
						PetriNet.this.getSelectionCells(), true, true);
			}
		});
		this.getActionMap().put("copy", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				PetriNet.this.getTransferHandler();
				TransferHandler.getCopyAction().actionPerformed(e);
			}
		});
		this.getActionMap().put("paste", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				PetriNet.this.getTransferHandler();
				TransferHandler.getPasteAction().actionPerformed(e);
			}
		});
		// Pridanie pocuna zmenu vyberu JGraphu, kvoli zapinaniu a vypinaniu
		// jednotlivych moznosti podla potreb vyberu
		this.addGraphSelectionListener(new GraphSelectionListener() {
			public void valueChanged(GraphSelectionEvent graphSelectionEvent) {
				// Metoda na vynutenie zmeny zapinania a vypinania
				application.forceActionsUpdate();
			}
		});
	}

	/**
	 * Vytvori grafickú podobu parametram zadaného vrchola. <br>
	 * Nastaví pozíciu, rozmery a farbu pozadia.<br>
	 * Nastavuje základné atribúty a pridáva port.
	 * 
	 * @param cell
	 *            Cell parameter pre tvorbu vrchola
	 * @param x
	 *            X-ová so súradnice
	 * @param y
	 *            Y-ová so súradnice
	 * @param w
	 *            Sirka vrchola
	 * @param h
	 *            Vyska vrchola
	 * @param bg
	 *            Farba pozadia sa
	 * @return Graficka podoba vrchola s prislúchajúcim portom
	 */
	private DefaultGraphCell createVertex(DefaultGraphCell cell, double x,
			double y, double w, double h, Color bg) {
		// Vytvor Vertex View
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(
				x, y, w, h));

		// With bg null, as for transitions, the vertex is left non-opaque with no background.
		if (bg != null) {
			GraphConstants.setBackground(cell.getAttributes(), bg);
			GraphConstants.setOpaque(cell.getAttributes(), true);
		}
		// Nastavenie základných atribútov
		GraphConstants.setBorderColor(cell.getAttributes(), Color.black);
		GraphConstants.setInset(cell.getAttributes(), 10);
		// Vertices keep a fixed size and cannot be edited in place. Attributes change only through
		// the edit dialogs.
		GraphConstants.setConstrained(cell.getAttributes(), true);
		GraphConstants.setSizeable(cell.getAttributes(), false);
		GraphConstants.setEditable(cell.getAttributes(), false);
		// Other code reaches this port as child 0 of the cell, through getChild(cell, 0) and
		// getChildren().get(0), so it must stay the first child.
		cell.addPort(); // Pridanie portu na jeho pripojenie
		return cell;
	}

	/**
	 * Metoda vytvárajúca riadiaci mouseListener. Nastaví atribúty a obsluhuje
	 * nastane udalosti. Pri jedno klieku vytvára jednotlivé entity vyslané
	 * volbou a dvojklikom vyvolá editaciu entity, na ktorú bolo kliknuté.
	 * 
	 * @return mouseListener na vytvorenie a obsluhu peti sietoviny
	 * 
	 */
	private MouseListener createMList() {
		// Vytvorenie nového listenera
		return new MouseListener() {
			// Vyvolaný pri raz alebo dvakrát kliknutí
			public void mouseClicked(MouseEvent e) {
				switch (e.getClickCount()) {

				case 1: // Iba jeden klik
					// Ak nieje spustena simulacia
					if (!isSimulation()) {
						// Skoci do metody handleClick
						handleClick(e);
						// Skonci volanie
						e.consume();
						break;
					} else {
						// Je spustena simulacia
						// Skoci do metody handleSimulationClick
						handleSimulationClick(e);
						// Skonci volanie
						e.consume();
					}
				case 2: // Dva kliky
					// Ak nieje spustena simulacia
					if (!isSimulation()) {
						// zavola metodu handleDoubleClick
						handleDoubleClick(e);
						// Skonci volanie
						e.consume();
					}
					break;
				}
			}

			/**
			 * Metoda obsluhy dvojklika.<br>
			 * Vyvola editaciu objektu, na ktory bolo kliknute.
			 */
			private void handleDoubleClick(MouseEvent e) {
				// Ziska cell na ktoru bolo kliknute
				Object cell = PetriNet.this.getFirstCellForLocation(e.getX(), e
						.getY());
				// Kontrola,ci udalost nebola spracovana a cell nie je prazdna
				if (!e.isConsumed() && cell != null) {
					// Ak cell je PetriObjekt (Place,Transition,Arc)
					if ((cell instanceof PetriNetObject)) {
						// Zavola sa metoda editacie objektu
						if (((PetriNetObject) cell).edit(PetriNet.this)) {
							((DefaultGraphModel) PetriNet.this.getModel())
									.cellsChanged(new Object[] { cell });
						}
					}
				}
			}

			/**
			 * Metoda spracovania kliku ret. udalosti.
			 * 
			 */
			private void handleClick(MouseEvent e) {
				// ZIska sa zaregistrovat vybrany obakt v Aplikacii
				// Vyberie sa konkretny stav
				switch (application.getToolType()) {
				case place:
					// zavola sa metoda vytvarania miesta
					createPlace(e.getPoint());
					break;
				case transition:
					// zavola sa metoda vytvrania prechodu
					createTransition(e.getPoint());
					break;
				}

			}

			// nieje implementovane, ale je potrebne
			public void mouseEntered(MouseEvent e) {
			}

			// nieje implementovane, ale je potrebne
			public void mouseExited(MouseEvent e) {
			}

			// nieje implementovane, ale je potrebne
			public void mousePressed(MouseEvent e) {
			}

			// nieje implementovane, ale je potrebne
			public void mouseReleased(MouseEvent e) {
			}
		};
	}

	/**
	 * Metoda vytvarania objektu miesta do simulacnej siete.<br>
	 * Metoda vytvára PlaceCell a volá metodu jeho editovania (vyvolá sa dialog
	 * na editáciu atribútov).<Br>
	 * po editacii sa pridá miesto do popisu a opäť spočíta nové poradové číslo.<br>
	 * Vzniknutý vizuálny objekt sa vloží do vizuálneho modelu.
	 * 
	 * @param xy
	 *            Pozícia, kam sa má objekt umiestniť
	 */
	private void createPlace(Point xy) {
		// Rozmery miesta
		int width = 40;
		int height = 40;
		// vytvorenie miesta PlaceCell
		PlaceCell newPlace = new PlaceCell("p" + placeCounter, 0);
		// editacia zacnaceho miesta
		if (newPlace.edit(this)) {
			// Vvtvorenie pozriadenuch atributov
			DefaultGraphCell cell = createVertex(newPlace, xy.x, xy.y, 40, 40,
					Color.WHITE);
			// The counter advances only after a successful edit, so a cancelled dialog reuses the
			// same name, for example p3 again.
			placeCounter++;
			this.getGraphLayoutCache().insert(cell);
		}
	}

	/**
	 * Metoda vytvarania objektu prechodu do simulacnej siete.<br>
	 * Metoda vytvára TransitionCell a volá metodu jeho editovania (vyvolá sa
	 * dialog na editáciu
	 * atribútov).<Br>
	 * Po editacii sa pridá prechod do popisu a opäť spočíta nové poradové číslo<br>
	 * Vzniknutý vizuálny objekt sa vloží do vizuálneho modelu.
	 * 
	 * @param xy
	 *            Pozícia, kam sa má objekt umiestniť.
	 */
	private void createTransition(Point xy) {
		// rozmery prechodu
		int width = 40;
		int height = 10;
		// vytvorenie instancie prechodu
		TransitionCell newTransition = new TransitionCell("t"
				+ transitionCounter);
		// editacia vytvaraneho preodu
		if (newTransition.edit(this)) {
			// Vytvorenie pozriadenuch atributov
			DefaultGraphCell cell = createVertex(newTransition, xy.x, xy.y, 40,
					10, null);
			// Same rule as for places: a cancelled transition dialog does not use up a number.
			transitionCounter++;
			this.getGraphLayoutCache().insert(cell);
		}
	}

	/**
	 * Metoda na vytvorenie hrany medzi dvoma vybranymi bunkami.<br>
	 * Po uspesnej editacii sa hrane doplnia atributy a vlozi sa do modelu.
	 */
	public void createEdge() {
		// Vytvori sa cell array a pod udaje o vyberu
		Object[] cells = this.getSelectionCells();

		// Together with canConnectSelectedItems, this requires the selection to be exactly one
		// place and one transition.
		if (
				/* ked sa moze vytvorit pripojenie vybranych prvkov a */
				this.canConnectSelectedItems() && cells != null

				/* ked pocet ziskanych cell je 2 */
				&& cells.length == 2) {
			// Ziskanie modelu cpn
			DefaultGraphModel model = (DefaultGraphModel) this.getModel();
			// Vytvorenie novej instancie hrany
			ArcCell arc = new ArcCell(1);
			// Nastavenie zdroja hrany - source
			arc.setSource(model.getChild(cells[0], 0));
			// Nastavenie ciela hrany - target
			arc.setTarget(model.getChild(cells[1], 0));
			// Editacia arci
			if (arc.edit(this)) {
				// Co sme nastavili - atribúty hrany
				GraphConstants.setDisconnectable(arc.getAttributes(), true);
				GraphConstants.setEditable(arc.getAttributes(), false);
				GraphConstants.setLineStyle(arc.getAttributes(), 12);
				GraphConstants.setLineEnd(arc.getAttributes(), 4);
				this.getGraphLayoutCache().insert(arc);
			} else {
				// Ak sa edit nevydaril, vraciame nastavenia pred
				// nastavenim
				arc.setSource(null);
				arc.setTarget(null);
			}
		}
	}

	/**
	 * Metoda na identifikáciu či vybraná bunka v grafickom rozhraní je možné
	 * prepojiť hranou.
	 * 
	 * @return boolean podľa toho ak je možné alebo nie.
	 */
	public boolean canConnectSelectedItems() {
		// Ziska pole vybranych buniek
		Object[] cells = getSelectionCells();
		// Only places and transitions are counted, and any other selected cells are ignored. The
		// result is true just for one of each.
		int p = 0; // citac miest
		int t = 0; // citac prechodov
		// Prehondi pole buniek
		for (Object cell : cells) {
			// Ak objekt cell je miestom
			if (cell instanceof PlaceCell) {
				// Inkrementuje sa premenna miest
				p++;
			}
			// Ak objekt cell je prechodom
			else if (cell instanceof TransitionCell) {
				// Inkrementuje sa premenna prechodov
				t++;
			}
		}
		// Ak je spocitany pocet miest aj prechodov zaroven jedna (
		// jedno miesto, jeden prechod ) vtedy boolean vrati pravdu
		if (p == 1 && t == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Metoda pridania podmienky (obmedzenia) nad vybranymi miestami.<br>
	 * Hodnota podmienky sa ziska od uzivatela.
	 */
	public void addCondition() {
		// Ak je moznost vytvorit podmienku
		if (canAddCondition())
			try {
				// Ziska vstup pre hodnotu podmienky
				String input = JOptionPane.showInputDialog(this,
						"Select constraint value", 1);
				// Zruseny dialog nepridava nic
				if (input == null)
					return;
				// Text that is not a number throws NumberFormatException. A negative value is
				// turned into the same exception, so both get one message. Zero is accepted.
				int value = Integer.parseInt(input);
				// Ak je zaporna
				if (value < 0)
					// Vrati vynimku a userovi vyskoci hlaska
					throw new NumberFormatException();
				// Ziskaju sa vybrane polia
				Object[] cells = this.getSelectionCells();
				// Pocet miest v spoji
				List<PlaceCell> placeList = new ArrayList<PlaceCell>();
				// Prechod vsetkych cell
				for (Object cell : cells) {
					// Ak je miestom
					if (cell instanceof PlaceCell)
						// Prida sa k zoznamu miest
						placeList.add((PlaceCell) cell);
				}
				// A je sformovana pod nom c podmienka
				Constraint constraint = new Constraint(placeList, value);
				// A pridana do modelu
				constraintModel.addElement(constraint);
				// Vyvola sa metoda update stavu tlacidiel oknom
				application.forceActionsUpdate();
			} catch (NumberFormatException e) {
				// A zobrazi sa hlaska
				JOptionPane.showMessageDialog(this,
						"Insert positive integer number");
			}
	}

	/**
	 * Metoda na identifikáciu možnosti vytvorenia podmienky nad miestami.<br>
	 * Podmienku je mozne vytvorit, ak je vo vybere aspon jedno miesto.
	 * 
	 * @return identifikačný boolean či je možné vytvoriť podmienku.
	 */
	public boolean canAddCondition() {
		// Ziska vybrane objekty
		Object[] cells = this.getSelectionCells();
		// Ak je prazdnych vracim nic
		if (cells == null)
			return false;
		// Prechod vsetkych vyberu
		for (Object cell : cells) {
			// Ak je cell miestom vrati true
			if (cell instanceof PlaceCell)
				return true;
		}
		return false;
	}

	/**
	 * Metoda na identifikovanie možnosti vytvorenia riadiaceho uzla. Má v sebe
	 * uložené podmienky.
	 * 
	 * @return identifikačný boolean či je možné vytvoriť riadiaci uzol
	 */
	public boolean canAddController() {
		// Ziskaju sa do pola prvky podkladajucicho grafu
		Object[] obj = this.getRoots();
		// Ak je vacsia ako 0 a model obmedzeni je vacsi ako 0
		if (obj.length > 0 && constraintModel.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Metoda na vytvorenie kontrolera petriho siete. Kontroler identifikuje
	 * prechodu, k ktorym sa pridru uzlom.
	 */
	@SuppressWarnings("unchecked")
	public void createController() {

		// Ziska sa model cpn
		DefaultGraphModel model = (DefaultGraphModel) this.getModel();
		// Pomocne listy na ukladanie iformacii
		ArrayList<Object> placeCells = new ArrayList<Object>();
		ArrayList<Object> transitionCells = new ArrayList<Object>();
		// Ziskaju sa objeky z koreniov grafu (place a transition)
		Object obj[] = this.getRoots();
		// Prechadza sa pole a ulozi na objekty do kontajnovych listou
		for (Object item : obj) {
			// Only places and transitions are collected. Their order in these lists fixes the row
			// index (places) and column index (transitions) used in mp0, Dp, L, Dc and the arcs
			// built from Dc.
			if (item instanceof PlaceCell)
				placeCells.add(item);
			else if (item instanceof TransitionCell)
				transitionCells.add(item);
		}
		// Vektor počaitčného značenia Matrix Mp0
		Matrix mp0 = new Matrix(placeCells.size(), 1);
		// pocitadlo cell
		int r = 0;
		for (Object item : placeCells) {
			// Ziska miesed s zoznamu
			PlaceCell place = (PlaceCell) item;
			// a do matice znacenia sa zapise pocitadlo kiej cell a 0 ako
			// a vysvetlenia int na mat
			mp0.set(r++, 0, place.getInitialMarking());
		}
		// nacitajpte incidenčné matice vstupov a výstupov
		// a Matrix Dp=Mp^+- Mp^-
		Matrix incIn = new Matrix(placeCells.size(), transitionCells.size());
		Matrix incOut = new Matrix(placeCells.size(), transitionCells.size());
		// citac
		int c = 0;
		for (Object trans : transitionCells) {
			// Naætaj objekt cell-u concretnoy casti
			Port port = (Port) model.getChild(trans, 0);
			// Ziska sa iterator hran pre danu cell/prvok
			Iterator iter = model.edges(port);
			while (iter.hasNext()) {
				// Ziska danu hranu
				Edge edge = (Edge) iter.next();
				// Ziska sa ceena hrany
				int weight = ((ArcCell) edge).getWeight();
				// Zisti ci hrana vedie z alebo do prechodu
				boolean toTrans = edge.getTarget() == port;
				// Hradle id Places
				Object placePort = toTrans ? edge.getSource() : edge
						.getTarget();
				Object place = model.getParent(placePort);
				// Indexom v Places je pozicia miesta
				r = placeCells.indexOf(place);
				// Umiestnime v matici pre vstup a vystup to co sme zistili z
				// hrany
				// (dve hrany v tom istom smere sa scitaju)
				Matrix inc = toTrans ? incOut : incIn;
				// Accumulates arc weights so parallel arcs add up. If p0 feeds t1 by two arcs of
				// weight 2 and 3, incOut(p0, t1) becomes 5. An arc into the transition takes
				// tokens from its place and goes to incOut; an arc out of it goes to incIn.
				inc.set(r, c, inc.get(r, c) + weight);
			}
			c++;
		}
		// Dp , kde Dp = incIn - incOut
		Matrix Dp = incIn.minus(incOut);
		Dp.print(3, 0);

		// generovanie obmedzenia cpn
		// L matica
		Matrix L = new Matrix(constraintModel.size(), placeCells.size());
		for (int i = 0; i < constraintModel.size(); i++) {
			// Nacita sa i-ta zostach podmienok
			Constraint constraint = (Constraint) constraintModel.get(i);
			// A z neho zoznam miest
			List<PlaceCell> constraintPlaces = constraint.getPlaces();
			// Prehodi vsetko miest
			for (int j = 0; j < placeCells.size(); j++) {
				Object place = placeCells.get(j);
				// A zapise ich do i - tu riadku
				// v prvkom worku i,j da 1 kedze miesto place sa tam vyskytuje
				L.set(i, j, constraintPlaces.contains(place) ? 1 : 0);
			}
		}
		L.print(3, 0);
		Matrix b = new Matrix(constraintModel.size(), 1);
		for (int i = 0; i < constraintModel.size(); i++) {
			Constraint constraint = (Constraint) constraintModel.get(i);
			b.set(i, 0, constraint.getValue());
		}
		b.print(3, 0);
		// Both arrays are sized for every transition but filled only up to ucc and uoc.
		// Arrays.copyOf below trims them to the filled prefix. A transition has one state, so it
		// lands in at most one of them.
		int ucix[] = new int[transitionCells.size()]; // uncontrolled indexes
		int uoix[] = new int[transitionCells.size()]; // unobservable indexes
		// citace
		int ucc = 0;
		int uoc = 0;
		for (int i = 0; i < transitionCells.size(); i++) {
			TransitionCell cell = (TransitionCell) transitionCells.get(i);
			switch (cell.getState()) {
			case uncontrollable:
				ucix[ucc++] = i;
				break;
			case unobservable:
				uoix[uoc++] = i;
			}
		}
		// Duc stays null when no transition is uncontrollable, and is passed to the controller as
		// null.
		Matrix Duc = null;
		if (ucc != 0) {
			// Duc je częsťou matice Dp tak, že obsahuje iba # ucc stĺpcov.
			// Stĺpce, s ucix[i] zodpovedajú neriaditeľným prechodom.
			Duc = Dp.getMatrix(0, Dp.getRowDimension() - 1, Arrays.copyOf(
					ucix, ucc));
			Duc.print(3, 0);
		}
		// Duo stays null when no transition is unobservable, and is passed on as null.
		Matrix Duo = null;
		if (uoc != 0) {
			// Duo je častou matice Dp. Obsahuje iba uoc # stĺpcov. Stĺpce,
			// s uoix[i] zodpovedajú nepozorovateľným prechodom..
			Duo = Dp.getMatrix(0, Dp.getRowDimension() - 1, Arrays.copyOf(
					uoix, uoc));
			Duo.print(3, 0);
		}
		// Metoda vytvorí kontrolér
		Controller controller = new Controller();
		try {
			controller.constraintTransform(L, b, Duc, Duo, mp0);
			// getL2 and getB2 are read after constraintTransform has run on the same controller,
			// so these two calls keep this order.
			controller.computeController(Dp, mp0, controller.getL2(), controller.getB2());
			// kontrolér je generovaný na základe hodnoty podmienok.
			
			Matrix Dc = controller.getDc();
			Matrix mc0 = controller.getmc0();
			for (int i = 0; i < Dc.getRowDimension(); i++) {
				// vytvoriť tabuľku pre každý riadkuvec Dc a pridať ho 
				// k hlavnej bazálnej sieti
				PlaceCell controllerPlace = new PlaceCell("pc" + i, (int) mc0
						.get(i, 0));
				int x = 500;
				// Controller places are stacked in one column at x = 500. Row i = 2 is placed at y
				// = 300.
				int y = (i + 1) * 100;
				DefaultGraphCell cell = createVertex(controllerPlace, x, y, 40,
						40, Color.ORANGE);
				this.getGraphLayoutCache().insert(cell);
				// Column j of Dc is taken to be transitionCells.get(j), so Dc must have one column
				// per transition, in the same order as Dp.
				for (int j = 0; j < Dc.getColumnDimension(); j++) {
					Object controllerPort = model.getChild(cell, 0);
					// A zero entry means no link between this controller place and transition j,
					// so no arc is made.
					if (Dc.get(i, j) != 0.0) {
						// pridajte príslušné hrany na základe neho
						Object transitionPort = model.getChild(transitionCells
								.get(j), 0);
						ArcCell edge = new ArcCell((int) Math.abs(Dc.get(i, j)));
						// A positive entry makes an arc from the transition into the controller
						// place; a negative one makes an arc from the place into the transition.
						// The weight is the absolute value: Dc(i, j) = -2 gives pc_i -> t_j with
						// weight 2.
						edge.setSource(Dc.get(i, j) > 0 ? transitionPort
								: controllerPort);
						edge.setTarget(Dc.get(i, j) > 0 ? controllerPort
								: transitionPort);
						GraphConstants.setDisconnectable(
								edge.getAttributes(), true);
						GraphConstants.setEditable(edge.getAttributes(), false);
						GraphConstants.setLineEnd(edge.getAttributes(), 4);
						GraphConstants.setDashPattern(edge.getAttributes(),
								new float[] { 10f, 10f });
						this.getGraphLayoutCache().insert(edge);
					}
				}
			}
		} catch (PetriNetException ex) {
			// Both computations run before any cell is inserted, so an exception from them leaves
			// the graph as it was.
			JOptionPane.showMessageDialog(this, ex);
		}
	}

	/**
	 * Metoda ziskania modelu zobrazeniahoo OBMEDZENIA nad cpn.
	 * 
	 * @return Zoznam list<String> obmedzeni nad cpn
	 */
	public DefaultListModel getConstraintModel() {
		return constraintModel;
	}

	/**
	 * Metoda nastavenia zobrazeneho obmedzenia nad cpn
	 * 
	 * @param constraintModel
	 *            Zoznam string
	 */
	public void setConstraintModel(DefaultListModel constraintModel) {
		this.constraintModel = constraintModel;
	}

	/**
	 * Metoda update uprava pri aktualizacii zobrazeni
	 * 
	 * @see javax.swing.JComponent
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Metoda update uprava pri aktualizacii zobrazeni
	 * 
	 * @see javax.swing.JComponent
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Metoda vratenia informacie do akeho stavu sme BOLI pri voleni
	 * simulacie<br>
	 * 
	 * @return 'true' ak nesiet bola vo faze simulacie inak 'false'.
	 */
	public boolean isSimulation() {
		return simulation;
	}

	/**
	 * Nastavenie stavu simulacie pre siet<br>
	 * 
	 * @param s
	 *            Hodnota, ktora bude ulozena ako stav, ci beziime v simulacii
	 */
	public void setSimulation(boolean s) {
		simulation = s;
	}

	/**
	 * Metoda na spustenie simulacie pre petriho siet.
	 */
	public void startSimulation() {
		// zapnutie toolbara
		application.getToolBar().simulationStarted();
		// zapnutie stromu komponent
		application.getNetMenu().simulationStarted();
		// Nastavi vlastnu hodnotu do simulacneho rezimu
		application.getNet().setSimulation(true);
		// Ziska sa model obmedzeni
		DefaultListModel listModel = this.getConstraintModel();
		// Odlozi obmedzenia (stopSimulation ich vrati) a zoznam vycisti pre zaznam simulacie
		savedConstraints = listModel.toArray();
		listModel.clear();
		// Vytvori sa objekt do ktoreho sa nacita aktualny stav modelu grafu
		GraphLayoutCache glc;
		glc = application.getNet().getGraphLayoutCache();
		// Ziska sa pole z runtime verzii zobrazenia grafu
		CellView[] c = glc.getAllViews();
		// Prehodenie cez vsetky prveky pola
		for (int i = 0; i < c.length; i++) {
			// a ku kazdeme sa bude vytvarat hashovacia tabulka
			// do ktorej budu ulozene atributy grafu
			Map attrs = new Hashtable();
			// prva je nastavenie ze sposobnosti objektu vozat sa po scene
			// zrutime ju
			GraphConstants.setMoveable(attrs, false);
			// a upravi ze element sa necha vybrat
			GraphConstants.setSelectable(attrs, false);
			// zmenene nacitame to do modelu grafu
			glc.edit(new Object[] { c[i].getCell() }, attrs);
		}
		// The matrix is rebuilt from the current vertices and arcs before any isFireable call, in
		// this order: clear, add all, generate.
		matrix.clearMatrix();
		Object[] allObjects = this.getGraphLayoutCache().getCells(false, true,
				false, true);
		for (int i = 0; i < allObjects.length; i++) {
			matrix.add(allObjects[i]);
		}
		matrix.generateMatrix();
		Object[] trans = this.getGraphLayoutCache().getCells(false, true,
				false, false);
		for (int i = 0; i < trans.length; i++) {
			if (trans[i] instanceof TransitionCell) {
				TransitionCell t = (TransitionCell) trans[i];
				if (matrix.isFireable(t)) {
					// Semafor bude oznacena
					Map attrs = new Hashtable();
					GraphConstants.setBackground(attrs, Color.red);
					GraphConstants.setBorderColor(attrs, Color.red);
					glc.edit(new Object[] { t }, attrs);
				}
			}
		}
		// Do pola "places" sa pridaju prvky z grafu
		Object[] places = this.getGraphLayoutCache().getCells(false, true,
				false, false);
		for (int i = 0; i < places.length; i++) {
			if (places[i] instanceof PlaceCell) {
				// A na kazdom prechode bude dize inicialne znacenie miesta p
				PlaceCell p = (PlaceCell) places[i];
				// The marking at simulation start is saved before checkMatrix. Even the early stop
				// below can then restore it through getFirstInitialMarking.
				p.setFirstInitialMarking(p.getInitialMarking());

				((DefaultGraphModel) this.getModel())
						.cellsChanged(new Object[] { p });

			}
		}
		// The simulation flag and the locked views are already set at this point, so a failed
		// check must call stopSimulation to undo them.
		if (!matrix.checkMatrix()) {
			JOptionPane
					.showMessageDialog(this, "Some places has bigger marking than capacity.", "Simulation",
							JOptionPane.ERROR_MESSAGE);
			stopSimulation();
			return;
		}
		// Nothing follows this check, so no return is needed after stopping.
		if (fireableTransitionCount() == 0) {
			JOptionPane
					.showMessageDialog(this, "There is no fireable transition, simulation will be stopped.", "Simulation",
							JOptionPane.ERROR_MESSAGE);
			stopSimulation();
		}
	}

	/**
	 * Metoda vrátenie vizuálnej podoby siete zo simulačného stavu do
	 * pôvodného stavu. Teda opäť je možné vytvárať a editovať sieť.<br>
	 * Miestam sa vrati znacenie, ktore mali pred spustenim simulacie.
	 */
	public void stopSimulation() {
		// zapnutie toolbara
		application.getToolBar().simulationStopped();
		// zausatavenie komponent stromu
		application.getNetMenu().simulationStopped();
		// vratenie do modu ktory je v EDITORE
		application.getNet().setSimulation(false);
		// Vytvori sa objekt do ktoreho sa nacita aktualny stav modelu grafu
		GraphLayoutCache glc;
		glc = application.getNet().getGraphLayoutCache();
		// Ziska sa pole z runtime verzii zobrazenia grafu
		CellView[] c = glc.getAllViews();
		// Prehodenie cez vsetky prveky pola
		for (int i = 0; i < c.length; i++) {
			// a ku kazdeme sa bude vytvarat hashovacia tabulka
			// do ktorej budu ulozene atributy grafu
			Map attrs = new Hashtable();
			// prva je nastavenie ze sposobnosti objektu vozat sa po scene
			// vratime
			GraphConstants.setMoveable(attrs, true);
			// a upravi ze element sa necha vybrat
			GraphConstants.setSelectable(attrs, true);
			// Transitions are repainted black to clear the red marking of fireable transitions set
			// during the simulation.
			if (c[i] instanceof TransitionView) {
				GraphConstants.setBackground(attrs, Color.black);
				GraphConstants.setBorderColor(attrs, Color.black);
			}
			// zmenene nacitame to do modelu grafu
			glc.edit(new Object[] { c[i].getCell() }, attrs);
		}
		// Pod prvky z grafu
		Object[] places = this.getGraphLayoutCache().getCells(false, true,
				false, false);
		for (int i = 0; i < places.length; i++) {
			if (places[i] instanceof PlaceCell) {
				// A na kazdom prechode bude priradene inicialne znacenie miesta
				PlaceCell p = (PlaceCell) places[i];
				// Each place gets back the marking it had when the simulation started.
				p.setInitialMarking(p.getFirstInitialMarking());
				// Vytvori sa model stale zobrazenia
				((DefaultGraphModel) this.getModel())
						.cellsChanged(new Object[] { p });
			}
		}
		// Zoznam pod sietou dostane spat obmedzenia, ktore mal pred simulaciou
		DefaultListModel listModel = this.getConstraintModel();
		// Clearing first drops the simulation log before the saved constraints are added back.
		listModel.clear();
		for (Object constraint : savedConstraints) {
			listModel.addElement(constraint);
		}
		application.forceActionsUpdate();
	}

	/**
	 * Metoda spracovanie zdrojovania udalosti<br>
	 * Kliknutie miesim na grafe.<br>
	 * Obsluha kliknutia je iba nad objektom prechodu ret. nic (pri kliknuti na
	 * prechod je vykonané potrebne zmeny, inak cakanie na inu akciu užívatela -
	 * kliknutie na prechod).
	 * 
	 * @param e
	 *            Udalost akcie
	 */
	private void handleSimulationClick(MouseEvent e) {
		Object cell = this.getFirstCellForLocation(e.getX(), e.getY());
		if (!e.isConsumed() && cell != null)
			// Ak je objekt ktory sme ziskali z miesta kliku prechodom
			if (cell instanceof TransitionCell) {
				matrix.printMatrix(); // Vypise v konzole matice miest a
										// prechodov
				// Vvolá metodu spustenia prechodu dameho objektu
				if (matrix.fireTransition((TransitionCell) cell)) {
					// Every vertex is marked changed so that new place markings are redrawn. Each
					// transition is then recoloured: red if fireable, black if not.
					Object[] trans = this.getGraphLayoutCache().getCells(false,
							true, false, false);
					((DefaultGraphModel) this.getModel())
							.cellsChanged(trans);
					for (int i = 0; i < trans.length; i++) {
						if (trans[i] instanceof TransitionCell) {
							TransitionCell t = (TransitionCell) trans[i];
							if (matrix.isFireable(t)) {
								// Semafor bude o cervena
								Map attrs = new Hashtable();
								GraphConstants.setBackground(attrs, Color.red);
								GraphConstants.setBorderColor(attrs, Color.red);
								this.getGraphLayoutCache().edit(
										new Object[] { t }, attrs);
							} else {
								// Semafor bude cierna
								Map attrs = new Hashtable();
								GraphConstants.setBackground(attrs,
										Color.black);
								GraphConstants.setBorderColor(attrs,
										Color.black);
								this.getGraphLayoutCache().edit(
										new Object[] { t }, attrs);
							}
						}
					}
					// Pridanie spusteneho eventu
					DefaultListModel listModel = this.getConstraintModel();
					// Log entries are plain Strings added to the constraint model, which is why
					// startSimulation sets the constraints aside.
					listModel.add(listModel.size(), "Spustil sa prechod: "
							+ ((TransitionCell) cell).getName());
					listModel.add(listModel.size(), matrix
							.getMarkingPlacesHTML());
				}
			}
		// This check runs after every simulation click, even one that missed a transition or fired
		// nothing.
		if (fireableTransitionCount() == 0) {
			// Pridanie zastavenia do listu
			DefaultListModel listModel = this.getConstraintModel();
			listModel.add(listModel.size(), "Nastal deadlock.");
			JOptionPane
					.showMessageDialog(this, "There is no fireable transition, simulation will be stopped.", "Simulation",
							JOptionPane.ERROR_MESSAGE);
			stopSimulation();
		}
	}

	/**
	 * Metoda vyhladania miesta podla mena.
	 * 
	 * @param name
	 * @return<code>PlaceCell</code> miesto
	 */
	public PlaceCell getPlaceByName(String name) {
		// Ziska sa ako pole objekty z grafu
		Object[] c = this.getGraphLayoutCache().getCells(false, true, false,
				false);
		// Prehda sa nacitane pole
		for (int i = 0; i < c.length; i++) {
			Object ob = c[i];
			// A ak je miestom
			if (ob instanceof PlaceCell) {
				PlaceCell cell = (PlaceCell) ob;
				// A aktualny s menom miestom rovnake s aktualnym danym menom
				if (cell.getName().compareTo(name) == 0) {
					// ,tak vratime dane miesto
					return cell;
				}
			}
		}
		// A inak nie je miesto s danom nazvom
		return null;
	}

	/**
	 * Metoda vyhladania prechodu podla mena.
	 * 
	 * @param name
	 * @return<code>Transition</code> prechod
	 */
	public TransitionCell getTransitionByName(String name) {
		// Ziska sa ako pole objekty z grafu
		Object[] c = this.getGraphLayoutCache().getCells(false, true, false,
				false);
		// Prehda sa nacitane pole
		for (int i = 0; i < c.length; i++) {
			Object ob = c[i];
			// A ak je prechodom
			if (ob instanceof TransitionCell) {
				TransitionCell cell = (TransitionCell) ob;
				// A menom daneho prechodu je rovne s aktualnym danem menom
				if (cell.getName().compareTo(name) == 0) {
					// tak vratime dany prechod
					return cell;
				}
			}
		}
		// A inak nie je prechod s danom nazvom
		return null;
	}

	/**
	 * Metóda, ktorá vrati vsetky hrany spajajuce dane miesto a prechod.<br>
	 * Hrana vedúca z miesta ma hodnotu -1, hrana vedúca z prechodu hodnotu 1.
	 */
	public static Map<ArcCell, Integer> isConnected(PlaceCell p, TransitionCell t) {
		// Premenna - Set pre uchovanie hran
		Set edgesPlace;
		Set edgesTransition;
		// Ziskaju sa hrany portov danych objektov s grafickeho rozhrania
		edgesPlace = ((DefaultPort) p.getChildren().get(0)).getEdges();
		edgesTransition = ((DefaultPort) t.getChildren().get(0)).getEdges();

		Map<ArcCell, Integer> allArcs = new LinkedHashMap<ArcCell, Integer>(10);

		for (Object o1 : edgesPlace) {
			ArcCell a1 = (ArcCell) o1;
			for (Object o2 : edgesTransition) {
				ArcCell a2 = (ArcCell) o2;
				// An arc shared by the place port and the transition port connects the two. The
				// parent of its source port decides the value: -1 from the place, 1 from the
				// transition. The LinkedHashMap keeps the order in which the place's edges are
				// visited.
				if (a1.equals(a2)) {
					Object o = ((DefaultPort) a1.getSource()).getParent();
					if (o instanceof PlaceCell)
						allArcs.put(a1, new Integer(-1));
					else if (o instanceof TransitionCell)
						allArcs.put(a1, new Integer(1));
				}
			}
		}
		return allArcs;
	}

	public static void getPlaceTrans(ArcCell ac) {
		Object parentS = ((DefaultPort) ac.getSource()).getParent();
		Object parentT = ((DefaultPort) ac.getTarget()).getParent();
		if (parentS instanceof PlaceCell) {
			PlaceCell placeS = (PlaceCell) parentS;
			TransitionCell transT;
			if (parentT instanceof TransitionCell) {
				transT = (TransitionCell) parentT;
			}
		} else if (parentS instanceof TransitionCell) {
			TransitionCell transS = (TransitionCell) parentS;
			PlaceCell placeT;
			if (parentT instanceof PlaceCell) {
				placeT = (PlaceCell) parentT;
			}
		}
	}

	/**
	 * Algoritmús usporadnania objektu v skupine podla ich urcitych mien.
	 * 
	 * @param a
	 *            jednotlive objekty zoradovane.
	 */
	public static void bubbleSortPlaceList(List<PlaceCell> a) {
		boolean swapped = true;
		PlaceCell h;
		while (swapped) {
			swapped = false;
			for (int i = 0; i < a.size() - 1; i++) {
				// Sorts in place by String.compareTo, which is lexicographic, so "p10" comes
				// before "p2".
				if (a.get(i).getName().compareTo(a.get(i + 1).getName()) > 0) {
					h = a.get(i);
					a.set(i, a.get(i + 1));
					a.set(i + 1, h);
					swapped = true;
				}
			}
		}
	}

	/**
	 * Algoritmus usporadnania objektu v skupine podla ich urcitych mien.
	 * 
	 * @param a
	 *            jednotlive objekty zoradovane.
	 */
	public static void bubbleSortTransitionList(List<TransitionCell> a) {
		boolean swapped = true;
		TransitionCell h;
		while (swapped) {
			swapped = false;

			for (int i = 0; i < a.size() - 1; i++) {
				if (a.get(i).getName().compareTo(a.get(i + 1).getName()) > 0) {
					h = a.get(i);
					a.set(i, a.get(i + 1));
					a.set(i + 1, h);
					swapped = true;
				}
			}
		}
	}

	/**
	 * Metoda zisti počet povololeni vuŕešnej sieti.
	 * 
	 * @return 'int' celočiselný počet spustiteľných prechodov.
	 */
	public int fireableTransitionCount() {
		int sum = 0;
		Object[] c = this.getGraphLayoutCache().getCells(false, true, false,
				false);
		for (int i = 0; i < c.length; i++) {
			// Uses the matrix built at simulation start and changed by later firings.
			if (c[i] instanceof TransitionCell
					&& matrix.isFireable((TransitionCell) c[i])) {
				sum++;
			}
		}
		return sum;
	}

	/**
	 * Metoda zatvorenia a nkoneniea aplikacie.
	 */
	public void closeApp() {
		if (JOptionPane.showConfirmDialog(this,
				"Do you really want to exit applictaion?", "Close",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// The application exits with status 0 only when the user answers Yes.
			System.exit(0);
		}
	}
}
