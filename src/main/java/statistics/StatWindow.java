/*
 * Shows a modal dialog of test statistics in three tabs: a bar graph of success per test or per
 * question, a bar graph of how student points are spread, and a sortable table of per-question
 * results. Each builder method makes a fresh Stats, turns its lists into LineGraph bars or table
 * rows, and rewrites the summary in infoTa. The combo boxes and tab switches rebuild a graph and
 * swap it into the CENTER of its tab's BorderLayout through zobrazGraf. Each LineGraph gets this
 * window, so it can call back setColumnInfoText, setGraphInfoText and setInfoTaText.
 */
package statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
*
* Trieda, ktora sa stara o graficke zobrazenie statistickych udajov.
*
**/

public class StatWindow {

	private JTabbedPane tabPanel;
	private JLabel infoLb;
	/**
	 * Multi-line summary below the tabs; every data builder overwrites it, so it shows the text of
	 * whichever graph or table was built last.
	 */
	private JTextArea infoTa;
	/**
	 * Index 0 is "all tests"; index i selects entry i-1 of the list from Stats.getTestSuccess, in
	 * the same order used to fill the items.
	 */
	private JComboBox volbagrafuCb;
	private JComboBox volbagrafu2Cb;
	/**
	 * Granularity choice; index 0..4 becomes gran 1..5 in changeGraph2, which means bins 1, 5, 10,
	 * 15 or 20 points wide.
	 */
	private JComboBox volbagrafu3Cb;
	/**
	 * The first two tab panels use BorderLayout, and their CENTER slot always holds the graph that
	 * is currently shown.
	 */
	private JPanel statistikaPn;
	private JPanel statistika2Pn;
	private JPanel statistika3Pn;
	private JDialog dialog;
	private LineGraph grafPn;
	private LineGraph graf2Pn;
	private JPanel statProperties;
	private JPanel statProperties2;
	private JFrame parent;
	private JPanel infoTextPanel;
	
	/**
	 * The look and feel is set before any component exists, so all components pick it up; if that
	 * fails, the stack trace is printed and the default look is kept.
	 */
	public StatWindow (final JFrame owner)				//konstruktor
	{
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		parent=owner;
		dialog = new JDialog(owner);
		initGUI();
		// The position set here is replaced by the setBounds call below, which places the dialog
		// 100 px right of and below the owner at 700x540 and overrides setSize from initGUI.
		dialog.setLocationRelativeTo(null);
		dialog.setModal(true);
		dialog.setResizable(false);
		Rectangle ownerBounds = owner.getBounds();
		dialog.setBounds((int)(ownerBounds.getX() + 100),(int)(ownerBounds.getY() + 100), 700, 540);
		// The dialog is modal, so this call blocks and the constructor returns only after the
		// dialog is closed.
		dialog.setVisible(true);
	}
	
	/**
	 * The content pane has no layout manager, so every direct child needs explicit bounds; any
	 * exception is printed and the dialog opens with whatever was built by then.
	 */
	private void initGUI() {
		
		try {
			/**
			* Volny layout.
			**/
			dialog.getContentPane().setLayout(null);
			dialog.setTitle("Statistika");
			/**
			* Panel so zalozkami.
			**/
			tabPanel = new JTabbedPane();
			dialog.getContentPane().add(tabPanel);
			// Vertical bands: tabs 10–370, info label 375–405, text panel 410–500, all inside the
			// 540 px dialog height.
			tabPanel.setBounds(10, 10, 680, 360);
			/**
			* Informacny text.
			**/
			infoTa = new JTextArea(5,58);
			infoTa.setFont(new Font("Verdana",0,11));
			infoTa.setEditable(false);
			infoTextPanel = new JPanel();
			infoTextPanel.add(new JScrollPane(infoTa));
			dialog.getContentPane().add(infoTextPanel);
			infoTextPanel.setBounds(10,410,680,90);
			/********************/
			/**                **/
			/**  Zalozka 1     **/
			/**                **/
			/********************/
			statistikaPn = new JPanel();
			tabPanel.addTab("Úspešnosť teoretických otázok", null, statistikaPn, null);
			statistikaPn.setLayout(new BorderLayout());
			grafPn = getGraphTests();
			/**
			* Parametre grafu.
			**/
			statProperties = new JPanel();
			statistikaPn.add(statProperties, BorderLayout.NORTH);  //"North"
			ComboBoxModel volbagrafuCbModel = new DefaultComboBoxModel(getComboItemsGraph1());
			volbagrafuCb = new JComboBox();
			volbagrafuCb.setModel(volbagrafuCbModel);
			volbagrafuCb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					zmenaGrafuActionPerformed(evt);
				}
			});
			statProperties.add(new JLabel("Vyber test"));
			statProperties.add(volbagrafuCb);
			/**
			* Graf.
			**/
			statistikaPn.add(grafPn, BorderLayout.CENTER);
			/********************/
			/**                **/
			/**  Zalozka 2     **/
			/**                **/
			/********************/
			statistika2Pn = new JPanel();
			tabPanel.addTab("Rozloženie získaných bodov - graf", null, statistika2Pn, null);
			statistika2Pn.setLayout(new BorderLayout());
			// The points tab starts with test number 2 at 1-point bins; the combo selections take
			// effect only once changeGraph2 runs after a combo or tab change.
			graf2Pn = getGraphTestPoints(2,1);
			grafPn= getGraphTests();
			grafPn.setToolTipText("Kliknite pre viac detailov");
			/**
			* Parametre grafu.
			**/
			statProperties2 = new JPanel();
			statistika2Pn.add(statProperties2, BorderLayout.NORTH);  //"North"
			ComboBoxModel volbagrafuCb2Model = new DefaultComboBoxModel(getComboItemsGraph1());
			volbagrafu2Cb = new JComboBox();
			volbagrafu2Cb.setModel(volbagrafuCb2Model);
			volbagrafu2Cb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					zmenaGrafu2ActionPerformed(evt);
				}
			});
			statProperties2.add(new JLabel("Test: "));
			statProperties2.add(volbagrafu2Cb);
			ComboBoxModel volbagrafuCb2Model2 = new DefaultComboBoxModel(new String[] { "1 bod", "5 bodov", "10 bodov","15 bodov","20 bodov" });
			volbagrafu3Cb = new JComboBox();
			volbagrafu3Cb.setModel(volbagrafuCb2Model2);
			// Both combos of this tab share one handler, so changing either rebuilds the graph
			// from both current selections.
			volbagrafu3Cb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					zmenaGrafu2ActionPerformed(evt);
				}
			});
			statProperties2.add(new JLabel("Granularita: "));
			statProperties2.add(volbagrafu3Cb);
			/**
			* Graf.
			**/
			statistika2Pn.add(graf2Pn, BorderLayout.CENTER);
			/********************/
			/**                **/
			/**  Zalozka 3     **/
			/**                **/
			/********************/
			String rowData[][] = getTableQuestionData(1);
			
			statistika3Pn = new JPanel();
			tabPanel.addTab("Úspešnosť otázok - tabuľka", null, statistika3Pn, null);
			statistika3Pn.setLayout(new BorderLayout());
			// The rows are built once for test 1 and are never refreshed, because zmenaTabu does
			// nothing for this tab.
			TableModel table1Model = new DefaultTableModel(rowData,new String[] { "ID otázky", "Text otázky", "Bodové hodnotenie","Počet odpovedí", "Počet správnych odpovedí", "Percentuálne" }) {
			    public boolean isCellEditable(int row, int column) {
			    	return false; //Vsetky policka su needitovatelne
			    }
			};
			final JTable table1 = new JTable(table1Model);
			// DefaultTableModel reports Object columns, so the sorter compares cell text, and
			// numeric columns sort as text ("10" before "9").
			final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table1Model);
			table1.setRowSorter(sorter);
			table1.setRowHeight(20);
			table1.setIntercellSpacing(new Dimension(2, 2));
			final JScrollPane scrPane = new JScrollPane(table1);
			statistika3Pn.add(scrPane, BorderLayout.CENTER);
			/**
			* Reakcia na prepnutie zalozky.
			**/
			tabPanel.addChangeListener(new ChangeListener() {
				// Switching tabs rebuilds that tab's graph from the current combo selections.
				public void stateChanged(ChangeEvent evt) {
					zmenaTabu(evt);
				}
			});
			/**
			* Text vypisany v ohraniceni.
			**/
			infoLb = new JLabel();
			dialog.getContentPane().add(infoLb);
			// LineGraph updates this label through setColumnInfoText and setGraphInfoText.
			infoLb.setBounds(10, 375, 680, 30);
			infoLb.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			infoLb.setText("Pre zobrazenie informácií prejdite nad graf");
			/**
			* Velkost okna.
			**/
			dialog.setSize(640, 426);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes one bar per question, with height = correct/solutions; for example 3 correct out of 4
	 * gives 0.75 and the label "75.0 %". A question with zero solutions gives 0.0/0.0 = NaN, not
	 * an exception, because the division is done in doubles.
	 */
	private LineGraph getGraphTestQuestions(int testnum) {
		Stats st = new Stats();
		/**
		* inicializacia premennych.
		**/
		int sum=0;
		int correct=0;
		List <QSuccess> otazky = st.getTestQuestionSuccess(testnum);
		// The window is passed in so the graph can write into infoLb and infoTa.
		LineGraph graf = new LineGraph(670,300,otazky.size(),this,1);
		/**
		* Pridavanie stlpcov do grafu, vypocet.
		**/
		for (int i = 0; i < otazky.size(); i++) {
			double perc = (double)otazky.get(i).getCorrectNum()/(double)otazky.get(i).getSolutionsNum();
			sum+=otazky.get(i).getSolutionsNum();
			correct+=otazky.get(i).getCorrectNum();
			String info1 = "" + Round(perc * 100,2) + " %";
			String info2 = "Otázka č. " + (i+1) + ", odpovedí: " + otazky.get(i).getSolutionsNum() + ", z toho správnych: " + otazky.get(i).getCorrectNum();
			graf.addBar(perc,info1,info2,(int)otazky.get(i).getID());
			graf.setInfo1(i,info1);
		}
		st.getTestSuccess();
		String info3 = "Na grafe je zobrazená štatistika pre test:\nPočet odpovedí: " + sum + ", z toho správnych: " + correct + " ("+Round((double)correct/(double)sum*100,2)+" %)" + "\nTest obsahuje " + otazky.size() + " otázok";
		/**
		* Vypis do textoveho okna.
		**/
		infoTa.setText(info3);
		return graf;
	}
	
	/**
	 * Makes a histogram of points per student; testnum 0 takes every test's balance, any other
	 * value takes one test's. The highest score, cut to an int, sets the bin count, and gran sets
	 * the bin width. For example, max 23 with gran 2 gives 23/5+1 = 5 bins: 0–4, 5–9, 10–14, 15–19
	 * and 20–24. With an empty list, max stays 0 and every bar is 0/0 = NaN.
	 */
	private LineGraph getGraphTestPoints(int testnum, int gran) {
		Stats st = new Stats();
		int max=0;
		int interval=1;
		List <PointInfo> body;
		if (testnum==0) {
			body = st.getTestPointsBalance();
		} else {
			body = st.getTestPointsBalance(testnum);
		}
		List <PointsCount> gp = new ArrayList <PointsCount>();
		for (int i=0;i < body.size();i++) {
			if (body.get(i).getPointsGained() > max) { max = (int)body.get(i).getPointsGained(); }
		}
		int colnum;
		switch(gran) {
		case 1: colnum = max+1; interval=1; break;
		case 2: colnum = max/5+1; interval=5; break;
		case 3: colnum = max/10+1; interval=10; break;
		case 4: colnum = max/15+1; interval=15; break;
		case 5: colnum = max/20+1; interval=20; break;
		// Gran 6 gives six 1-point bins, so scores of 6 or more fall into no bin.
		case 6: colnum = 6; break;
		// Any gran outside 1..6 keeps interval 1 and ceil(max) bins, so students with exactly max
		// points are not counted.
		default: colnum = (int)Math.ceil((double)max/1); break;
		}
		for (int i=0; i < colnum; i++) {
			int num=0;
			for (int j=0; j < body.size();j++) {
				// Bins are half-open [i*interval, (i+1)*interval), so no student is counted in two
				// bins.
				if (body.get(j).getPointsGained() >= i*interval && body.get(j).getPointsGained() < (i+1)*interval) { num++; }
			}
			PointsCount pc = new PointsCount();
			pc.setPoint(i);
			pc.setNum(num);
			gp.add(pc);
		}
		LineGraph graf = new LineGraph(670,300,colnum,this,3);
		graf.setBackGroundColor(Color.WHITE);
		for (int i=0; i < colnum; i++) {
			// With gran 0 the label shows the bin index as the point value; otherwise it shows a
			// range, for example interval 5 and bin 2 give "10 až 14".
			if (gran==0) {
			double perc=(double)gp.get(i).getNum()/(double)body.size();
			String info1 = "" +  Round(perc * 100,1) + " %";
			String info2 = gp.get(i).getNum() + " študentov malo z testu " + gp.get(i).getPoints() + " bodov";
			// The last argument here is the bin's student count, where the other graphs pass an
			// ID.
			graf.addBar(perc,info1,info2,(int)gp.get(i).getNum());
			graf.setInfo1(i,info1);
			} else {
			double perc=(double)gp.get(i).getNum()/(double)body.size();
			String info1 = "" + Round(perc * 100,1) + " %";
			String info2 = gp.get(i).getNum() + " študentov malo z testu " + (i*interval) + " až " + (((i+1)*interval)-1) + " bodov ("+info1+" z celkového počtu)" ;
			graf.addBar(perc,info1,info2,(int)gp.get(i).getNum());
			graf.setInfo1(i,info1);
			}
		}
		st.getTestSuccess();
		String info3 = "Na grafe je zobrazené rozloženie bodových ziskov jednotlivých študentov: s granularitou "+interval+" bodov.";
		infoTa.setText(info3);
		return graf;
	}
	
	/**
	 * Holds one histogram bin: Points is the bin index and Num is the student count. The loop in
	 * getGraphTestPoints always replaces the starting Num of 1.
	 */
	private class PointsCount  {
		private long Points;
		private long Num;
		PointsCount () {
			Num = 1;
		}
		public long getPoints() { return Points; }
		public long getNum() { return Num; }
		public void setPoint(long id) { Points = id; }
		public void setNum(long num) { Num = num; }
	}
	
	/**
	 * Makes one bar per test. The average in the summary is total correct over total solutions,
	 * weighted by answer count: tests with 1/2 and 9/10 give 10/12 = 83.33 %, not 70 %.
	 */
	private LineGraph getGraphTests() {
		Stats st = new Stats();
		/**
		* inicializacia premennych.
		**/
		int sum=0;
		int correct=0;
		List <TSuccess> testy = st.getTestSuccess();
		LineGraph graf = new LineGraph(670,300,testy.size(),this,2);
		graf.setBackGroundColor(Color.WHITE);
		/**
		* Pridavanie stlpcov do grafu, vypocet.
		**/
		for (int i=0; i < testy.size(); i++) {
			double perc = (double)testy.get(i).getCorrectNum()/(double)testy.get(i).getSolutionsNum();
			sum+=testy.get(i).getSolutionsNum();
			correct+=testy.get(i).getCorrectNum();
			String info1 = "" + Round(perc * 100,1) + " %";
			String info2 = "Test č. " + (i+1) + ", Dátum: " + testy.get(i).getDatumTestu() + ", Typ testu: "+testy.get(i).getTypTestu()+" - Počet odpovedí: " + testy.get(i).getSolutionsNum() + ", z toho správnych: " + testy.get(i).getCorrectNum() + " ("+info1+")";
			graf.addBar(perc,info1,info2,(int)testy.get(i).getID());
			graf.setInfo1(i,info1);
		}
		String info3 = "Na grafe je zobrazená štatistika pre všetky vyplnené testy.\nCelkový počet testov: " + testy.size() + "\nCelkový počet riešení (otázok): " + sum + "\nSprávne zodpovedané otázky: " + correct + "\nPriemerná úspešnosť: " + Round((double)correct/(double)sum*100,2) + " %";
		infoTa.setText(info3);
		return graf;
	}
	
	/**
	 * Builds rows in the same order as the six table headers, with the success rate rounded to two
	 * decimals.
	 */
	private String[][] getTableQuestionData(int testnum) {
		Stats st = new Stats();
		/**
		* inicializacia premennych.
		**/
		int sum=0;
		int correct=0;
		List <QSuccess> otazky = st.getTestQuestionSuccess(testnum);
		String [][] retstr = new String [otazky.size()][6];
		for (int i = 0; i < otazky.size(); i++) {
			retstr[i][0] = Long.toString(otazky.get(i).getID());
			retstr[i][1] = otazky.get(i).getQuestionText();
			retstr[i][2] = Long.toString(otazky.get(i).getQuestionPoints());
			retstr[i][3] = Long.toString(otazky.get(i).getSolutionsNum());
			retstr[i][4] = Long.toString(otazky.get(i).getCorrectNum());
			retstr[i][5] = ""+Round((double)otazky.get(i).getCorrectNum()/otazky.get(i).getSolutionsNum()*100,2)+" %";
			sum+=otazky.get(i).getSolutionsNum();
			correct+=otazky.get(i).getCorrectNum();
		}
		st.getTestSuccess();
		String info3 = "V tabuľke je zobrazená štatistika pre otázky z testu č. "+testnum;
		infoTa.setText(info3);
		return retstr;
	}

	private void zmenaGrafuActionPerformed(ActionEvent evt) {
		changeGraph1();
	}
	
	private void zmenaGrafu2ActionPerformed(ActionEvent evt) {
		changeGraph2();
	}
	
	/**
	 * Index 0 shows all tests; any other index is read from a freshly fetched test list, so it
	 * assumes that list comes back in the same order as when the combo was filled.
	 */
	private void changeGraph1() {
		int selnum = volbagrafuCb.getSelectedIndex();
		if (selnum==0) grafPn = getGraphTests();
		else {
			Stats st = new Stats();
			java.util.List <TSuccess> testy = st.getTestSuccess();
			grafPn = getGraphTestQuestions((int)testy.get(selnum-1).getID());
		}
		zobrazGraf(statistikaPn, grafPn);
	}
	
	/**
	 * Index 0 is passed straight through as testnum 0, which getGraphTestPoints reads as "all
	 * tests"; the granularity index is shifted by one into gran 1..5.
	 */
	private void changeGraph2() {
		int seltest = volbagrafu2Cb.getSelectedIndex();
		int selgran = volbagrafu3Cb.getSelectedIndex();
		if (seltest==0)  {
			graf2Pn = getGraphTestPoints(seltest,selgran+1);
		} else {
			Stats st = new Stats();
			java.util.List <TSuccess> testy = st.getTestSuccess();
			graf2Pn = getGraphTestPoints((int)testy.get(seltest-1).getID(),selgran+1);
			statistika2Pn.repaint();
			}
		zobrazGraf(statistika2Pn, graf2Pn);
	}
	
	/**
	* Nahradi graf v strede panelu novym grafom.
	**/
	private void zobrazGraf(JPanel panel, LineGraph graf) {
		// Looks up the current graph in the CENTER slot and replaces it; revalidate lays out the
		// new child and repaint redraws the panel.
		panel.remove(((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.CENTER));
		panel.add(graf, BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
	}
	
	/**
	 * Only the two graph tabs are rebuilt; the table tab keeps its first data.
	 */
	private void zmenaTabu(ChangeEvent evt) {
		int act = tabPanel.getSelectedIndex();
		switch (act) {
		case 0:
			changeGraph1();
			break;
		case 1: 
			changeGraph2();
			break;
		default: break;
		}
	}
	
	/**
	 * Item 0 is "all tests", so the array is one longer than the test list and test i sits at
	 * index i+1.
	 */
	private String [] getComboItemsGraph1() {
		Stats st = new Stats();
		java.util.List <TSuccess> testy = st.getTestSuccess();
		String [] items = new String [testy.size()+1];
		items[0] = "Všetky testy";
		for (int i=0; i<testy.size();i++) {
			items[i+1] = "" + (i+1) + ": ID: " + testy.get(i).getID() + ", Dátum: " + testy.get(i).getDatumTestu() + ", Typ testu: " + testy.get(i).getTypTestu() + " Ucitel: " + testy.get(i).getMenoUcitela();
		}
		return items;
	}
	
	/**
	 * Shifts by 10^Rpl, rounds half up with Math.round, then shifts back in float arithmetic:
	 * Round(66.6666, 2) gives 6666.66, then 6667, then 66.67.
	 */
	public static float Round(double Rval, int Rpl) {
	  float p = (float)Math.pow(10,Rpl);
	  Rval = Rval * p;
	  float tmp = Math.round(Rval);
	  return tmp/p;
	}
	
	/**
	 * Called by LineGraph; it writes the same label as setGraphInfoText.
	 */
	public void setColumnInfoText(String txt) {
		infoLb.setText(txt);
	}

	public void setGraphInfoText(String txt) {
		infoLb.setText(txt);
	}

	/**
	 * Returns the owner frame given to the constructor.
	 */
	public JFrame getParentDialog() {
		return parent;
	}

	public void setInfoTaText(String str) {
		infoTa.setText(str);
	}
}
