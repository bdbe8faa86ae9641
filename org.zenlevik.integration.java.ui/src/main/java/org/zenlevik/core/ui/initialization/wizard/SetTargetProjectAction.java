/*
 * Writes one category-to-project assignment into the specifications in data and saves them at
 * once. In the wizard's target-project mode those specifications belong to the project that named
 * this one, so the save lands in that project's model.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Records in the specifications of the current project the project that a category's code goes
 * to.
 */
public class SetTargetProjectAction extends WizardAction {

	private final IProject targetProject;
	private final String categoryDisplayName;
	private final String categoryId;

	/**
	 * @param currentProject the project being initialized, whose specifications record the target
	 */
	public SetTargetProjectAction(IProject currentProject, IProject targetProject, String categoryDisplayName, String categoryId) {
		super(95);
		this.targetProject = targetProject;
		this.categoryDisplayName = categoryDisplayName;
		this.categoryId = categoryId;
	}

	@Override
	public String getLabel() {
		// The message receives the category display name first and the target project name second.
		return NLS.bind(Messages.SetTargetProjectAction_label, categoryDisplayName, targetProject.getName());
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// The mapping is looked up by category id, and only the project's name is stored, not the
		// IProject.
		GenerationSpecificationUtils.getMapping(data.getSpecifications(), categoryId).setProject(targetProject.getName());
		data.getSpecifications().save();
	}
}
