/*
 * Starts a test when a row of the available-tests table is double-clicked. It reads the test ID,
 * content type and time limit from the row, then either opens a theory test dialog and refreshes
 * the owner's list, or closes the owner and hands a practical task to a new
 * PraktickeZadanieCasovac; any other type raises an exception.
 */
package helper;

import connector.DBConnector;
import connector.TBL_OTAZKA;
import connector.TBL_ZADANIE_PRAX;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

class SolveTestClickedListener extends MouseAdapter {
	
	JDialog owner;
	
	SolveTestClickedListener( JDialog owner ) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		if( e.getClickCount() == 2 ) {
			
			JTable table = (JTable) e.getSource();
			// Columns used: 0 is the test ID, 5 the content type ("Teoria" or "Prax"), 6 the time
			// limit passed on to the solving code.
			int selID = table.getSelectionModel().getMinSelectionIndex();
			int testID = Integer.parseInt( table.getModel().getValueAt(selID , 0).toString() );
			int time = Integer.parseInt( table.getModel().getValueAt(selID , 6).toString() );
			String typObsahuTestu = table.getModel().getValueAt( selID, 5).toString();
			
			if( typObsahuTestu.equals( "Teoria" ) ) {
				List<TBL_OTAZKA> vybrateOtazky = DBHelper.vsetkyTeorOtazkyKTestu( testID );
				if( vybrateOtazky.size() == 0 ) {
					
					JOptionPane.showMessageDialog( owner, new StringBuilder( "Nesprávne nakonfigurovaný test! Test číslo " ).append(testID).append(" neobsahuje žiadne otázky").toString() );
					return;
				}
				
				TestSolvingStructure str = new TestSolvingStructure( vybrateOtazky, DBHelper.DBGetTBL_OTAZKA_ODPOVED( -1L ) );
				final TestSolverDialog d = new TestSolverDialog( owner, testID, DBConnector.getRunningApp().getLoggedPerson().getID(), time, str );
				
				// The dialog's init runs on a separate thread so this handler can go on to show
				// the dialog without waiting for it.
				new Thread( new Runnable() {
					@Override
					public void run() {
						d.init();
					}}).start();
				
				d.setVisible( true );
				
				// Once the test dialog is shown, the owner gets the loader again while
				// PossibleTestsLoader fetches the list in the background.
				owner.getContentPane().removeAll();
				owner.getContentPane().add( new JLabel(new ImageIcon(DBHelper.class.getResource("/images/loader.gif" ) ) ), BorderLayout.CENTER);
				
				new PossibleTestsLoader(owner, DBConnector.getRunningApp().getLoggedPerson().getID() ).start();
				
				owner.setVisible(true);
				
					
			} else if( typObsahuTestu.equals( "Prax" )) {
				
				List<TBL_ZADANIE_PRAX> retVal = DBHelper.vsetkyPraktickeZadaniaKTestu( testID );
				
				// A practical test needs exactly one task; zero or two both stop here with a
				// message.
				if( retVal.size() != 1  ) {
					JOptionPane.showMessageDialog( owner, new StringBuilder( "Nesprávne nakonfigurovaný test! Test číslo " ).append(testID).append(" obsahuje ").append( retVal.size() ).append( " zadaní. Praktický test musí obsahovať práve 1 zadanie.").toString() );
					return;
				} 
				String zadanieText = retVal.get(0).getTextZadanie();
				owner.dispose();
				
				// The timer is registered with the application before startTest and start, so the
				// app can reach it while the countdown runs.
				PraktickeZadanieCasovac t = new PraktickeZadanieCasovac();
				DBConnector.getRunningApp().setPraktickeZadanieCasovac( t );
				t.startTest(zadanieText, testID, DBConnector.getRunningApp().getLoggedPerson().getID(), retVal.get( 0 ).getID(), time, retVal.get( 0 ).getMaxBodov());
				t.start();
				
			} else {
				throw new RuntimeException(new StringBuilder("Illegalny typ obsahu testu: '").append(typObsahuTestu).append("'").toString() );
			}
		}
	}
}
