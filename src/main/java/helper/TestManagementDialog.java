/*
 * Runs a modal Swing dialog for managing tests stored in a database. It shows a sortable table of
 * tests, toggles a test's active flag, lists the students who solved a test, assigns questions to
 * a test or removes them, and creates new tests and test types. Selecting a table row writes
 * actualtestid, isTeoria and studentovVroku, and sqlQuery reads those fields when it builds its
 * SQL, so the detail queries depend on a prior selection. sqlQuery runs one query chosen by an Ops
 * constant and returns a result shaped for that operation. The non-static inner classes
 * AddOtazkaToTestDialog and AddTestPanel share the outer fields, lm2, the main table and sqlQuery.
 * Every database method takes a connection from DBConnector, throws RuntimeException when none is
 * available, closes it in finally, and reports SQLException in a message box instead of
 * propagating it.
 */
package helper;

import connector.DBConnector;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The constructor builds the whole UI and then shows it. Because setVisible(true) blocks on a
 * modal dialog, the constructor returns only after the user closes it.
 */
public class TestManagementDialog extends JDialog {
    /**
     * These are CardLayout names. DETAILY and NOVY TEST switch southPanel between the details and
     * the new-test form. DETAILSTATS and DETAILOTAZKY are the two cards inside detailPanel.
     */
    private static final String DETAILY = "DETAILY";
    private static final String NEW_TEST = "NOVY TEST";
    private static final String DETAILOTAZKY = "DETAILOTAZKY";
    private static final String DETAILSTATS = "DETAILSTATS";
    /**
     * Built by Ops.GETTESTS. The column order is date, year, content type, teacher, test type, ID,
     * active flag and duration in minutes. The handlers read columns 1, 2, 5 and 6 by number.
     */
    TableModel tablemodel;
    JTable table;
    JScrollPane tablescroll;
    JPanel northPanel = new JPanel();
    /**
     * Holds the detail cards and the new-test form. Only one of them is visible at a time.
     */
    JPanel southPanel = new JPanel(new CardLayout(10, 10));
    JPanel buttonPannel = new JPanel(new GridLayout(3, 1, 7, 7));
    JButton addTest = new JButton("Nový test");
    JButton detail = new JButton("Detail");
    JButton activation = new JButton("Aktivácia");
    JPanel addTestPanel = new JPanel(new GridLayout(6, 1, 10, 10));
    JPanel detailPanel = new JPanel(new CardLayout(10, 10));
    JPanel detailPanelstats = new JPanel();
    JPanel detailPanelotazky = new JPanel();
    JPanel emptyPanel = new JPanel();
    JLabel detaillabel = new JLabel();
    JLabel detailotazkyLabel = new JLabel();
    /**
     * Names of the students who solved the selected test, as "Meno Priezvisko". It is refilled on
     * every selection.
     */
    DefaultListModel lm = new DefaultListModel();
    JList list = new JList(lm);
    JScrollPane listpane = new JScrollPane(list);
    /**
     * Questions assigned to the selected test, formatted "(points) text" by GETADDEDOTAZKY. The
     * remove handler depends on this format.
     */
    DefaultListModel lm2 = new DefaultListModel();
    JList list2 = new JList(lm2);
    JScrollPane listpane2 = new JScrollPane(list2);
    JButton addotazky = new JButton("Priradiť otázku k testu");
    JButton removeotazky = new JButton("Odstrániť otázku z testu");
    /**
     * ID of the selected test. It stays 0 until a row is selected, and every per-test query embeds
     * it.
     */
    Integer actualtestid = 0;
    /**
     * Chooses between the theory tables (TBL_OTAZKA, TBL_TEST_PRID_OTAZKA) and the practical ones
     * (TBL_ZADANIE_PRAX, TBL_TEST_PRID_ZADANIE) in every question query.
     */
    boolean isTeoria = true;
    /**
     * The year value from column 1 of the selected row, which STUDENTOVVROCNIKU compares against
     * TBL_ROCNIK.Rok.
     */
    Integer studentovVroku = 0;
    /**
     * Set by a double-click on a solver name and read only by the GETRIESENIE query.
     */
    String meno = "";
    String priezvisko = "";

    public TestManagementDialog(JFrame frame) {
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Manažment otázok");
        this.setPreferredSize(new Dimension(630, 500));
        // The cast holds because GETTESTS returns a DefaultTableModel. The new-test handler later
        // casts the table model the same way to append rows.
        tablemodel = (DefaultTableModel) sqlQuery(Ops.GETTESTS);
        table = new JTable(tablemodel);
        TestContentManagementDialog.resizeTableColumns(table);
        // With reordering disabled, view column indexes stay equal to model indexes, which the
        // handlers rely on when they read columns by number.
        table.getTableHeader().setReorderingAllowed(false);
        // getSelectedRow and JTable.getValueAt both work in view indexes, so reading cells of the
        // selected row stays correct after the user sorts.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tablemodel);
        table.setRowSorter(sorter);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so there is at most one current test.
        table.setSelectionMode(0);
        table.setFillsViewportHeight(true);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;

                // When the selection is cleared, the button is disabled and the handler stops,
                // leaving the shared fields at their previous values.
                activation.setEnabled(table.getSelectedRow() != -1);
                if (table.getSelectedRow() == -1) return;
                // Column 6 holds the Boolean active flag produced by GETTESTS or added by the
                // new-test form.
                boolean b = (Boolean) table.getValueAt(table.getSelectedRow(), 6);

                // The shared fields must be set before the sqlQuery calls below, because those
                // queries read them.
                actualtestid = (Integer) table.getValueAt(table.getSelectedRow(), 5);
                // Compares against the display text that GETTESTS produces from the "T" code, not
                // against the database value.
                isTeoria = table.getValueAt(table.getSelectedRow(), 2).equals("Teoretický");
                activation.setText(b ? "Deaktivovať" : "Aktivovať");
                //vypocitaj pocet studentov vo vrocniku
                studentovVroku = Integer.valueOf((String) table.getValueAt(table.getSelectedRow(), 1));
                // Counts the students whose year equals studentovVroku. COUNT yields exactly one
                // row, so the result is an Integer and not null.
                Integer studentov = (Integer) sqlQuery(Ops.STUDENTOVVROCNIKU);

                //vypocitaj pocet studentov co to z tejto skupiny uz spravili
                ArrayList<String> studentihotovi = (ArrayList<String>) sqlQuery(Ops.STUDENTIKTORIRIESILI);
                // The label is filled from the class-size count and the number of solver rows,
                // which can include repeats if a student has several solutions.
                detaillabel.setText("Test je pridelený " + studentov + " študentom.\n\nTest už riešilo " + studentihotovi.size() + " študentov.");
                // The list is cleared before refilling; otherwise names from earlier selections
                // would accumulate.
                lm.removeAllElements();
                for (String s : studentihotovi) {
                    lm.addElement(s);
                }
                // AVG returns NULL when the test has no theory questions, which shows as "0".
                // Otherwise only the first three characters are kept, so "2.6667" becomes "2.6".
                String Avg = (String) sqlQuery(Ops.AvgObtiaznost);
                if(Avg==null)
                {
                    Avg = "0";
                }
                else
                {
                    Avg = Avg.substring(0,3);
                }
                // SUM is likewise NULL when no question is assigned, and "0" is shown instead.
                String Sum = (String) sqlQuery(Ops.SumBodovTestu);
                if(Sum==null)
                {
                    Sum = "0";
                }
                // Practical tests get an empty label, because the sum and average queries read
                // only the theory tables.
                if(isTeoria)
                {
                    detailotazkyLabel.setText("Celkový počet bodov testu je "+Sum+".    Priemerná náročnosť otázok je "+Avg+".");
                }
                else
                {
                    detailotazkyLabel.setText("");
                }

                // Reloads the assigned questions for the newly selected test, using the theory or
                // practical tables according to isTeoria.
                lm2.removeAllElements();
                for (String s : (ArrayList<String>)sqlQuery(Ops.GETADDEDOTAZKY)) {
                    lm2.addElement(s);
                }
            }
        });
        tablescroll = new JScrollPane(table);
        tablescroll.setPreferredSize(new Dimension(500, 225));
        activation.setPreferredSize(new Dimension(100, 30));
        activation.setEnabled(false);
        activation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // The cell and button text are flipped before the database write so the UI
                // responds at once. For example, an active test becomes false and the button reads
                // "Aktivovať".
                int row = table.getSelectedRow();
                boolean b = (Boolean) table.getValueAt(row, 6);
                table.setValueAt(!b, row, 6);
                activation.setText(!b ? "Deaktivovať" : "Aktivovať");
                actualtestid = (Integer) table.getValueAt(table.getSelectedRow(), 5);
                // updateIsActive returns 0 only after an SQLException, and in that case the
                // previous state b is put back.
                if (updateIsActive(actualtestid,!b) == 0) {
                    // zmena sa neulozila: tabulka a tlacidlo ukazu stav z databazy
                    table.setValueAt(b, row, 6);
                    activation.setText(b ? "Deaktivovať" : "Aktivovať");
                }
            }
        });
        addTest.setPreferredSize(new Dimension(100, 30));
        addTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // Switches the lower half to the new-test form. Its cancel and OK buttons switch
                // back to DETAILY.
                CardLayout c = (CardLayout) (southPanel.getLayout());
                c.show(southPanel, NEW_TEST);
            }
        });
        detail.setPreferredSize(new Dimension(100, 30));
        detail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // next() cycles between the two cards: stats, then questions, then stats again.
                CardLayout c = (CardLayout) (detailPanel.getLayout());
                c.next(detailPanel);
            }
        });

        listpane.setBorder(
                new TitledBorder(new LineBorder(Color.black), "Studenti, ktori vykonali test:"));
        listpane.setPreferredSize(new Dimension(300, 200));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // Reacts only to double-clicks, and only for theory tests.
                if (event.getClickCount() == 2 && isTeoria) {
                    int sel = list.getSelectedIndex();
                    String value = (String) list.getModel().getElementAt(sel);

                    // Splits "Meno Priezvisko" at spaces, so "Jan Novak" gives meno "Jan" and
                    // priezvisko "Novak". GETRIESENIE then matches these as LIKE patterns.
                    meno = value.split(" ")[0];
                    priezvisko = value.split(" ")[1];
                    // The solution ID arrives as a String from GETRIESENIE and is parsed to long
                    // for DBHelper.showRiesenieDetail.
                    DBHelper.showRiesenieDetail(Long.parseLong((String) sqlQuery(Ops.GETRIESENIE)),TestManagementDialog.this);
                }
            }
        });

        // The three buttons stack in a 3x1 grid beside the table.
        buttonPannel.add(addTest);
        buttonPannel.add(detail);
        buttonPannel.add(activation);
        northPanel.add(tablescroll);
        northPanel.add(buttonPannel);


        // The stats card stacks the count label above the solver list.
        detailPanelstats.setLayout(new BoxLayout(detailPanelstats, BoxLayout.PAGE_AXIS));
        detaillabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        detailPanelstats.add(detaillabel);
        detailPanelstats.add(listpane);

        // The questions card stacks the sum and average label, the assigned-question list and the
        // add and remove buttons.
        detailPanelotazky.setLayout(new BoxLayout(detailPanelotazky, BoxLayout.PAGE_AXIS));
        listpane2.setBorder(
                BorderFactory.createTitledBorder(
                        BorderFactory.createEtchedBorder(), "Otázky priradené k testu:"));

        JPanel otazkybuttonspanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addotazky.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Without a selected row, the picker's query would run with actualtestid from an
                // earlier selection, or 0.
                if(table.getSelectedRow()==-1)
                {
                    JOptionPane.showMessageDialog(null,"Najprv zvolte test, ku ktorému chcete priradiť otázky!");
                    return;
                }
                // The constructor blocks until the picker is closed. The picker refreshes lm2 and
                // the label itself after each insert.
                new AddOtazkaToTestDialog(TestManagementDialog.this);
            }
        });
        removeotazky.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int i = list2.getSelectedIndex();
                if(i==-1)
                {
                    JOptionPane.showMessageDialog(TestManagementDialog.this,
                            "Musí byť vybraná otázka!",
                            "Upozornenie",
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // Example: "(5) What is X" has ") " at index 2, so the substring from index 4 is
                // "What is X". The bare text is what the DELETE matches on.
                String s = (String)lm2.getElementAt(i);
                // strip the "(points) " prefix
                deleteOtazkaAssociation(s.substring(s.indexOf(") ") + 2));
                // The list is reloaded from the database rather than dropping entry i, so it
                // reflects what the DELETE actually removed.
                lm2.removeAllElements();
                for (String q : (ArrayList<String>)sqlQuery(Ops.GETADDEDOTAZKY)) {
                    lm2.addElement(q);
                }

            }
        });
        otazkybuttonspanel.add(addotazky);
        otazkybuttonspanel.add(removeotazky);
        detailPanelotazky.add(detailotazkyLabel);
        detailPanelotazky.add(listpane2);
        detailPanelotazky.add(otazkybuttonspanel);

        // The first card added is shown first, so the stats view appears before the questions
        // view.
        detailPanel.add(detailPanelstats, DETAILSTATS);
        detailPanel.add(detailPanelotazky, DETAILOTAZKY);
        // DETAILY is added first, so the details are visible when the dialog opens.
        southPanel.add(detailPanel, DETAILY);
        southPanel.add(new AddTestPanel(), NEW_TEST);

        // Two rows of equal height: the table and buttons on top, the card panel below.
        getContentPane().setLayout(new GridLayout(2, 1, 7, 7));
        getContentPane().add(northPanel);
        getContentPane().add(southPanel);

        this.pack();
        this.setLocationRelativeTo(frame);

        // This call blocks because the dialog is modal. Every component and listener must be wired
        // before it.
        this.setVisible(true);
    }

    /**
     * Runs the query chosen by operacia and returns a result whose type depends on it. GETTESTS
     * and GETOTAZKYToADD return a DefaultTableModel, GETROCNIKY an Object[], GETTESTTYPY and
     * GETROCNIKID a name-to-ID Map, the solver and question lists an ArrayList<String>,
     * STUDENTOVVROCNIKU an Integer, and the rest a String. After an SQLException it still returns
     * what it had collected, so lists may be empty and scalars null.
     */
    private Object sqlQuery(Ops operacia) {
        Connection conn = DBConnector.getConnection();
        // The exception is unchecked and none of the callers in this class catch it.
        if (conn == null) {
            throw new RuntimeException("Databáza nie je prístupná!");
        }
        Statement st = null;
        ResultSet rs = null;

        int resultcount = 0;
        // Shared by both table-building operations: each row is gathered in row and then added
        // here as an Object[].
        ArrayList<Object[]> data = new ArrayList<>();
        ArrayList<Object> row = new ArrayList<>();
        ArrayList<String> rocniky = new ArrayList<>();
        Map<String, String> testtypy = new HashMap<>();
        Map<String, String> rocniky2 = new HashMap<>();
        ArrayList<String> studenti = new ArrayList<>();
        ArrayList<String> otazky = new ArrayList<>();
        // Holds the SUM or AVG as text. It stays null when the aggregate is NULL, which callers
        // turn into "0".
        String tmp = null;

        Integer spolustudentov = null;
        // Stays null when no solution matches. When several match, the loop keeps the last ID.
        String IDriesenia = null;

        try {
            String query = null;
            switch (operacia) {

                // Joins each test with its year, teacher and type. The column positions here fix
                // the getString and getInt indexes in the loop below.
                case GETTESTS:
                    query = "Select t.DatumTestu, r.Rok, t.TypObsahuTestu, u.Meno,u.Priezvisko, tt.Typ, t.ID,t.Aktivny, t.CasTestu from " +
                            "TBL_TEST t join TBL_ROCNIK r on t.Rocnik=r.ID " +
                            "join TBL_UCITEL u on t.UcitelVytvoril=u.ID " +
                            "join TBL_TYP_TEST tt on t.TypTestu=tt.ID;";
                    break;
                case GETROCNIKY:
                    query = "SELECT rok FROM TBL_ROCNIK ;";
                    break;
                case GETTESTTYPY:
                    query = "SELECT ID,typ FROM TBL_TYP_TEST;";
                    break;
                case GETROCNIKID:
                    query = "SELECT ID,rok from TBL_ROCNIK ;";
                    break;
                case STUDENTIKTORIRIESILI:
                    query = "select s.Meno, s.Priezvisko from "
                            + "TBL_RIESENIE r join TBL_STUDENT s on r.Student=s.ID "
                            + "where r.Test=" + this.actualtestid;
                    break;
                case STUDENTOVVROCNIKU:
                    query = "select COUNT(1) from "
                            + "TBL_STUDENT s join TBL_ROCNIK r on s.Rocnik=r.ID "
                            + "WHERE r.Rok=" + this.studentovVroku;
                    break;
                case GETRIESENIE:
                    query = "select r.ID from TBL_RIESENIE r join TBL_STUDENT s on r.Student=s.ID where r.Test=" + this.actualtestid + " and s.Meno like ?" + " and s.Priezvisko like ?;";
                    break;
                // Selects the questions or practical assignments (chosen by isTeoria) that are not
                // yet linked to actualtestid, using NOT EXISTS. The picker therefore lists only
                // unassigned items.
                case GETOTAZKYToADD:
                    query = "select o.ID,o." +
                            (isTeoria ? "Otazka" : "TextZadanie") + " ,o." +
                            (isTeoria ? "Body" : "MaxBodov") + ",o." +
                            (isTeoria ? "Obtiaznost" : "Zlozitost") + " from " +
                            (isTeoria ? "TBL_OTAZKA" : "TBL_ZADANIE_PRAX") + " o where not EXISTS (select * from " +
                            (isTeoria ? "TBL_TEST_PRID_OTAZKA" : "TBL_TEST_PRID_ZADANIE") + " t where t.Test=" + this.actualtestid + " and t." +
                            (isTeoria ? "Otazka" : "Zadanie") + "=o.ID)";
                    break;
                // Selects points first and text second. The loop below formats them as "(points)
                // text".
                case GETADDEDOTAZKY:
                    query = "select o." +
                            (isTeoria ? "Body" : "MaxBodov") + ",o." +
                            (isTeoria ? "Otazka" : "TextZadanie") + "  from " +
                            (isTeoria ? "TBL_TEST_PRID_OTAZKA" : "TBL_TEST_PRID_ZADANIE") + " p JOIN " +
                            (isTeoria ? "TBL_OTAZKA" : "TBL_ZADANIE_PRAX") + " o ON p." +
                            (isTeoria ? "Otazka" : "Zadanie") + "=o.ID " + "where p.Test="+this.actualtestid;
                    break;
                // Reads only the theory tables, which is why practical tests show an empty label.
                case SumBodovTestu:
                    query = "select SUM(o.Body)  from " +
                            " TBL_TEST_PRID_OTAZKA p JOIN TBL_OTAZKA o ON p.Otazka=o.ID where p.Test=" + this.actualtestid;
                    break;
                case AvgObtiaznost:
                    query = "select AVG(o.Obtiaznost) from " +
                            " TBL_TEST_PRID_OTAZKA p JOIN TBL_OTAZKA o ON p.Otazka=o.ID where p.Test=" + this.actualtestid;
                    break;
            }

            // Only GETRIESENIE binds parameters. The first name is a prefix pattern and the
            // surname a substring pattern, so "Jan" also matches "Jana".
            if (operacia == Ops.GETRIESENIE) {
                PreparedStatement ps = conn.prepareStatement(query);
                st = ps;
                ps.setString(1, this.meno + "%");
                ps.setString(2, "%" + this.priezvisko + "%");
                rs = ps.executeQuery();
            } else {
                // Every other operation runs its fully built string on a plain Statement.
                st = conn.createStatement();
                rs = st.executeQuery(query);
            }
            while (rs.next()) {
                switch (operacia) {
                    case GETTESTS:
                        row = new ArrayList<>();
                        // Parsing with a ParsePosition returns null instead of throwing when the
                        // text does not match "d.M.y".
                        row.add(new SimpleDateFormat("d.M.y").parse(rs.getString(1), new ParsePosition(0)));
                        row.add(rs.getString(2));
                        // "T" maps to Teoretický and any other code to Praktický. The selection
                        // listener compares against this text.
                        row.add(rs.getString(3).equals("T") ? "Teoretický" : "Praktický");
                        row.add(rs.getString(4) + " " + rs.getString(5));
                        row.add(rs.getString(6));
                        row.add(rs.getInt(7));
                        // A nonzero value becomes true. Boolean cells render as checkboxes through
                        // getColumnClass below.
                        row.add(rs.getInt(8) != 0);
                        // Converts seconds to minutes with integer division, so 1830 becomes 30.
                        row.add(rs.getInt(9) / 60);
                        resultcount++;
                        // toArray(new Object[1]) returns a new array sized to the list, here eight
                        // values.
                        data.add(row.toArray(new Object[1]));
                        break;
                    case GETROCNIKY:
                        rocniky.add(rs.getString(1));
                        break;
                    case GETTESTTYPY:
                        // The type name is the key and the ID the value, so combo boxes show names
                        // and persist maps them back to IDs. Duplicate names keep the last ID.
                        testtypy.put(rs.getString(2), rs.getString(1));
                        break;
                    case GETROCNIKID:
                        // Maps the year text to its ID, which persist needs for TBL_TEST.Rocnik.
                        rocniky2.put(rs.getString(2), rs.getString(1));
                        break;
                    case STUDENTIKTORIRIESILI:
                        studenti.add(rs.getString(1) + " " + rs.getString(2));
                        break;
                    case STUDENTOVVROCNIKU:
                        spolustudentov = new Integer(rs.getInt(1));
                        break;
                    case GETRIESENIE:
                        IDriesenia = rs.getString(1);
                        break;
                    case GETOTAZKYToADD:
                        row = new ArrayList<>();
                        row.add(rs.getString(1));
                        row.add(rs.getString(2));
                        row.add(rs.getString(3));
                        row.add(rs.getString(4));
                        data.add(row.toArray(new Object[1]));
                        break;
                    case GETADDEDOTAZKY:
                        // Example output: "(5) What is X". The remove handler strips the prefix up
                        // to ") ".
                        otazky.add("("+rs.getString(1)+") "+rs.getString(2));
                        break;
                    case SumBodovTestu:
                        tmp = rs.getString(1);
                        break;
                    case AvgObtiaznost:
                        tmp = rs.getString(1);
                        break;
                }
            }
        } catch (SQLException e) {
            // The error is shown to the user and not rethrown, so callers receive partial or empty
            // results.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "CHYBA: Nepodarilo sa ziskať testy z databazy!");
        } finally {
            // Closing the statement also closes its ResultSet under JDBC rules. The connection is
            // closed afterwards.
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        switch (operacia) {
            case GETTESTS:
                return new DefaultTableModel(
                        data.toArray(new Object[0][]),
                        new String[]{"Dátum testu", "Ročník", "Typ testu", "Test vytvoril", "Test", "ID testu", "Aktívny", "Trvanie"}) {
                    // The column class comes from the first row, so Date, Integer and Boolean
                    // columns sort and render by type. An empty model, or a null in the first row,
                    // falls back to String.
                    public java.lang.Class<?> getColumnClass(int column) {
                        if(getRowCount()>0 && getValueAt(0, column)!=null)
                            return getValueAt(0, column).getClass();
                        else return  (String.class);
                    }
                    // Cells are read-only; changes go only through the buttons.
                    public boolean isCellEditable(int row, int column) {

                        return false;
                    }
                };
            case GETROCNIKY:
                return rocniky.toArray();
            case GETTESTTYPY:
                return testtypy;
            case GETROCNIKID:
                return rocniky2;
            case STUDENTIKTORIRIESILI:
                return studenti;
            case STUDENTOVVROCNIKU:
                return spolustudentov;
            case GETRIESENIE:
                return IDriesenia;
            case GETOTAZKYToADD:
                // The ID column holds Strings because the loop used getString. The add handler
                // casts it accordingly.
                return new DefaultTableModel(
                        data.toArray(new Object[0][]),
                        new String[]{"ID", "Znenie Otázky", "Body", "Obtiažnosť"}) {
                    public java.lang.Class<?> getColumnClass(int column) {
                        if(getRowCount()>0 && getValueAt(0, column)!=null)
                            return getValueAt(0, column).getClass();
                        else return  (String.class);
                    }
                    public boolean isCellEditable(int row, int column) {

                        return false;
                    }
                };
            case GETADDEDOTAZKY:
                return otazky;
            case SumBodovTestu:
                return tmp;
            case AvgObtiaznost:
                return tmp;
        }
        // Every Ops constant returns from the switch above; this line is required only for the
        // method to compile.
        return null;
    }
    /**
     * Sets TBL_TEST.Aktivny to 1 or 0 for the given ID. It returns 1 whenever executeUpdate
     * completes, even if no row matched, and 0 after an SQLException.
     */
    private int updateIsActive(int ID, boolean aktivny) {
        int returnid = 0;
        Connection conn = DBConnector.getConnection();
        if (conn == null) {
            throw new RuntimeException("Cannot connect to DB");
        }
        Statement st = null;
        try {
            st = conn.createStatement();
            String arg = aktivny? "1":"0";
            String query = "UPDATE TBL_TEST t SET t.Aktivny=" + arg + " where t.ID="+ID;
            st.executeUpdate(query);
            returnid = 1;

        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "CHYBA: Zlyhalo pripojenie do databazy!" + e.getMessage());
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnid;
    }
    /**
     * Removes the link between the current test and the item whose text equals otazka. The
     * subquery's limit 1 yields a single ID when several items share that text.
     */
    private void deleteOtazkaAssociation(String otazka) {
        Connection conn = DBConnector.getConnection();
        if (conn == null) {
            throw new RuntimeException("Cannot connect to DB");
        }
        PreparedStatement st = null;
        try {
            String query =  "DELETE from "+
                    (isTeoria?"TBL_TEST_PRID_OTAZKA":"TBL_TEST_PRID_ZADANIE")+
                    "  where Test="+this.actualtestid+" and "+
                    (isTeoria?"Otazka":"Zadanie")+
                    "=(SELECT o.id from " +
                    (isTeoria?"TBL_OTAZKA":"TBL_ZADANIE_PRAX") +  " o WHERE o." +
                    (isTeoria?"Otazka":"TextZadanie")+
                    "=?  limit 1)";
            st = conn.prepareStatement(query);
            // The question text is bound as a parameter, so quotes inside it do not break the
            // statement.
            st.setString(1, otazka);
            st.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "CHYBA: Zlyhalo pripojenie do databazy!" + e.getMessage());
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A modal picker for linking more questions to the test selected when it opens. Its own table
     * field shadows the outer table inside this class.
     */
    public class AddOtazkaToTestDialog extends JDialog {
        JPanel main = new JPanel();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton add = new JButton("Pridať označené otázky");
        JButton cancel = new JButton("Zrušiť");
        DefaultTableModel model;
        JTable table = new JTable();
        JScrollPane tablepane = new JScrollPane(table);

        public AddOtazkaToTestDialog(JDialog frame) {
            this.setModal(true);
            this.setResizable(false);
            this.setTitle("Priradenie otázok:");
            this.setPreferredSize(new Dimension(730,300));
            // Fills the table with items not yet linked to actualtestid.
            table.setModel((TableModel)sqlQuery(Ops.GETOTAZKYToADD));
            // Multiple-interval selection lets the user link several questions in one insert.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            TestContentManagementDialog.resizeTableColumns(table);
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
            table.setRowSorter(sorter);
            // Keeps column 0 as the ID column in view indexes, which the add handler reads.
            table.getTableHeader().setReorderingAllowed(false);
            add.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if(table.getSelectedRow()==-1)
                    {
                        JOptionPane.showMessageDialog(null,"Najprv zvolte otázky, ktoré chcete priradiť testu!");
                        return;
                    }
                    // getSelectedRows and JTable.getValueAt both use view indexes, so the IDs stay
                    // right after sorting.
                    int[] selection = table.getSelectedRows();
                    ArrayList<String> selectedIDs = new ArrayList<>();

                    String values = "";
                    for(int i = 0; i < selection.length; i++){
                        selectedIDs.add((String)table.getValueAt(selection[i], 0));
                    }
                    // For test 7 with IDs 12 and 15 this builds "(7,12),(7,15),". The next line
                    // drops the trailing comma.
                    for(String s:selectedIDs)
                    {
                        values = values+ "("+actualtestid + "," + s +"),";
                    }
                    values = values.substring(0,values.length()-1);
                    // All selected links are written in one multi-row INSERT.
                    associateotazky(values);
                    // The reported count comes from the selection, not from the database.
                    JOptionPane.showMessageDialog(null,"Pridaných "+selectedIDs.size()+" otázok.");
                    // v zozname ostanu iba otazky, ktore este nie su priradene
                    table.setModel((TableModel)sqlQuery(Ops.GETOTAZKYToADD));
                    // A new sorter is needed because the old one is bound to the replaced model.
                    table.setRowSorter(new TableRowSorter<TableModel>(table.getModel()));
                    // Refreshes the outer question list and the sum and average label the same way
                    // the selection listener does, so the outer dialog is up to date when the
                    // picker closes.
                    lm2.removeAllElements();
                    for (String s : (ArrayList<String>)sqlQuery(Ops.GETADDEDOTAZKY)) {
                        lm2.addElement(s);
                    }
                    String Avg = (String) sqlQuery(Ops.AvgObtiaznost);
                    if(Avg==null)
                    {
                        Avg = "0";
                    }
                    else
                    {
                        Avg = Avg.substring(0,3);
                    }
                    String Sum = (String) sqlQuery(Ops.SumBodovTestu);
                    if(Sum==null)
                    {
                        Sum = "0";
                    }
                    if(isTeoria)
                    {
                        detailotazkyLabel.setText("Celkový počet bodov testu je "+Sum+".    Priemerná náročnosť otázok je "+Avg+".");
                    }
                    else
                    {
                        detailotazkyLabel.setText("");
                    }
                }
            });
            cancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only closes the picker. Links inserted earlier stay in the database.
                    setVisible(false);
                    dispose();
                }
            });
            buttonPanel.add(add);
            buttonPanel.add(cancel);
            main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));
            main.add(tablepane);
            main.add(buttonPanel);
            this.getContentPane().add(main);

            this.pack();
            this.setLocationRelativeTo(frame);

            this.setVisible(true);
        }

        /**
         * Inserts the pre-formatted "(test,item)" tuples into the link table chosen by isTeoria.
         */
        private void associateotazky(String values) {

            Connection conn = DBConnector.getConnection();
            if (conn == null) {
                throw new RuntimeException("Cannot connect to DB");
            }
            Statement st = null;
            try {
                st = conn.createStatement();
                String query =
                        " INSERT INTO "+
                                (isTeoria ?
                                        "TBL_TEST_PRID_OTAZKA" :
                                        "TBL_TEST_PRID_ZADANIE")+
                                " ( Test,"+(isTeoria?"Otazka":"Zadanie")+") " +
                                "VALUES "+values;
                st.executeUpdate(query);
            } catch (SQLException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "CHYBA: Zlyhalo pripojenie do databazy!" + e.getMessage());
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * The new-test form shown as the NOVY TEST card. Its combo boxes are filled from the database
     * once, when the outer constructor builds the panel.
     */
    public class AddTestPanel extends JPanel {
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 7, 7));
        JPanel typpanel = new JPanel(new GridLayout(1, 2, 7, 7));
        JButton addtypbutton = new JButton("Nový typ...");
        JButton okButton = new JButton("Ok");
        JButton cancelButton = new JButton("Zruš");
        /**
         * Formatted as d.M.yyyy. Its text is both stored in TBL_TEST and parsed with "d.M.y" for
         * the table row.
         */
        JFormattedTextField datum = new JFormattedTextField(new SimpleDateFormat("d.M.yyyy"));
        JComboBox rocnik;
        JTextField ucitel;
        JComboBox test;
        JComboBox typ;
        SpinnerModel model;
        JSpinner castestu;

        public AddTestPanel() {
            rocnik = new JComboBox((Object[]) sqlQuery(Ops.GETROCNIKY));
            // Shows the logged-in person's name. It is not editable, because persist always uses
            // that person's ID.
            ucitel = new JTextField(DBConnector.getRunningApp().getLoggedPerson().getMeno() + " " + DBConnector.getRunningApp().getLoggedPerson().getPriezvisko());
            test = new JComboBox(new String[]{"Praktický", "Teoretický"});
            // The map keys are the type names. HashMap gives no fixed order for them.
            typ = new JComboBox(((Map) sqlQuery(Ops.GETTESTTYPY)).keySet().toArray());
            // Starts at 30 minutes and allows 10 to 500 in steps of 10.
            model = new SpinnerNumberModel(30, 10, 500, 10);
            castestu = new JSpinner(model);
            // A seven-row, two-column grid: six label and field pairs, then an empty cell and the
            // button panel.
            setLayout(new GridLayout(7, 2, 5, 5));
            add(new JLabel("Dátum:", SwingConstants.RIGHT));
            datum.setValue(new Date());
            add(datum);
            add(new JLabel("Ročník:", SwingConstants.RIGHT));
            rocnik.setEditable(false);
            add(rocnik);
            add(new JLabel("Trvanie testu:", SwingConstants.RIGHT));
            add(castestu);
            add(new JLabel("Vytvoril:", SwingConstants.RIGHT));
            ucitel.setEditable(false);
            add(ucitel);
            add(new JLabel("Typ:", SwingConstants.RIGHT));
            typpanel.add(typ);
            typpanel.add(addtypbutton);
            add(typpanel);
            add(new JLabel("Test:", SwingConstants.RIGHT));
            test.setEditable(false);
            add(test);
            // This placeholder pushes the button panel into the right column of the last row.
            add(new JPanel());
            addtypbutton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String testyp = JOptionPane.showInputDialog(AddTestPanel.this, "Názov pre nový typ testu:",
                            "Nový typ testu", JOptionPane.QUESTION_MESSAGE);
                    // Cancelling the input box or entering an empty name adds nothing.
                    if (testyp == null || testyp.isEmpty()) {
                        return;
                    } else {
                        persistTyptestu(testyp);

                        // Rebuilds the type list from the database, selects the new name, and
                        // reassigns typ so the OK handler reads the new combo. pack() then resizes
                        // the outer dialog.
                        JComboBox c = new JComboBox(((Map)sqlQuery(Ops.GETTESTTYPY)).keySet().toArray());
                        typpanel.removeAll();

                        typpanel.add(c);
                        c.setSelectedItem(testyp);
                        typ = c;
                        typpanel.add(addtypbutton);
                        TestManagementDialog.this.pack();

                    }
                }
            });
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // persist returns the generated test ID, or 0 when the insert failed.
                    int i = persist(datum.getText(),(String) rocnik.getSelectedItem(),
                            (String) typ.getSelectedItem(),(String) test.getSelectedItem(),(Integer)castestu.getValue());
                    if (i == 0) return; // test sa neulozil, chyba uz je zobrazena
                    CardLayout c = (CardLayout) (southPanel.getLayout());
                    c.show(southPanel, DETAILY);
                    // Appends the new test locally instead of reloading. The values follow the
                    // GETTESTS column order, with the generated ID at index 5 and true matching
                    // the stored Aktivny=1.
                    DefaultTableModel dtm = (DefaultTableModel) table.getModel();
                    // Uses the same "d.M.y" parsing as GETTESTS, so the new date cell is a Date
                    // that sorts with the others.
                    Object o1 = new SimpleDateFormat("d.M.y").parse(datum.getText(), new ParsePosition(0));
                    Object o2 = rocnik.getSelectedItem();
                    Object o3 = typ.getSelectedItem();
                    Object o4 = DBConnector.getRunningApp().getLoggedPerson().getMeno() + " " + DBConnector.getRunningApp().getLoggedPerson().getPriezvisko();
                    Object o5 = test.getSelectedItem();
                    Object o6 = castestu.getValue();
                    dtm.addRow(new Object[]{o1, o2, o5, o4, o3, i, true,o6});
                }
            });
            buttonPanel.add(okButton);
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CardLayout c = (CardLayout) (southPanel.getLayout());
                    c.show(southPanel, DETAILY);
                }
            });
            buttonPanel.add(cancelButton);
            add(buttonPanel);
        }

        /**
         * Resolves the year and type names to IDs with fresh map queries, inserts the test for the
         * logged-in teacher, and returns its generated key. It returns 0 after an SQLException.
         */
        private int persist(String datum, String rocnik, String typ, String test, Integer cas) {

            int returnid = 0;
            Connection conn = DBConnector.getConnection();
            if (conn == null) {
                throw new RuntimeException("Cannot connect to DB");
            }
            PreparedStatement st = null;
            try {
                String typID = ((Map<String, String>) sqlQuery(Ops.GETTESTTYPY)).get(typ);
                String rocnikID = ((Map<String, String>) sqlQuery(Ops.GETROCNIKID)).get(rocnik);
                // The inverse of the GETTESTS mapping: "Praktický" becomes P and anything else T.
                String testvalue = test.equals("Praktický") ? "P" : "T";
                // Stores the duration in seconds: 30 minutes becomes 1800, which GETTESTS shows as
                // 1800/60 = 30. The test starts active with empty content.
                String query = "INSERT into TBL_TEST (UcitelVytvoril,DatumTestu,Rocnik, TypTestu,TypObsahuTestu,Aktivny,ObsahTestu,CasTestu) " +
                        "VALUES (" +
                        DBConnector.getRunningApp().getLoggedPerson().getID()+",?,"+
                        rocnikID+","+
                        typID +",'"+
                        testvalue +"',1,'',"+(cas*60)+");";
                // RETURN_GENERATED_KEYS makes getGeneratedKeys return the new row's ID.
                st = conn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                st.setString(1, datum);
                st.executeUpdate();
                ResultSet rs = st.getGeneratedKeys();
                rs.next();
                returnid = rs.getInt(1);
            } catch (SQLException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "CHYBA: Nepodarilo sa ziskať testy z databazy!" + e.getMessage());
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            return returnid;
        }

        /**
         * Inserts a new test type name, bound as a parameter, into TBL_TYP_TEST.
         */
        private int persistTyptestu(String typtestu) {

            int returnid = 0;
            Connection conn = DBConnector.getConnection();
            if (conn == null) {
                throw new RuntimeException("Cannot connect to DB");
            }
            PreparedStatement st = null;
            try {
                st = conn.prepareStatement("INSERT into TBL_TYP_TEST (typ) VALUES (?)");
                st.setString(1, typtestu);
                st.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "CHYBA: Zlyhalo pripojenie do databazy!" + e.getMessage());
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            return returnid;
        }
    }

    /**
     * Each constant selects one query in sqlQuery and fixes the type of object it returns.
     */
    public enum Ops {
        GETTESTS, GETROCNIKY, GETTESTTYPY, GETROCNIKID, STUDENTIKTORIRIESILI, STUDENTOVVROCNIKU, GETRIESENIE,GETOTAZKYToADD,GETADDEDOTAZKY,SumBodovTestu,AvgObtiaznost;
    }
}
