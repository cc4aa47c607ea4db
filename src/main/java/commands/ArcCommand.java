/*
 * Swing action that, when fired, asks the application's net to create an edge. It extends Command
 * directly, so firing it changes no tool type and no enabled flags.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class ArcCommand extends Command {

	public ArcCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Create arc ...");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/connect.png")));
		putValue(Action.SHORT_DESCRIPTION, "Connect existing place and transition");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().createEdge();
	}

}
