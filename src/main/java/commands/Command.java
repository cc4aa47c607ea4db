/*
 * Base for all these actions. It holds the Application given at construction, which subclasses
 * reach through getApplication.
 */
package commands;

import javax.swing.AbstractAction;

import bravenix.Application;

public abstract class Command extends AbstractAction {

	private Application application;

	public Command(Application application) {
		this.application = application;
	}
	
	protected Application getApplication() {
		return this.application;
	}

}
