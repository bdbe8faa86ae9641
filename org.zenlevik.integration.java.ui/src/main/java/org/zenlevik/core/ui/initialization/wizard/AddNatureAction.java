/*
 * Adds one project nature, given by its id, to the project under initialization; the display name
 * serves only for the progress label.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

public class AddNatureAction extends WizardAction {

	private final String natureId;
	private final String natureDisplayName;

	public AddNatureAction(String natureId, String natureDisplayName) {
		super(20);
		this.natureId = natureId;
		this.natureDisplayName = natureDisplayName;
	}

	@Override
	public String getLabel() {
		return NLS.bind(Messages.AddNatureAction_label, natureDisplayName);
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// The project is read from the data passed at run time rather than captured at
		// construction, so the action works on whichever data performFinish hands it.
		NatureUtils.addNature(data.getProject(), natureId, monitor);
	}
}
