/*
 * Loads the detail content for one ID on a background thread, then puts it into the dialog inside
 * a scroll pane, but only if the dialog is still showing.
 */
package helper;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

class DetailLoader extends Thread {
	
	JDialog d;
	long ID;
	
	public DetailLoader(JDialog d, long ID) {
		this.d = d;
		this.ID = ID;
	}
	
	@Override
	public void run() {
		JComponent content = helper.DBHelper.loadDetailContent( ID );
		// If the dialog was closed while loading, the loaded content is dropped and the dialog
		// stays hidden.
		if( d.isVisible() ) {
			d.getContentPane().removeAll();
			d.setContentPane(new JScrollPane(content));
			d.setVisible(true);
		}
	}
}
