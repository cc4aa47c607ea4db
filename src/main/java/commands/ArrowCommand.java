/*
 * Selects the arrow tool: firing it sets the application's tool type to none, then lets
 * ToolSelectCommand re-enable the other tool actions and disable this one.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import bravenix.Application;

public class ArrowCommand extends ToolSelectCommand {

	public ArrowCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Arrow tool");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/cursor.png")));
		putValue(Action.SHORT_DESCRIPTION, "Select arrow tool");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tool type is set first; the super call only flips enabled flags.
		getApplication().setToolType(Application.ToolType.none);
		super.actionPerformed(e);
	}

}
