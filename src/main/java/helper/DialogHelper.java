/*
 * Builds and refreshes dialogs that show an animated loader image: one makes a modal, fixed-size
 * dialog near its owner, the other replaces a dialog's content with the loader and shows it.
 */
package helper;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class DialogHelper {

	public static JDialog createDialogWithLoader(String title, int width, int height, Window owner) {
		JDialog d = new JDialog(owner);
		d.setTitle( title );
		d.setModal( true );
		d.getContentPane().add( new JLabel(new ImageIcon(DBHelper.class.getResource("/images/loader.gif" ) ) ), BorderLayout.CENTER);
		
		d.setResizable( false );
		
		// Offset 100 pixels right and down from the owner's corner; a null owner fails here.
		Rectangle ownerBounds = owner.getBounds();
		d.setBounds(
				(int)(ownerBounds.getX() + 100), 
				(int)(ownerBounds.getY() + 100), 
				width, height);
		
		return d;
	}
	
	
	public static void setLoaderDialog( JDialog d ) {
		d.getContentPane().removeAll();
		d.getContentPane().add( new JLabel(new ImageIcon(DBHelper.class.getResource("/images/loader.gif" ) ) ), BorderLayout.CENTER);
		d.setVisible(true);
	}
}
