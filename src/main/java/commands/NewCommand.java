/*
 * Swing action carrying the label, icon, tooltip and mnemonic for creating a new petri net.
 * Buttons and menu items built from this action display these values.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class NewCommand extends Command {

	public NewCommand(Application application) {
		super(application);
		putValue(Action.NAME, "New");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/page_white.png")));
		putValue(Action.SHORT_DESCRIPTION, "Create new petri net");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
