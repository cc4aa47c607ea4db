/*
 * Creates each command once for one Application and exposes them as public final fields, so every
 * user of a field shares one Action and its enabled state.
 */
package commands;

import bravenix.Application;

public class CommandManager {
	public final Command OPEN_COMMAND;
	public final Command SAVE_COMMAND;
	public final Command ARROW_COMMAND;
	public final Command PLACE_COMMAND;
	public final Command TRANSITION_COMMAND;
	public final Command ARC_COMMAND;
	public final Command ADD_CONSTRAINT_COMMAND;
	public final Command ADD_CONTROLLER_COMMAND;
	public final Command CLOSE_COMMAND;
	public final Command EXIT_COMMAND;
	public final Command PLAY_COMMAND;
	public final Command STOP_COMMAND;
	public final Command GRID_COMMAND;
	
	public CommandManager(Application application) {
		OPEN_COMMAND = new OpenCommand(application);
		SAVE_COMMAND = new SaveCommand(application);
		
		CLOSE_COMMAND = new CloseCommand(application);		
		EXIT_COMMAND = new ExitCommand(application);
		
		ARROW_COMMAND = new ArrowCommand(application);
		// The arrow command starts disabled. This matches the state ToolSelectCommand leaves after
		// the arrow tool is picked, where only the active tool's action is disabled.
		ARROW_COMMAND.setEnabled(false);
		PLACE_COMMAND = new PlaceCommand(application);
		TRANSITION_COMMAND = new TransitionCommand(application);
		ARC_COMMAND = new ArcCommand(application);
		ADD_CONSTRAINT_COMMAND = new AddConstraintCommand(application); 
		ADD_CONTROLLER_COMMAND = new AddControllerCommand(application);
		
		PLAY_COMMAND = new SimPlayCommand(application);
		STOP_COMMAND = new SimStopCommand(application);
		
		GRID_COMMAND = new GridCommand(application);
	}
	
	/**
	 * Returns a new array of the three tool-selection commands on each call. ToolSelectCommand
	 * walks this array to re-enable them.
	 */
	public Command[] getToolCommands() {
		return new Command[]{
		  ARROW_COMMAND,
		  PLACE_COMMAND,
		  TRANSITION_COMMAND
		};
	}
}
