/*
 * Swing action that tells the application's net to create a controller when fired. Its constructor
 * stores the display values (label, icon, tooltip, mnemonic) read by any button or menu item built
 * from it.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class AddControllerCommand extends Command {

	public AddControllerCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Add controller");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/eye.png")));
		putValue(Action.SHORT_DESCRIPTION, "Create controller for petri net");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().createController();
	}

}
