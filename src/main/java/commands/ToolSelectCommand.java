/*
 * Base for tool-picking actions: firing one re-enables every command listed by
 * CommandManager.getToolCommands, then disables itself, so the active tool's action is the
 * disabled one.
 */
package commands;

import java.awt.event.ActionEvent;

import bravenix.Application;

public class ToolSelectCommand extends Command {

	public ToolSelectCommand(Application application) {
		super(application);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// reset all tool selection comands and disable this one
		Command[] toolSelectCommands = getApplication().getCommandManager()
				.getToolCommands();
		for (Command c : toolSelectCommands) {
			c.setEnabled(true);
		}
		this.setEnabled(false);
	}

}
