/*
 * Builds a Swing dialog that lists student records from the database, joined with their year rows,
 * and lets the user add a student or a new year. showStudents creates the dialog and calls
 * reloadTable, which starts a thread that runs run. run calls loadStudentsContent to query the
 * rows and build the table and buttons, then swaps that panel into the dialog. Button clicks come
 * back to actionPerformed, which collects and checks input, then writes through addStudent or
 * pridajRocnik, reloading the table after a new student. The fields d and mainTable are shared by
 * these calls, so showStudents must run before any reload.
 */
package Management;

import connector.DBConnector;

import helper.DialogHelper;
import helper.PNSHelper;
import helper.RocnikG;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class StudentManagement 
implements ActionListener, Runnable
{
	/**
	 * Action commands set on the two buttons and compared in actionPerformed to tell which button
	 * fired.
	 */
	private static final String PRIDAJ_ROCNIK = "PRIDAJ_ROCNIK";
	private static final String PRIDAJ_STUDENT = "PRIDAJ_STUDENT";
	/**
	 * Set only in showStudents; run, pridajRocnik and the year prompt all use it, so those calls
	 * assume showStudents has already run.
	 */
	JDialog d;
	/**
	 * Last table built by loadStudentsContent; run checks it before rebuilding and sets it back to
	 * null.
	 */
	JTable mainTable = null;
	
	public void showStudents(JFrame owner)
	{
		// The dialog starts out with a loader; reloadTable fills in the real content later on a
		// separate thread.
		d = DialogHelper.createDialogWithLoader("Manažement študentov", 350, 350, owner);
		reloadTable();
		d.setVisible(true);
	}
	
	/**
	 * Returns a panel holding a sortable table with one row per student and two action buttons; on
	 * a missing connection or an SQLException it shows an error and calls System.exit(1).
	 */
	public JComponent loadStudentsContent()
	{
		Connection conn = DBConnector.getConnection();
		if(conn == null)
		{
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			// Because this is an inner join, a student whose ROCNIK matches no TBL_ROCNIK row is
			// not listed.
			rs = st.executeQuery("SELECT TBL_STUDENT.ID, TBL_STUDENT.LOGIN, TBL_STUDENT.MENO, TBL_STUDENT.PRIEZVISKO, TBL_ROCNIK.ROK FROM TBL_STUDENT INNER JOIN TBL_ROCNIK ON TBL_ROCNIK.ID = TBL_STUDENT.ROCNIK;");
			List<String> ids  = new ArrayList<String>();
			List<String> loginy  = new ArrayList<String>();
			List<String> mena  = new ArrayList<String>();
			List<String> priezviska  = new ArrayList<String>();
			List<Integer> rocnik  = new ArrayList<Integer>();
			// Five parallel lists share one index per result row; IDs are stored as strings, so
			// the sorter compares them as text and, for example, "10" sorts before "9".
			while(rs.next())
			{
				ids.add(rs.getInt("ID")+"");
				loginy.add(rs.getString("Login"));
				mena.add(rs.getString("Meno"));
				priezviska.add(rs.getString("Priezvisko"));
				rocnik.add(rs.getInt("ROK"));
			}
			
			// Column order ID, Login, Meno, Priezvisko, Ročník must match the header array passed
			// to the model below.
			Object[][] data =new Object[mena.size()][5];
			for(int i = 0; i < mena.size(); i++){
				Object[] tmp = new Object[5];
				tmp[0] = ids.get(i);
				tmp[1] = loginy.get(i);
				tmp[2] = mena.get(i);
				tmp[3] = priezviska.get(i);
				tmp[4] = rocnik.get(i);
				data[i] = tmp;
			}

			TableModel m = new DefaultTableModel(data, new String[] {"ID", "Login", "Meno", "Priezvisko", "Ročník"});
			JTable t = new JTable(m);
			mainTable = t;
			// After the user sorts by a header, view row indices no longer equal model row
			// indices.
			TableRowSorter sorter = new TableRowSorter<TableModel>(m);
			t.setRowSorter(sorter);
			JScrollPane studentsTable = new JScrollPane(t);
			studentsTable.setPreferredSize(new Dimension(300,300));
			studentsTable.setBorder(new TitledBorder("Študenti"));
			
			JButton buttonAddStudent = new JButton("Pridaj študenta");
			// Both buttons report to this object's actionPerformed, and the action command set
			// next tells them apart.
			buttonAddStudent.addActionListener(this);
			buttonAddStudent.setActionCommand(PRIDAJ_STUDENT);
			JButton buttonAddRocnik = new JButton("Pridaj ročník");
			buttonAddRocnik.addActionListener(this);
			buttonAddRocnik.setActionCommand(PRIDAJ_ROCNIK);
			JPanel optionsPanel = new JPanel();
			optionsPanel.setBorder(new TitledBorder("Nastavenia"));
			optionsPanel.add(buttonAddStudent);
			optionsPanel.add(buttonAddRocnik);
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
			mainPanel.add(studentsTable);
			mainPanel.add(optionsPanel);
			return mainPanel;

		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Chyba databázy!"+e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		finally
		{
			// This finally also runs on the normal return; the returned table holds copied data,
			// so closing the result set does not affect it.
			DBConnector.cleanUp(conn, st, rs);
		}
		return null;
	}

	/**
	 * Reads every year row into RocnikG objects built from ID and ROK; the capacity of 10 only
	 * sizes the list at the start, and an SQLException ends the process.
	 */
	private List<RocnikG> getVsetkyRocniky()
	{
		List<RocnikG> rocniky = new ArrayList<RocnikG>(10);
		Connection conn = DBConnector.getConnection();
		if(conn == null)
		{
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			rs = st.executeQuery("SELECT TBL_ROCNIK.ID, TBL_ROCNIK.ROK FROM TBL_ROCNIK;");
			while(rs.next())
			{
				rocniky.add(new RocnikG(rs.getLong("ID"), rs.getString("ROK")));
			}
		} catch (SQLException e1) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!"+e1.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			return null;
		}
		finally
		{
			DBConnector.cleanUp(conn, st, rs);
		}
		return rocniky;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();
		if(command.equals(PRIDAJ_STUDENT))
		{
			JTextField login = new JTextField();
			JPasswordField psswd = new JPasswordField();
			JPasswordField psswd2 = new JPasswordField();
			JTextField menoField = new JTextField();
			JTextField priezviskoField = new JTextField();
			List<RocnikG> rocniky = getVsetkyRocniky();
			// The combo holds RocnikG objects; with no years in the database the selection is
			// null, which gives an empty rocnikIN and the year error below.
			JComboBox rocnikyBox = new JComboBox(rocniky.toArray());
			Object[] inputs = {"Login", login, "Heslo", psswd, "Potvrdenie hesla", psswd2, new JSeparator(JSeparator.HORIZONTAL),"Meno", menoField, "Priezvisko", priezviskoField, "Ročník", rocnikyBox};
			int res = JOptionPane.showOptionDialog(null, inputs, "Pridaj študenta", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
			if(res == JOptionPane.OK_OPTION) 
			{ 
				String menoIN = menoField.getText();
				String priezIN = priezviskoField.getText();
				// The ID is turned into text so the empty check can catch a missing selection; it
				// is parsed back to int when addStudent is called.
				String rocnikIN = rocnikyBox.getSelectedItem() == null ? "" : ((RocnikG)rocnikyBox.getSelectedItem()).getRocnikID()+"";
				// Checks run in this order: login, non-empty password, matching passwords, name,
				// surname, year; the first failure shows a message and returns before anything is
				// written.
				if(login.getText().equals("")) 
				{
					JOptionPane.showMessageDialog(null, "Login nemôže byť prázdny reťazec", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				String psswdString = new String(psswd.getPassword());
				String psswd2String = new String(psswd2.getPassword());
				if(psswdString.length() == 0)
				{
					JOptionPane.showMessageDialog(null, "Heslo nemôže byť prázdny reťazec", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if(!psswdString.equals(psswd2String))
				{
					JOptionPane.showMessageDialog(null, "Obidve heslá musia byť rovnaké", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if(menoIN.length() == 0)
				{
					JOptionPane.showMessageDialog(null, "Meno nemôže byť prázdny reťazec", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if(priezIN.length() == 0)
				{
					JOptionPane.showMessageDialog(null, "Priezvisko nemôže byť prázdny reťazec", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if(rocnikIN.length() == 0)
				{
					JOptionPane.showMessageDialog(null, "Rocnik nemôže byť prázdny reťazec", "Chyba", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				addStudent(login.getText(), psswdString, menoIN, priezIN, Integer.parseInt(rocnikIN));
				// Runs after every confirmed attempt, including when addStudent reported a
				// duplicate login or a database error.
				reloadTable();
			}
		}
		else if(command.equals(PRIDAJ_ROCNIK))
		{
			String novyRocnik = JOptionPane.showInputDialog(d, "Pridaj ročník", "Pridanie ročníka", JOptionPane.INFORMATION_MESSAGE);
			// showInputDialog returns null when the user cancels, so nothing happens.
			if(novyRocnik == null) return;
			try{
				int rocnik = Integer.parseInt(novyRocnik);
				List<RocnikG> rocniky = getVsetkyRocniky();
				boolean add = true;
				for(RocnikG r : rocniky)
				{
					// Years are compared as numbers, so input "07" matches an existing 7; a stored
					// ROK that does not parse also throws NumberFormatException and reaches the
					// same catch.
					if(rocnik == Integer.parseInt(r.getText()))
					{
						JOptionPane.showMessageDialog(d, novyRocnik+" už existuje v databáze", "Chyba", JOptionPane.INFORMATION_MESSAGE);
						add = false;
						break;
					}
				}
				// Short-circuit: pridajRocnik is called only when no duplicate was found. The
				// table is not reloaded, since it does not list years and the student form reads
				// years afresh each time it opens.
				if(add && pridajRocnik(rocnik))
				{
					JOptionPane.showMessageDialog(d, novyRocnik+" úspešne pridaný do databázy", "Pridanie ročníka", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			catch(NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(d, novyRocnik+" nie je platný ročník!", "Chyba", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Inserts a year row with SEMESTER 0; rocnik is an int, so the concatenated SQL contains only
	 * its digits. Returns true after the update and false after showing the error.
	 */
	private boolean pridajRocnik(int rocnik)
	{
		Connection conn = DBConnector.getConnection();
		if(conn == null)
		{
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		Statement st = null;
		
		try{
			st = conn.createStatement();
			String insertQuery = "INSERT INTO TBL_ROCNIK (ROK, SEMESTER) VALUES ("+rocnik+",0)";
			st.executeUpdate(insertQuery);
			return true;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(d, "Chyba databázy!"+e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		finally{
			DBConnector.cleanUp(conn, st, null);
		}
	}
	
	/**
	 * Counts rows with this login first and inserts only when there are none; otherwise it shows a
	 * message and writes nothing. The password is stored as PNSHelper.md5 of the input.
	 */
	private void addStudent(String login, String psswd, String meno, String priezvisko, int rocnik) 
	{
		Connection conn = DBConnector.getConnection();
		if(conn == null)
		{
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			String insertQuery = "INSERT INTO TBL_STUDENT (Login, Meno, Priezvisko, Rocnik, Heslo) VALUES (?,?,?,?,?);";
			String hashedPsswd = PNSHelper.md5(psswd);

			String loginQuery = "SELECT Login FROM TBL_STUDENT WHERE Login=?;";
			st = conn.prepareStatement(loginQuery);
			st.setString(1, login);
			rs = st.executeQuery();
			int c = 0;
			while(rs.next()) c++;
			if(c == 0) // login este neexistuje
			{
				PreparedStatement insert = conn.prepareStatement(insertQuery);
				// The insert statement is closed in its own finally, because cleanUp below
				// releases only st, rs and conn.
				try {
					insert.setString(1, login);
					insert.setString(2, meno);
					insert.setString(3, priezvisko);
					insert.setInt(4, rocnik);
					insert.setString(5, hashedPsswd);
					insert.executeUpdate();
				} finally {
					insert.close();
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Používateľ so zadaným loginom existuje", "Chyba", JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Chyba databázy!"+e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}

	@Override
	public void run()
	{
		if(mainTable != null)
		{
			d.getContentPane().remove(mainTable);
			mainTable = null;
		}
		// Content is loaded before removeAll, so the loader or old panel stays visible during the
		// query and is then replaced by the new panel.
		JComponent content = loadStudentsContent();
		d.getContentPane().removeAll();
		d.getContentPane().add(content);
		d.setVisible(true);
	}
	
	private void reloadTable() 
	{
		// Each reload starts a fresh thread running run on this same object.
		new Thread(this).start();
	}

}
