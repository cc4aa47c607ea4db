/*
 * Swing action that starts the net's simulation when fired. Although it extends ToolSelectCommand,
 * its override does not call super, so this method itself touches no enabled flags.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class SimPlayCommand extends ToolSelectCommand {

	public SimPlayCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Start simulation");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/play.gif")));
		putValue(Action.SHORT_DESCRIPTION, "Start simulation");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Y);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().startSimulation();
	}

}
