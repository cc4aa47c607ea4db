/*
 * A modal Swing dialog that lists theory questions (TBL_OTAZKA) and practical assignments
 * (TBL_ZADANIE_PRAX) from a database in a read-only sortable table, filtered by a combo box, and
 * shows the selected row in one of two detail cards. Selecting a row fills the matching card. The
 * modify button then toggles between edit mode and saving, and on save the card writes back
 * through persistbasic and, for theory questions, persistOdpovede. Each create, delete, save or
 * filter change reloads the whole table model through sqlQuery with the Ops value for the current
 * filter, then recomputes column widths. The cards read the selected table row by column index, so
 * they depend on the column order text, points, difficulty, type label, ID.
 */
package helper;

import connector.DBConnector;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Building the dialog also shows it: the constructor ends with setVisible(true) on a modal dialog,
 * so the call returns only after the user closes it.
 */
public class TestContentManagementDialog extends JDialog {
	JPanel contentpanel=new JPanel();
	/**
	 * Listeners compare the selected item against these exact strings, so renaming an item means
	 * changing every equals check that uses it.
	 */
	JComboBox contentswitch=new JComboBox(new String[]{"Všetky otázky","Teoretické otázky","Praktické otázky"});
	JPanel maincontent=new JPanel();
	/**
	 * Cells are never editable in the table itself; all edits go through the detail cards and are
	 * written to the database before the table is reloaded.
	 */
	DefaultTableModel model = new DefaultTableModel() {
		 @Override
		    public boolean isCellEditable(int row, int column) {
		        return false;
		    }
	};
	
	/**
	 * The order must match the rows built in sqlQuery (text, points, difficulty, type label, ID),
	 * because code reads the type from column 3 and the ID from column 4 by index.
	 */
	Object[] tableheader= {"Znenie otázky/zadania","Body","Obtiažnosť","Typ","ID"};
	/**
	 * The sorter wraps the same model. Reads use table.getValueAt with the view row from
	 * getSelectedRow, so a sorted table still yields the values of the row the user sees as
	 * selected.
	 */
	TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
	JTable table = new JTable(model);
	JScrollPane tablepane=new JScrollPane(table);
	
	JPanel changesavepanel=new JPanel();
	JButton createnew=new JButton("Nová otázka");
	JButton deleteold=new JButton("Zmazať otázku");
	
	JPanel tablepanel=new JPanel();
	JPanel tablebutonpanel=new JPanel(new GridLayout(5,1,7,7));
	//Kontent dialog
	JPanel detailpanel=new JPanel(new CardLayout(10, 10));
	/**
	 * Both cards are created later in the constructor, after the selection listener is registered;
	 * the listener only runs once a selection changes, and by then they exist.
	 */
	PraxDetail praxdetailpanel;
	TeoriaDetail teoriadetailpanel;
	
	JPanel emptydetailpanel=new JPanel();
	
	/**
	 * The button text doubles as the edit state: "Zmeniť" means the card is read-only and the next
	 * click enables editing, "Uložiť" means the next click saves.
	 */
	JButton modifysave=new JButton("Zmeniť");
	
	public TestContentManagementDialog(JFrame parent) {
		super();
		this.setTitle("Manažement otázok a zadaní");
		this.setModal(true);
		
		this.setPreferredSize(new Dimension(820,550));
		
		BoxLayout mainlayout=new BoxLayout(maincontent, BoxLayout.PAGE_AXIS);
		maincontent.setLayout(mainlayout);
		
		
		tablepane.setPreferredSize(new Dimension(700,250));
		tablepane.setBorder(BorderFactory.createEtchedBorder());
	
		// sqlQuery returns Object, so each call site casts to Object[][]; the first load always
		// uses the unfiltered query, matching the combo's default first item.
		model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
		
		resizeTableColumns(table);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowSorter(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Reacts to every selection change, including the selection being cleared when
		// setDataVector replaces the rows during a reload.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Ignores the intermediate events fired while a drag or click is still in
				// progress, so the card is refreshed once per final selection.
				if (event.getValueIsAdjusting()) {
			        return;
				}	          
				// Any selection change drops back to view mode, and refreshstatus then overwrites
				// the card's fields, so edits that were not saved are discarded.
				modifysave.setText("Zmeniť");
				// With no selection the empty card is shown and the modify button disabled; this
				// is how the button gets disabled again after each reload.
				if(table.getSelectedRow()==-1) {
					CardLayout c = (CardLayout)(detailpanel.getLayout());
					c.show(detailpanel, "empty");
					modifysave.setEnabled(false);
					praxdetailpanel.setEditable(false);
					teoriadetailpanel.setEditable(false);
						return;
					}
				
				int select = table.getSelectedRow();
		
				modifysave.setEnabled(true);
				// Both values are Strings because sqlQuery fills every list row with getString
				// results.
				String id=(String)table.getValueAt(select, 4);
				String typ=(String)table.getValueAt(select, 3);
				//SHOw selected detail
				
				CardLayout c = (CardLayout)(detailpanel.getLayout());
				
				// The type label is a constant produced by the SQL in sqlQuery, so these
				// comparisons must match those literals exactly.
				if(typ.equals("Teoretická otázka")) {
					
					teoriadetailpanel.refreshstatus(id);
					
					c.show(detailpanel, "teoria");
				}
				
				if(typ.equals("Praktické zadanie")) {
					
					c.show(detailpanel, "prax");
					praxdetailpanel.refreshstatus(id);
					
				}
				// Both cards are forced read-only whichever one is shown, which matches the
				// "Zmeniť" text set above.
				praxdetailpanel.setEditable(false);
				teoriadetailpanel.setEditable(false);
				setVisible(true);
				// pack re-fits the dialog to the preferred size of the card that is now shown.
				pack();
				
			}
		});
		
		tablepanel.add(tablepane);
		
		tablebutonpanel.add(createnew);
		
		tablebutonpanel.add(deleteold);
		tablebutonpanel.add(modifysave);
		tablepanel.add(tablebutonpanel);
		// Creates a new item whose kind follows the filter; after creation the table is reloaded
		// with the same filter so the new row appears.
		createnew.addActionListener(new ActionListener() {
			

			@Override
			public void actionPerformed(ActionEvent event) {
				String s=(String)contentswitch.getSelectedItem();
				
				//Vsetky otazky
				if(s.equals("Všetky otázky")) {
					Object[] choose= {"Teoretické","Praktické"};
					String option=(String)JOptionPane.showInputDialog(TestContentManagementDialog.this,"Aký typ otázky/zadania si prajete vytvoriť?" , "Výber:", 
							JOptionPane.PLAIN_MESSAGE, null, choose, "Teoretické");
					// showInputDialog returns null when the user cancels, so nothing is created.
					if(option==null) return;
					// Theory questions are created by DBHelper.addAnswerAndQuestionToDB, while
					// practical assignments use this dialog's own addPraktickeZadanie.
					if(option.equals("Teoretické"))
					DBHelper.addAnswerAndQuestionToDB();
					if(option.equals("Praktické"))
					addPraktickeZadanie();
					model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
				}//end vsetky
				
				//teoreticke 
				if(s.equals("Teoretické otázky")) {
					DBHelper.addAnswerAndQuestionToDB();
					model.setDataVector((Object[][]) sqlQuery(Ops.GETTEORIA,null), tableheader);
				}//end teoreticke
				
				//praticke
				if(s.equals("Praktické otázky")) {
					
					addPraktickeZadanie();
					model.setDataVector((Object[][]) sqlQuery(Ops.GETPRAX,null), tableheader);
				}//end praticke
				// An event covering the whole model makes the table redraw all rows; the widths
				// are recomputed because the new data may hold longer text.
				TableModelEvent e=new TableModelEvent(table.getModel());
				table.tableChanged(e);
				resizeTableColumns(table);
				
			}
		});
		
		
		
		// Deletes the selected item after a confirmation, then reloads the table under the current
		// filter.
		deleteold.addActionListener(new ActionListener() {
			

			@Override
			public void actionPerformed(ActionEvent e) {
				if(table.getSelectedRow()==-1) {
					JOptionPane.showMessageDialog(TestContentManagementDialog.this, "Musí byť vybratá otázka!","Upozornenie",JOptionPane.INFORMATION_MESSAGE);
					return;
				}else{
					int i=JOptionPane.showConfirmDialog(TestContentManagementDialog.this, "Určite chcete vymazať otázku?","Potvrdenie",JOptionPane.YES_NO_OPTION);
					// 0 is JOptionPane.YES_OPTION, so only the Yes answer deletes.
					if(i==0) {
					String id=(String)table.getValueAt(table.getSelectedRow(), 4);
					String typ=(String)table.getValueAt(table.getSelectedRow(), 3);
					// For a theory question, the answer rows (matched on their Otazka column) are
					// deleted before the question row itself. Every other type is deleted from the
					// practical table.
					if(typ.equals("Teoretická otázka")) {
						deletefrom(Table.ODPOVED, id);
						deletefrom(Table.OTAZKA, id);
						
					}else {
						deletefrom(Table.ZADANIE, id);
					}
					//refresh model
					String s=(String)contentswitch.getSelectedItem();
					if(s.equals("Všetky otázky"))
						model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
					
					if(s.equals("Teoretické otázky"))
						model.setDataVector((Object[][]) sqlQuery(Ops.GETTEORIA,null), tableheader);
					
					if(s.equals("Praktické otázky"))
						model.setDataVector((Object[][]) sqlQuery(Ops.GETPRAX,null), tableheader);
					
					TableModelEvent ee=new TableModelEvent(table.getModel());
					table.tableChanged(ee);
					resizeTableColumns(table);
				}
				}
			}
		});
		
		// The button is enabled only from the selection listener after a row is selected, so its
		// handler can rely on getSelectedRow being a real row.
		modifysave.setEnabled(false);
		modifysave.addActionListener(new ActionListener() {
			
			
			
			@Override
			public void actionPerformed(ActionEvent e) {
				int i=table.getSelectedRow();
				String s=(String)table.getValueAt(i, 3);
				// The four branches dispatch on item type and on the button text. The save
				// branches first switch the card back to read-only, then persist it and reset the
				// text.
				if(s.equals("Praktické zadanie")&&modifysave.getText().equals("Uložiť")) {
					praxdetailpanel.setEditable(false);
					praxdetailpanel.savestatus();
					modifysave.setText("Zmeniť");
					return;
				}
				if(s.equals("Teoretická otázka")&&modifysave.getText().equals("Uložiť")) {
					
					// setEditable(false) does not clear TeoriaDetail's pending answer lists (only
					// setEditable(true) does), so savestatus still sees them after this call.
					teoriadetailpanel.setEditable(false);
					teoriadetailpanel.savestatus();
					modifysave.setText("Zmeniť");
					return;
				}
				// Entering edit mode: the card becomes editable and the next click takes a save
				// branch. For a theory question this also resets its pending answer changes.
				if(s.equals("Praktické zadanie")&&modifysave.getText().equals("Zmeniť")) {
					
					praxdetailpanel.setEditable(true);
					modifysave.setText("Uložiť");
					return;
				}
				if(s.equals("Teoretická otázka")&&modifysave.getText().equals("Zmeniť")) {
					
					teoriadetailpanel.setEditable(true);
					modifysave.setText("Uložiť");
					return;
				}
				}
		});
		
		
		// Switching the filter reloads the table and disables modify, since the previous selection
		// no longer exists.
		contentswitch.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent e) {
				String s=(String)contentswitch.getSelectedItem();
				
				//Vsetky otazky
				if(s.equals("Všetky otázky"))
					model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
				//teoreticke 
				if(s.equals("Teoretické otázky"))
					model.setDataVector((Object[][]) sqlQuery(Ops.GETTEORIA,null), tableheader);
				//praticke
				if(s.equals("Praktické otázky"))
					model.setDataVector((Object[][]) sqlQuery(Ops.GETPRAX,null), tableheader);
				
				modifysave.setEnabled(false);
				TableModelEvent ee=new TableModelEvent(table.getModel());
				table.tableChanged(ee);
				resizeTableColumns(table);
				
			}
		});
		
		
		contentpanel.add(new JLabel("Filter obsahu:"));
		contentpanel.add(contentswitch);
		contentpanel.setAlignmentX(LEFT_ALIGNMENT);
		maincontent.add(contentpanel);
		maincontent.add(tablepanel);
		detailpanel.setMaximumSize(new Dimension(800,200));
		// The card names "empty", "prax" and "teoria" must match the names passed to
		// CardLayout.show in the selection listener.
		detailpanel.add(emptydetailpanel, "empty");
		
		// The cards are inner classes, so they read and reload the enclosing dialog's table, model
		// and filter combo directly.
		praxdetailpanel=new PraxDetail();
		detailpanel.add(praxdetailpanel, "prax");
		
		
		teoriadetailpanel=new TeoriaDetail();
		detailpanel.add(teoriadetailpanel, "teoria");
		
		
		maincontent.add(detailpanel);
		
		
		this.getContentPane().add(maincontent);
		this.pack();
		
		// Centres the dialog over the parent frame before the blocking setVisible call.
		setLocationRelativeTo(parent);
		this.setVisible(true);
	}


	
	/**
	 * Detail card for a practical assignment: the text, points and difficulty copied from the
	 * selected table row, read-only until setEditable(true).
	 */
	public class PraxDetail extends JPanel {
		JTextArea otazka=new JTextArea(5,30);
		/**
		 * Choices are Strings because refreshstatus selects them with the String values from the
		 * table. In a non-editable JComboBox, a stored value that is not in this list leaves the
		 * previous choice selected.
		 */
		String[] bodyNaVyber = { "1","2","3","4","5","6","7","8","9","10" };
		String[] obtiaznostNaVyber = { "1","2","3" };
		JComboBox body=new JComboBox(bodyNaVyber);
		JComboBox obtiaznost=new JComboBox(obtiaznostNaVyber);
		
		
		public PraxDetail() {
			super();
			
			
			
			JPanel main=new JPanel(new GridLayout(1,2,10,10));
			main.setMaximumSize(new Dimension(800,170));
			main.setPreferredSize(new Dimension(700,170));
			JPanel mleft=new JPanel();
			
			
			mleft.setLayout(new BoxLayout(mleft, BoxLayout.PAGE_AXIS));
			JPanel otazkaLabelPanel = new JPanel();
			otazkaLabelPanel.add(new JLabel("Zadanie úlohy:"));
			otazkaLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
				
				JPanel bodyPanel = new JPanel();
				bodyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				bodyPanel.add(new JLabel("Body:"));
				bodyPanel.add(body);
				
				JPanel obtiaznostPanel = new JPanel();
				obtiaznostPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				obtiaznostPanel.add(new JLabel("Obtiaznost:"));
				obtiaznostPanel.add(obtiaznost);
				
				
			mleft.add(otazkaLabelPanel);
			mleft.add(new JScrollPane(otazka));
			mleft.add(bodyPanel);
			mleft.add(obtiaznostPanel);
			
			
			
			
			main.add(mleft);
			
			
			main.add(new JPanel());
			
			
			this.add(main);
			
			otazka.setEditable(false);
			body.setEnabled(false);
			obtiaznost.setEnabled(false);
			
			
		}
		
		public void setEditable(boolean b) {
			otazka.setEditable(b);
			body.setEnabled(b);
			obtiaznost.setEnabled(b);
		}
		
		/**
		 * Must run while the row is still selected, because the ID is read from the table. The
		 * reload at the end clears that selection.
		 */
		public void savestatus() {
			int i=table.getSelectedRow();
			String id=(String)table.getValueAt(i, 4);
			String typ=(String)table.getValueAt(i, 3);
			if(typ.equals("Praktické zadanie")) {
				// Points and difficulty are passed as the selected combo Strings, and persistbasic
				// binds them as string parameters.
				persistbasic(Table.ZADANIE,id, otazka.getText(),body.getSelectedItem().toString(), obtiaznost.getSelectedItem().toString());
			}
			
			String s=(String)contentswitch.getSelectedItem();
			
			//Vsetky otazky
			if(s.equals("Všetky otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
			//teoreticke 
			if(s.equals("Teoretické otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETTEORIA,null), tableheader);
			//praticke
			if(s.equals("Praktické otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETPRAX,null), tableheader);
			
			TableModelEvent e=new TableModelEvent(table.getModel());
			table.tableChanged(e);
			resizeTableColumns(table);
			return;
		}
		
		
		/**
		 * The id argument is not used: the fields come straight from the selected table row, so no
		 * database call is made.
		 */
		public void refreshstatus(String id) {
			
			int i=table.getSelectedRow();
			otazka.setText((String)table.getValueAt(i, 0));
			body.setSelectedItem((String)table.getValueAt(i, 1));
			obtiaznost.setSelectedItem((String)table.getValueAt(i, 2));
		}
	}
	
	/**
	 * Detail card for a theory question: the text, points and difficulty, plus a list of answers
	 * in which the correct one is marked. Answer edits are held in pridane, zmazane and spravna
	 * until savestatus writes them out.
	 */
	public class TeoriaDetail extends JPanel {
		JTextArea otazka=new JTextArea(5,30);
		/**
		 * Theory questions offer 1 to 5 points, unlike the 1 to 10 of the practical card.
		 */
		String[] bodyNaVyber = { "1","2","3","4","5" };
		String[] obtiaznostNaVyber = { "1","2","3" };
		JComboBox body=new JComboBox(bodyNaVyber);
		JComboBox obtiaznost=new JComboBox(obtiaznostNaVyber);
		JButton setSpravna=new JButton("Nastav ako správnu");
		JButton zmazat=new JButton("Zmaž");
		JButton pridat=new JButton("Pridaj");
		
		/**
		 * Holds the answer texts as shown. The correct one carries the 10-character prefix
		 * "(Správna) ", which code strips with subSequence(10, ...).
		 */
		DefaultListModel tm = new DefaultListModel();
		JList odpovede=new JList(tm);
		JScrollPane odpovedepane=new JScrollPane(odpovede);
		/**
		 * pridane holds answers added in this edit session and not yet stored, and zmazane holds
		 * stored answers removed in it. spravna is the unprefixed text of the answer marked
		 * correct, or null if none was marked in this session.
		 */
		ArrayList<String> pridane=new ArrayList<>();
		ArrayList<String> zmazane=new ArrayList<>();
		String spravna;
		public TeoriaDetail() {
			super();
			
			
			
			JPanel main=new JPanel(new GridLayout(1,2,10,10));
			main.setMaximumSize(new Dimension(800,170));
			main.setPreferredSize(new Dimension(700,170));
			JPanel mleft=new JPanel();
			
			
			mleft.setLayout(new BoxLayout(mleft, BoxLayout.PAGE_AXIS));
			JPanel otazkaLabelPanel = new JPanel();
			otazkaLabelPanel.add(new JLabel("Zadanie úlohy:"));
			otazkaLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
				
				JPanel bodyPanel = new JPanel();
				bodyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				bodyPanel.add(new JLabel("Body:"));
				bodyPanel.add(body);
				
				JPanel obtiaznostPanel = new JPanel();
				obtiaznostPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				obtiaznostPanel.add(new JLabel("Obtiaznost:"));
				obtiaznostPanel.add(obtiaznost);
				
				
			mleft.add(otazkaLabelPanel);
			JScrollPane jsp=new JScrollPane(otazka);
			jsp.setMaximumSize(new Dimension(150,50));
			jsp.setPreferredSize(new Dimension(150,50));
			mleft.add(new JScrollPane(jsp));
			mleft.add(bodyPanel);
			mleft.add(obtiaznostPanel);
			
			
			JPanel mright=new JPanel();
			mright.setLayout(new BoxLayout(mright, BoxLayout.PAGE_AXIS));
			JPanel odpovedeLabelPanel = new JPanel();
			odpovedeLabelPanel.add(new JLabel("Odpovede:"));
			odpovedeLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
				
			
			JPanel buttonpanel=new JPanel(new GridLayout(1,3));

			setSpravna.addActionListener(new ActionListener() {
				

				@Override
				public void actionPerformed(ActionEvent event) {
					if(odpovede.getSelectedIndex()==-1) {
						JOptionPane.showMessageDialog(TestContentManagementDialog.this,"Musí byť vybraná odpoveď!","Upozornenie",JOptionPane.INFORMATION_MESSAGE);
					}else{
									// mark the selected answer as correct and unmark all others
									int i=odpovede.getSelectedIndex();
									// Rewrites every element: the selected one gains the prefix
									// and all others lose it. Example: ["A", "(Správna) B"] with
									// index 0 selected becomes ["(Správna) A", "B"], with spravna
									// = "A".
									for (int k = 0; k < tm.getSize(); k++) {
										String s=(String) tm.get(k);
										// Re-marking the answer that is already correct leaves
										// that element and spravna untouched.
										if(s.startsWith("(Správna) ")&&k==i) {
											continue;
										}
										if(k==i) {
											tm.set(k, new StringBuilder("(Správna) ").append(s).toString());
											spravna=s;
										}else {
											tm.set(k, s.startsWith("(Správna) ")?s.subSequence(10, s.length()):s);
										}
									}
									//end iterator
									
								}//end else
					}//end actionPerformed
			});
			
			buttonpanel.add(setSpravna);
			
			pridat.addActionListener(new ActionListener() {
				
	
				@Override
				public void actionPerformed(ActionEvent event) {
					String s=JOptionPane.showInputDialog(TestContentManagementDialog.this, "Zadajte znenie odpovede:" , "Nová odpoved",JOptionPane.WARNING_MESSAGE);
					// New answers may not start with the marker prefix, since the prefix alone
					// decides which answer counts as correct when deleting and saving.
					if(s!=null&&s.startsWith("(Správna) ")) {
						JOptionPane.showMessageDialog(TestContentManagementDialog.this,
										"Otázka nesmie začínať reťazcom \"(Správna) \"","Upozornenie",JOptionPane.INFORMATION_MESSAGE);
										return;
					}
					// A cancelled dialog (null) or an empty text adds nothing.
					if(!(s==null||s.equals(""))) {
						pridane.add(s);
						tm.addElement(s);
					}
						
				}
			});
			buttonpanel.add(pridat);
			
			zmazat.addActionListener(new ActionListener() {
				
				
				@Override
				public void actionPerformed(ActionEvent event) {
					int i=odpovede.getSelectedIndex();
					if(i==-1) {
						JOptionPane.showMessageDialog(TestContentManagementDialog.this,"Musí byť vybraná odpoveď!","Upozornenie",JOptionPane.INFORMATION_MESSAGE);
						return;
					}else{
						String s=(String)tm.getElementAt(i);
						// The marked answer cannot be removed, so one answer stays marked until
						// the user marks another.
						if(s.startsWith("(Správna) ")) {
							
							JOptionPane.showMessageDialog(TestContentManagementDialog.this,
									"Správna odpoveď nemôže byť zmazaná.\nNajprv označte inú odpoveď ako správnu\n",
									"Upozornenie",JOptionPane.INFORMATION_MESSAGE);
							return;
							
						}else {
							// An answer added in this session was never stored, so removing it
							// just cancels the pending insert; otherwise its text is queued for a
							// database delete. Example: a stored "X" plus a newly added "X", with
							// one removed, cancels the insert and leaves one "X" in both the list
							// and the table.
							if(pridane.contains(s)) {
								tm.remove(i);
								pridane.remove(s);
							}else{
								tm.remove(i);
								zmazane.add(s);
							}
								
						}
					}
				}
			});
			buttonpanel.add(zmazat);
			
			
			mright.add(odpovedeLabelPanel);
			mright.add(odpovedepane);
			mright.add(buttonpanel);
			
			
			
			
			main.add(mleft);
			main.add(mright);
			
			
			this.add(main);
			
			// Starts in view mode with the answer buttons disabled; setEditable toggles all six
			// controls together.
			otazka.setEditable(false);
			body.setEnabled(false);
			obtiaznost.setEnabled(false);
			setSpravna.setEnabled(false);
			pridat.setEnabled(false);
			zmazat.setEnabled(false);
			
		}
		
		public void setEditable(boolean b) {
			
			// Only entering edit mode resets the pending changes, so a session that is left
			// without saving cannot leak into the next one.
			if(b) {
				pridane=new ArrayList<>();
				zmazane=new ArrayList<>();
				spravna=null;
			}
			
			otazka.setEditable(b);
			body.setEnabled(b);
			obtiaznost.setEnabled(b);
			setSpravna.setEnabled(b);
			pridat.setEnabled(b);
			zmazat.setEnabled(b);
		}
		
		public void savestatus() {
			int i=table.getSelectedRow();
			String id=(String)table.getValueAt(i, 4);
			String typ=(String)table.getValueAt(i, 3);
			// If no answer was marked in this session, spravna is taken from the prefixed list
			// entry so the correct flag is rewritten to the same answer. If no entry is prefixed,
			// it stays null.
			if(spravna==null) {
			for (int b = 0; b < tm.getSize(); b++) {
				String s=(String) tm.get(b);
				if(s.startsWith("(Správna) ")) {
					spravna=(String) s.subSequence(10, s.length());
					break;
				}
			}
		}
			
			if(typ.equals("Teoretická otázka")) {
				persistbasic(Table.OTAZKA,id, otazka.getText(),body.getSelectedItem().toString(), obtiaznost.getSelectedItem().toString());
				// The question's own columns are written first, then the answer changes for the
				// same ID.
				persistOdpovede(id, pridane, zmazane, spravna);
				
			}
			
			String s=(String)contentswitch.getSelectedItem();
			if(s.equals("Všetky otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETALL,null), tableheader);
			//teoreticke 
			if(s.equals("Teoretické otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETTEORIA,null), tableheader);
			//praticke
			if(s.equals("Praktické otázky"))
				model.setDataVector((Object[][]) sqlQuery(Ops.GETPRAX,null), tableheader);
			
			TableModelEvent e=new TableModelEvent(table.getModel());
			table.tableChanged(e);
			resizeTableColumns(table);
			return;
		}
		
		/**
		 * Reloads the answers from the database rather than the table, clearing the list first so
		 * answers from the previously shown question do not remain.
		 */
		public void refreshstatus(String id) {
			ArrayList<String> s=new ArrayList<>();
			s.add(id);
			tm.removeAllElements();
			Object[][] data=(Object[][]) sqlQuery(Ops.GETDETAILTEORIA,s);
			for (int i = 0; i < data.length; i++) {
				String s1=(String) data[i][0];
				// Column 1 of each detail row is the Boolean built in sqlQuery from Spravna == 1.
				if((boolean) data[i][1]) {
					s1=new StringBuilder("(Správna) ").append(s1).toString();
				}
				tm.addElement(s1);
			}
			// Text, points and difficulty come from the selected table row, as in PraxDetail.
			int i=table.getSelectedRow();
			otazka.setText((String)table.getValueAt(i, 0));
			body.setSelectedItem((String)table.getValueAt(i, 1));
			obtiaznost.setSelectedItem((String)table.getValueAt(i, 2));
		}
	}
	
	
	/**
	 * Picks both the query and the row shape in sqlQuery: the first three give five-column list
	 * rows, GETDETAILTEORIA gives two-column answer rows.
	 */
	private enum Ops{
		GETALL,GETTEORIA,GETPRAX,GETDETAILTEORIA };
		
		/**
		 * Throws RuntimeException if DBConnector gives no connection. On an SQLException it shows
		 * a message and still returns the rows read so far, possibly an empty array. The result is
		 * always an Object[][] for the four defined operations.
		 */
		private Object sqlQuery(Ops operation,List<String> params) {
			Connection conn = DBConnector.getConnection();
			if (conn == null) {
				throw new RuntimeException("Cannot connect to DB");
			
			}
			Statement st=null;
			String query=null;
			ResultSet rs=null;
			
			ArrayList<Object[]> getalldata=new ArrayList<>();
			
			ArrayList<Object> getallrow=new ArrayList<>();
			
			try {
				st = conn.createStatement();
				switch (operation) {
				case GETALL:
					// The fifth value is a fixed label per source table, and it becomes the type
					// column that the rest of the dialog compares against. UNION merges the two
					// tables into one list.
					query="SELECT ID,Otazka,Body,Obtiaznost,\"Teoretická otázka\"  FROM TBL_OTAZKA o "
							+ "UNION SELECT ID,TextZadanie,MaxBodov,Zlozitost,\"Praktické zadanie\" from  TBL_ZADANIE_PRAX;";
					break;
					
				case GETTEORIA:
					query="SELECT ID,Otazka,Body,Obtiaznost,\"Teoretická otázka\"  FROM TBL_OTAZKA ; ";
					break;

				case GETPRAX:
					query="SELECT ID,TextZadanie,MaxBodov,Zlozitost,\"Praktické zadanie\" from  TBL_ZADANIE_PRAX;";
					break;

				case GETDETAILTEORIA:
					// params must hold the question ID at index 0; it is used only for this
					// operation, and other calls pass null.
					query=new StringBuilder("select Odpoved,Spravna from TBL_OTAZKA_ODPOVED where Otazka=")
					.append(params.get(0)).toString();
					break;

				default:
					break;
				}//end switch query
				
				rs=st.executeQuery(query);
				
				while (rs.next()) {
					switch (operation) {
					case GETALL:
					case GETTEORIA:
					case GETPRAX:
						// Reorders the columns 2, 3, 4, 5, 1 into the tableheader order: text,
						// points, difficulty, type, ID.
						getallrow=new ArrayList<>();
						getallrow.add(rs.getString(2));
						getallrow.add(rs.getString(3));
						getallrow.add(rs.getString(4));
						getallrow.add(rs.getString(5));
						getallrow.add(rs.getString(1));
						getalldata.add(getallrow.toArray());
						break;
					case GETDETAILTEORIA:
						getallrow=new ArrayList<>();
						getallrow.add(rs.getString(1));
						// A Spravna value of 1 maps to true and any other value to false.
						getallrow.add((rs.getInt(2)==1?true:false));
						getalldata.add(getallrow.toArray());
						break;
					default:
						break;
					}

					
				}//end WHILE rs

			}catch (SQLException e) {
				e.printStackTrace();
				new JOptionPane();
				JOptionPane.showMessageDialog(this, "CHYBA: Spojenie s databazou zlyhalo!");
			}finally {
				// Runs on both success and failure, so the connection, statement and result set
				// are released before the result is built.
				DBConnector.cleanUp(conn, st, rs);
			}
			switch (operation) {
			case GETALL:
				return getalldata.toArray(new Object[0][]);
				
			case GETTEORIA:
				return getalldata.toArray(new Object[0][]);
				

			case GETPRAX:
				return getalldata.toArray(new Object[0][]);

			case GETDETAILTEORIA:
				return getalldata.toArray(new Object[0][]);
				

			default:
				break;
			}
		return null;
		}//end sqlQuery
		
		
		
		/**
		 * Sets each column's preferred width to fit its widest header or String cell; widths are
		 * recomputed after every reload.
		 */
		public static void resizeTableColumns( JTable table )
		{
			TableColumn c = null;
			FontMetrics fm = table.getFontMetrics( table.getFont() );
			for ( int i = 0; i < table.getColumnCount(); i++ )
			{
				// Columns are looked up by header name, which works because every header in
				// tableheader is distinct.
				c = table.getColumn( table.getColumnName( i ) );
				c.setPreferredWidth( determineColumnWidth( c, table.getModel(), fm ) );
			}
		}

		public static int determineColumnWidth( TableColumn col, TableModel model,
													FontMetrics fm )
		{
			String value = (String)col.getHeaderValue();
			// The dots add the width of two periods as padding around the trimmed text. The result
			// is the widest padded string plus 5 pixels; for example, a 40-pixel widest string
			// gives 45.
			int headerWidth = fm.stringWidth( "." + value.trim() + "." );
			int columnNumber = col.getModelIndex();
			int max = headerWidth;
			int columnWidth = 0;
			int nrows = model.getRowCount();
			String cell = "";
			for ( int i = 0; i < nrows; i++ )
			{
				// Only String cells count; a null from an SQL NULL column fails instanceof and is
				// skipped.
				if(model.getValueAt(i, columnNumber) instanceof String)
				{
				value = (String)model.getValueAt( i, columnNumber );
				columnWidth = fm.stringWidth( "." + value.trim() + "." );
				if ( columnWidth > max )
					max = columnWidth;
				}
			}
			return (max+5);
		}
		
		/**
		 * Picks the target table: deletefrom accepts all three values, while persistbasic handles
		 * only OTAZKA and ZADANIE.
		 */
		private enum Table{OTAZKA,ODPOVED,ZADANIE}
		/**
		 * ODPOVED deletes by the Otazka column, so it removes every answer row of that question at
		 * once. The other two values delete a single row by ID.
		 */
		private int deletefrom(Table t,String id) {
			int returnid=0;
			Connection conn = DBConnector.getConnection();
			if (conn == null) {
				throw new RuntimeException("Cannot connect to DB");
			
			}
			String query=null;
			Statement st=null;
				
				try {
					st = conn.createStatement();
					switch (t) {
					case OTAZKA:
						query =new StringBuilder("DELETE FROM TBL_OTAZKA WHERE ID=").append(id).toString();
						break;

					case ODPOVED:
						query =new StringBuilder("DELETE FROM TBL_OTAZKA_ODPOVED WHERE Otazka=").append(id).toString();
						break;
					case ZADANIE:
						query =new StringBuilder("DELETE FROM TBL_ZADANIE_PRAX WHERE ID=").append(id).toString();
						break;
					default:
						break;
					}
					st.executeUpdate(query);
				
				}catch (SQLException e) {
					e.printStackTrace();
					new JOptionPane();
					JOptionPane.showMessageDialog(this, new StringBuilder("CHYBA: Zlyhalo pripojenie do databazy!")
							.append(e.getMessage()).toString());
				}finally {
					// The statement and the connection are closed in separate try blocks, so a
					// failure closing the statement still lets the connection close.
					if(st!=null) {
						try {
							st.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					
					if(conn!=null){
						try {
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}//end finally
			
			return returnid;
		
		}
		
		/**
		 * Builds a form with text, points (3 to 10) and difficulty (1 to 3), shows it in an option
		 * dialog, and inserts a row only if the user confirms.
		 */
		private void addPraktickeZadanie() {
			JTextArea otazka = new JTextArea(5, 30);
			
			String[] bodyNaVyber = { "3","4","5","6","7","8","9","10" };
			String[] obtiaznostNaVyber = { "1","2","3" };
			
			JComboBox body=new JComboBox(bodyNaVyber);
			body.setSelectedIndex(0);
			
			JComboBox obtiaznost=new JComboBox(obtiaznostNaVyber);
			obtiaznost.setSelectedIndex(0);
			
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
			JPanel otazkaLabelPanel = new JPanel();
			otazkaLabelPanel.add(new JLabel("Zadanie úlohy:"));
			otazkaLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
			
			JPanel otazkaTextPanel = new JPanel();
			otazkaTextPanel.add(new JScrollPane(otazka));
			
				JPanel bodyPanel = new JPanel();
				bodyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				bodyPanel.add(new JLabel("Body:"));
				bodyPanel.add(body);
				
				JPanel obtiaznostPanel = new JPanel();
				obtiaznostPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				obtiaznostPanel.add(new JLabel("Obtiaznost:"));
				obtiaznostPanel.add(obtiaznost);
				
				
			
			mainPanel.add(otazkaLabelPanel);
			mainPanel.add(otazkaTextPanel);
			mainPanel.add(bodyPanel);
			
			mainPanel.add(obtiaznostPanel);
			
			int retVal = JOptionPane.showOptionDialog(this, new Object[]{mainPanel },  "Pridaj praktické zadanie",
					 JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

			// With YES_NO_OPTION the Yes button returns YES_OPTION, which has the same value 0 as
			// OK_OPTION, so Yes triggers the insert.
			if(retVal==JOptionPane.OK_OPTION) {
				//commit -> DB
				Connection conn = DBConnector.getConnection();
				PreparedStatement st=null;
				try {
					// The task text is bound as a parameter. SpravneRiesenie is stored as an empty
					// string, and points and difficulty are appended from the fixed combo choices.
					String query=new StringBuilder("INSERT INTO TBL_ZADANIE_PRAX (TextZadanie, SpravneRiesenie, MaxBodov, Zlozitost) VALUES (")
							.append("?")
							.append(", ''").append(", ").append(body.getSelectedItem().toString())
							.append(", ").append(obtiaznost.getSelectedItem().toString()).append(");")
							.toString();
					st=conn.prepareStatement(query);
					st.setString(1, otazka.getText());
					st.executeUpdate();
					
				} catch (SQLException e) {
					new JOptionPane();
					JOptionPane.showMessageDialog(this, new StringBuilder("CHYBA: Zlyhalo pripojenie do databazy!")
							.append(e.getMessage()).toString());
					e.printStackTrace();
				}finally {
					DBConnector.cleanUp(conn, st, null);
				}
				
			}
			
				
		}
		/**
		 * Updates the text, points and difficulty of the row with the given ID in the chosen
		 * table, binding all three as strings. Both cards' savestatus methods call it.
		 */
		public void persistbasic(Table t,String id, String text,String body,String obtiaznost) {
			int returnid=0;
			Connection conn = DBConnector.getConnection();
			if (conn == null) {
				throw new RuntimeException("Cannot connect to DB");
			
			}
			String query=null;
			PreparedStatement st=null;
				
				try {
					switch (t) {
					case OTAZKA:
						query =new StringBuilder("UPDATE TBL_OTAZKA SET Otazka=?")
							.append(",Body=?")
							.append(",Obtiaznost=?")
							.append(" WHERE ID=").append(id).toString();
						break;
	
					case ZADANIE:
						query =new StringBuilder("UPDATE TBL_ZADANIE_PRAX SET TextZadanie=?")
								.append(",MaxBodov=?")
								.append(",Zlozitost=?")
								.append(" WHERE ID=").append(id).toString();
						break;
					default:
						break;
					}
					st = conn.prepareStatement(query);
					st.setString(1, text);
					st.setString(2, body);
					st.setString(3, obtiaznost);
					st.executeUpdate();
				}catch (SQLException e) {
					e.printStackTrace();
					new JOptionPane();
					JOptionPane.showMessageDialog(this, new StringBuilder("CHYBA: Zlyhalo pripojenie do databazy!")
							.append(e.getMessage()).toString());
				}finally {
					if(st!=null) {
						try {
							st.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					
					if(conn!=null){
						try {
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}//end finally
			return;
			
		}
		/**
		 * Applies one edit session in a fixed order: insert each added answer with Spravna 0,
		 * delete each removed text, clear every flag of the question, then set the flag on
		 * spravna. Because the inserts come first, a newly added answer marked correct gets its
		 * flag too. Example: pridane ["C"], zmazane ["A"], spravna "C" inserts C, deletes one A,
		 * resets all flags and flags C.
		 */
		public void persistOdpovede(String id,ArrayList<String> pridane,ArrayList<String> zmazane,String spravna) {
			//commit -> DB
			int returnid=0;
			Connection conn = DBConnector.getConnection();
			if (conn == null) {
				throw new RuntimeException("Cannot connect to DB");
			
			}
			String query=null;
			PreparedStatement st=null;
				
				try {
					//pridavam (insert)
					query =new StringBuilder("INSERT INTO TBL_OTAZKA_ODPOVED (Otazka,Odpoved,Spravna) VALUES (")
						.append(id).append(",").append("?")
						.append(",0)").toString();
					st = conn.prepareStatement(query);
					for(String s:pridane) {	
						st.setString(1, s);
						st.executeUpdate();
					}//end fortodpovedi
					// Each statement is closed before the variable is reused for the next query;
					// the finally block closes only the last one.
					st.close();
					//mazem odpovede (delete)
					query =new StringBuilder("DELETE FROM TBL_OTAZKA_ODPOVED ")
							.append("WHERE Otazka=").append(id)
							.append(" AND Odpoved=? LIMIT 1") // odpoved zmazana a znova pridana ostane raz
							.toString();
					st = conn.prepareStatement(query);
					for(String s:zmazane) {
						st.setString(1, s);
					st.executeUpdate();
					}
					st.close();
					//nastavim spravnu (update)
					
					query =new StringBuilder("UPDATE TBL_OTAZKA_ODPOVED SET Spravna=0 WHERE Otazka=")
							.append(id).toString();
					st = conn.prepareStatement(query);
					st.executeUpdate();
					st.close();
					
					query =new StringBuilder("UPDATE TBL_OTAZKA_ODPOVED SET Spravna=1 WHERE Otazka=")
							.append(id).append(" AND Odpoved=?")
							.toString();
					st = conn.prepareStatement(query);
					st.setString(1, spravna);
					st.executeUpdate();
					
					
					
				}catch (SQLException e) {
					e.printStackTrace();
					new JOptionPane();
					JOptionPane.showMessageDialog(this, new StringBuilder("CHYBA: Zlyhalo pripojenie do databazy!")
							.append(e.getMessage()).toString());
				}finally {
					if(st!=null) {
						try {
							st.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					
					if(conn!=null){
						try {
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}//end finally
			
			return;
		
		}

}
