/*
 * Background thread that loads the available tests for a user ID and puts them into the dialog,
 * only if it is still visible.
 */
package helper;

import javax.swing.JComponent;
import javax.swing.JDialog;

class PossibleTestsLoader extends Thread {
	
	JDialog d;
	long ID;
	
	public PossibleTestsLoader( JDialog d, long ID ) {
		this.d = d;
		this.ID = ID;
	}
	
	@Override
	public void run() {
		
		JComponent content = helper.DBHelper.loadPossibleTestContent( d, ID );
		if( d.isVisible() ) {
			d.getContentPane().removeAll();
			d.getContentPane().add( content );
			d.setVisible(true);
		}
	}
}
