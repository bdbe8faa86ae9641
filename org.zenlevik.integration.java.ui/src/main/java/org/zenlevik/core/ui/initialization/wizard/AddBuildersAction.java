/*
 * A wizard step that appends builders to the project's build specification: existing commands keep
 * their order and arguments, and each given builder id not yet present is added at the end as a
 * new command.
 */
package org.zenlevik.core.ui.initialization.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Adds the builders that the project lacks to its build specification.
 */
public class AddBuildersAction extends WizardAction {

	private final List<String> builderIds;
	private final List<String> builderNames;

	/**
	 * @param builderNames the names of the builders, in the order of their ids
	 */
	public AddBuildersAction(List<String> builderIds, List<String> builderNames) {
		super(30);
		this.builderIds = builderIds;
		this.builderNames = builderNames;
	}

	@Override
	public String getLabel() {
		// The label lists all the given names, such as "A, B", even those of builders the project
		// already has.
		return NLS.bind(Messages.AddBuildersAction_label, String.join(", ", builderNames));
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = data.getProject().getDescription();
		List<ICommand> commands = new ArrayList<ICommand>(Arrays.asList(description.getBuildSpec()));
		// Builder names already in the spec, extended as ids are added, so an id given twice in
		// builderIds is added once.
		List<String> names = new ArrayList<String>();
		for (ICommand command : commands) {
			names.add(command.getBuilderName());
		}
		for (String builderId : builderIds) {
			if (!names.contains(builderId)) {
				names.add(builderId);
				ICommand command = description.newCommand();
				command.setBuilderName(builderId);
				commands.add(command);
			}
		}
		description.setBuildSpec(commands.toArray(new ICommand[commands.size()]));
		// Writes the description back even when no builder was added.
		data.getProject().setDescription(description, monitor);
	}
}
