/*
 * Swing action with no icon whose firing calls closeApp on the application's net. The constructor
 * only sets label, tooltip and mnemonic.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

import bravenix.Application;

public class ExitCommand extends Command {

	public ExitCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Exit");
		putValue(Action.SHORT_DESCRIPTION, "Exit program");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().closeApp();

	}

}
