/*
 * Loads the solutions content for the dialog on a background thread and adds it, replacing the old
 * content only if the dialog is still visible.
 */
package helper;

import javax.swing.JComponent;
import javax.swing.JDialog;

class SolutionsLoader extends Thread {
	
	JDialog d;
	
	public SolutionsLoader( JDialog owner ) {
		this.d = owner;
	}
	
	@Override
	public void run() {
		
		JComponent content = helper.DBHelper.loadSolutionsContent( d );
		if( d.isVisible() ) {
			d.getContentPane().removeAll();
			d.getContentPane().add( content );
			d.setVisible(true);
		}
	}
}
