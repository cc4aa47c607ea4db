/*
 * Selects the transition tool: firing it sets the application's tool type to transition, then
 * defers to ToolSelectCommand. That leaves this action disabled and the other two tool actions
 * enabled.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class TransitionCommand extends ToolSelectCommand {

	public TransitionCommand(Application application) {
		super(application);
		putValue(Action.NAME, "New transition");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/shape_square.png")));
		putValue(Action.SHORT_DESCRIPTION, "Create new transition");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tool type must be set first; super only handles enabled flags.
		getApplication().setToolType(Application.ToolType.transition);
		super.actionPerformed(e);
	}

}
