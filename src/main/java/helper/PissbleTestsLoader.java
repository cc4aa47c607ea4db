package helper;

import javax.swing.JComponent;
import javax.swing.JDialog;

class PissbleTestsLoader extends Thread {
	
	JDialog d;
	long ID;
	
	public PissbleTestsLoader( JDialog d, long ID ) {
		this.d = d;
		this.ID = ID;
	}
	
	@Override
	public void run() {
		
		JComponent content = helper.DBHelper.loadPossbileTestContent( d, ID );
		if( d.isVisible() ) {
			d.getContentPane().removeAll();
			d.getContentPane().add( content );
			d.setVisible(true);
		}
	}
}
