/*
 * Runs a timed, modal multiple-choice test. The constructor shows a loading icon, and init
 * replaces it with one radio-button group per question, built from the structure's
 * question-to-answers map. init then calls startTest, which starts the countdown thread and
 * inserts a solution row, keeping its generated key. The thread lowers timeToEnd once per second
 * until it hits zero or isClosed is set, then schedules endTest on the event thread. endTest
 * stores one row per question under that key, stamps the end time and shows the score, matching
 * answers to questions by iterating the same key set that init used.
 */
package helper;

import connector.DBConnector;
import connector.TBL_OTAZKA;
import connector.TBL_OTAZKA_ODPOVED;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Serves as its own countdown task and as the listener for its single stop/close button.
 */
public class TestSolverDialog extends JDialog implements Runnable,
		ActionListener {

	private long solutionID;
	/**
	 * Remaining test time, counted in seconds by the timer loop and passed unchanged to
	 * PNSHelper.getTimeFromMillis for display.
	 */
	private int timeToEnd;
	private JPanel timerPanel;
	private JLabel timerLabel;

	private JPanel testPanel;
	// close
	private JPanel closePanel;
	private JButton closeButton;
	/**
	 * Set by the first button press or by endTest. The timer loop polls it to stop, and
	 * actionPerformed uses it to choose between disabling inputs and disposing.
	 */
	private boolean isClosed = false;

	private static int WIDTH = 500;
	private static int HEIGHT = 500;
	
	// test informations
	private long testNo;
	private long studentNo;
	private TestSolvingStructure str;

	// odpovede pre jednotlive otazky
	private List<Integer> answers;
	/**
	 * Holds one group per question in key-set order; getAnswers returns its entries in this same
	 * order.
	 */
	private List<ButtonGroup> groups = new ArrayList<ButtonGroup>(10);
	// vsetky radio buttony, aby sa dali po skonceni vypnut
	List<JRadioButton> buttons = new ArrayList<JRadioButton>(10);
	/**
	 * Requires str to hold the map; builds the question panels, swaps out the loading icon and
	 * starts the test before showing the dialog.
	 */
	public void init() {
		// close
		closeButton = new JButton("Stop test");
		closeButton.addActionListener(this);
		closePanel = new JPanel();
		closePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		closePanel.add(closeButton);
		// timer
		timerLabel = new JLabel();
		timerPanel = new JPanel();
		timerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		timerPanel.add(timerLabel);

		testPanel = new JPanel();
		testPanel.setLayout(new BoxLayout(testPanel, BoxLayout.PAGE_AXIS));
		testPanel.setBorder(new TitledBorder("Otazky"));

		// layout sizes
		timerPanel.setPreferredSize(new Dimension(WIDTH - 30, 40));
		closePanel.setPreferredSize(new Dimension(WIDTH - 30, 40));
		// add elements to dialog
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.add(timerPanel);
		mainPanel.add(new JScrollPane(testPanel));
		mainPanel.add(closePanel);

		Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = str.getMap();
		Set<TBL_OTAZKA> keys = map.keySet();
		Iterator<TBL_OTAZKA> it = keys.iterator();

		while (it.hasNext()) {
			TBL_OTAZKA otazka = it.next();
			// vytvaranie labelu
			JPanel qPanel = new JPanel();
			qPanel.setLayout(new BoxLayout(qPanel, BoxLayout.PAGE_AXIS));

			qPanel.add(new JLabel(otazka.getOtazka()));

			List<TBL_OTAZKA_ODPOVED> odpovede = map.get(otazka);

			// vytirovanie a pridanie moznosti
			// possibilities
			// Creating radio buttons
			ButtonGroup gr = new ButtonGroup();
			// to sa bude inkrementovat pre kazdu odpoved
			int i = 0;
			for (TBL_OTAZKA_ODPOVED odp : odpovede) {
				JRadioButton rButt = new JRadioButton(odp.getOdpoved());
				// The name carries the answer's index in the question's list so getAnswers can
				// parse it back, e.g. the third answer is named "2".
				rButt.setName("" + i);
				gr.add(rButt);
				buttons.add(rButt);
				qPanel.add(rButt);
				i++;
			}
			groups.add(gr);

			testPanel.add(qPanel);

			// Adds a separator only between questions, never after the last one.
			if (it.hasNext()) {
				testPanel.add(new JSeparator());
			}
			// vsetko okolo jednej otazky
		}
		// Removes the loading icon the constructor placed in the content pane.
		getContentPane().removeAll();
		getContentPane().add(mainPanel);

		// setVisible on a modal dialog blocks until it closes, so the timer and DB row must be
		// started first.
		startTest();
		setVisible(true);
	}

	public TestSolverDialog(JDialog owner, long testNo, long studentNo,
			int initTime, TestSolvingStructure str) {
		super(owner);
		this.testNo = testNo;
		this.str = str;
		this.studentNo = studentNo;
		timeToEnd = initTime;

		setTitle("Test spustený");
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setSize(WIDTH, HEIGHT);
		setResizable(false);
		setModal(true);

		// tu len initializacia aby nebolo pustam stale loading.gif
		ImageIcon icon = new ImageIcon(DBHelper.class.getResource("/images/loader.gif"));
		getContentPane().add(new JLabel(icon), BorderLayout.CENTER);

		// Offsets the dialog 100 pixels right and down from the owner's top-left corner.
		Rectangle ownerBounds = owner.getBounds();
		this.setBounds((int) (ownerBounds.getX() + 100),
				(int) (ownerBounds.getY() + 100), WIDTH, HEIGHT);
	}

	public void updateTimer() {
		timerLabel.setText(PNSHelper.getTimeFromMillis(timeToEnd));
	}

	/**
	 * Yields one entry per group: the index of its selected button, or -1 if nothing is selected.
	 * For three questions with the second unanswered, the result is [a, -1, b].
	 */
	public List<Integer> getAnswers() {
		answers = new ArrayList<Integer>(str.getMap().size());
		for (ButtonGroup gr : groups) {
			Enumeration<AbstractButton> en = gr.getElements();
			boolean found = false;
			while (en.hasMoreElements()) {
				AbstractButton butt = en.nextElement();
				if (butt.isSelected()) {
					// The name was set to the option's index in init.
					Integer sel = new Integer(butt.getName());
					answers.add(sel);
					found = true;
					break;
				}
			}
			if (!found) {
				answers.add(-1);
			}
		}
		return answers;
	}

	public void startTest() {
		
		(new Thread(this)).start();

		// Insert informations to DB
		Connection conn = DBConnector.getConnection();

		if (conn == null) {
			throw new RuntimeException("Cannot connect to DB");
		}
		Statement st = null;
		ResultSet rs = null;

		try {
			st = conn.createStatement();

			String query = "INSERT INTO TBL_RIESENIE (STUDENT, TESTPRAX, TESTTEORIA, TEST, DOSTAVILSA, ZACIATOK, KONIEC) ";
			query += "VALUES (" + studentNo + ", 0,0," + testNo + ",1,'"
					+ PNSHelper.getDateFromCalendar(Calendar.getInstance())
					+ "','')";
			st.executeUpdate(query, Statement.RETURN_GENERATED_KEYS);

			// ID prave vlozeneho riesenia (nie najvyssie ID, ktore moze patrit inemu studentovi)
			rs = st.getGeneratedKeys();
			// Reads the single generated key row; column 1 holds the new solution ID used by
			// endTest.
			rs.next();
			int lastRecord = rs.getInt(1);
			this.solutionID = lastRecord;
		} catch (SQLException e) {
			e.printStackTrace();
			// bez riesenia by sa odpovede ulozili k cudziemu zaznamu
			JOptionPane.showMessageDialog(this, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			// Terminates the whole application rather than continuing without a solution ID.
			System.exit(1);
		} finally {
			DBConnector.cleanUp(conn, st, rs);
		}

	}

	/**
	 * Runs on the event thread via run; reads the answers positionally and writes them under
	 * solutionID from startTest.
	 */
	public void endTest() {
		isClosed = true;

		// toto sa da volat iba nakolko to len posle informacie do DB,
		// nezalezi co sa deje na GUI!

		List<Integer> ans = getAnswers();

		Connection conn = DBConnector.getConnection();
		if (conn == null) {
			throw new RuntimeException("Cannot connect to database");
		}

		Statement st = null;

		try {
			st = conn.createStatement();

			Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = str.getMap();
			Set<TBL_OTAZKA> keys = map.keySet();

			// i walks the answer list in step with the key-set iteration, so position i matches
			// the i-th question.
			int i = 0;
			int pocetVsetkych = map.size();
			int pocetSpravnych = 0;
			for (TBL_OTAZKA ot : keys) {
				List<TBL_OTAZKA_ODPOVED> odpovede = map.get(ot);
				// vybrate cislo;
				int vybrate = ans.get(i);

				// save informations
				String q1 = "INSERT INTO TBL_TEST_OTAZKA (TEST, OTAZKA, ODPOVED) VALUES ("
						+ solutionID
						+ ","
						+ ot.getID()
						+ ", "
						+ (vybrate >= 0 ? ""
								+ odpovede.get(vybrate).getID()
								+ ""
								: 0) + ")";
				// Writes 0 into ODPOVED when the question is unanswered (vybrate is -1); otherwise
				// it writes the chosen option's ID.
				st.executeUpdate(q1);

				if (vybrate >= 0) {
					// A chosen answer counts as correct only when isSpravna returns 1.
					if (odpovede.get(vybrate).isSpravna() == 1) {
						pocetSpravnych++;
					}
				}
				i++;
			}

			String q3 = "UPDATE TBL_RIESENIE SET KONIEC = '"
					+ PNSHelper.getDateFromCalendar(Calendar.getInstance())
					+ "' WHERE ID =" + solutionID;
			st.executeUpdate(q3);

			JOptionPane.showMessageDialog(this, "Koniec testu" + "\r\n"
					+ "Správne: " + pocetSpravnych + "/" + pocetVsetkych,
					"Koniec testu", JOptionPane.INFORMATION_MESSAGE);

			// ked je hotovy test moze sa zatvorit
			closeButton.setEnabled(true);

		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			// Re-enabled so that a later press, with isClosed already true, disposes the dialog.
			closeButton.setEnabled(true);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * The first press sets isClosed, which ends the timer loop at its next check, and disables the
	 * button and every radio; endTest then re-enables the button, and the second press disposes.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// toto je len ked niekto zamaca ten button

		if (isClosed == false) {
			// toto len vypina
			isClosed = true;
			closeButton.setEnabled(false);
			for (JRadioButton rb : buttons) {
				rb.setEnabled(false);
			}
		} else {
			// toto vypne vsetko
			dispose();
		}
	}

	@Override
	public void run() {
		updateTimer();
		try {
			do {
				// Checked inside the do-while too, so a start with zero time or an already closed
				// test never sleeps.
				if (this.timeToEnd > 0 && !isClosed) {
					// suspend 1s
					Thread.sleep(1000);
					this.timeToEnd--;
					updateTimer();
				}
			} while (this.timeToEnd > 0 && !isClosed);

		} catch (InterruptedException e) {
			// An interruption only ends the countdown early; endTest is still scheduled below.
			e.printStackTrace();
		}
		// koniec testu cita a meni komponenty dialogu: na EDT
		SwingUtilities.invokeLater(this::endTest);
	}
}
