/*
 * Swing action that stops the net's simulation when fired. Its override skips the
 * ToolSelectCommand super call, so this method leaves every action's enabled flag alone.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class SimStopCommand extends ToolSelectCommand {

	public SimStopCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Stop simulation");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/stop.gif")));
		putValue(Action.SHORT_DESCRIPTION, "Stop simulation");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Y);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getApplication().getNet().stopSimulation();
	}

}
