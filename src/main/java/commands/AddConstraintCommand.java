/*
 * Swing action whose firing asks the application's current net to add a condition. The constructor
 * sets the label, icon, tooltip and mnemonic that any button or menu item built from this action
 * shows.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class AddConstraintCommand extends Command {

	public AddConstraintCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Add constraint ...");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/lock_add.png")));
		putValue(Action.SHORT_DESCRIPTION, "Add new constraint");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().addCondition();
	}

}
