/*
 * Selects the place tool: firing it sets the application's tool type to place, then
 * ToolSelectCommand re-enables the other tool actions and disables this one.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class PlaceCommand extends ToolSelectCommand {

	public PlaceCommand(Application application) {
		super(application);
		putValue(Action.NAME, "New place");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/place-small.gif")));
		putValue(Action.SHORT_DESCRIPTION, "Create new place");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tool type is set before the super call, which only changes enabled flags.
		getApplication().setToolType(Application.ToolType.place);
		super.actionPerformed(e);

	}

}
