/*
 * Loads the question content on a background thread and adds it to the dialog, replacing the old
 * content only if the dialog is still visible.
 */
package helper;

import javax.swing.JComponent;
import javax.swing.JDialog;

class QuestionsLoader extends Thread {
	
	JDialog d;
	
	public QuestionsLoader( JDialog d ) {
		this.d = d;
	}
	
	@Override
	public void run() {
		
		JComponent content = helper.DBHelper.loadQuestionsContent();
		if( d.isVisible() ) {
			d.getContentPane().removeAll();
			d.getContentPane().add( content );
			d.setVisible(true);
		}
	}
}
