/*
 * Swing action that, when fired, shows a yes/no confirmation dialog with the application's net as
 * parent component.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import bravenix.Application;

public class CloseCommand extends Command {

	public CloseCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Close");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/close.gif")));
		putValue(Action.SHORT_DESCRIPTION, "Close");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// showConfirmDialog is modal, so the event thread waits here until the user picks an
		// option or closes the dialog.
		JOptionPane.showConfirmDialog(getApplication().getNet(), "Really close?", "Confirm close", JOptionPane.YES_NO_OPTION);
	}

}
