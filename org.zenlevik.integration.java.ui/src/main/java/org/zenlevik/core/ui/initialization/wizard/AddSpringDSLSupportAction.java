/*
 * Always creates the project's models folder. Only when createModel is set does it assign every
 * unassigned category mapping to this project and write the specifications through
 * GenerationExtension.create. The mappings are changed in place on the specifications object in
 * data, which all actions share, so actions that run later in the same finish see the new project
 * names.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Creates the models folder of the project and, when asked, stores the specifications there as
 * the project model; categories without a project go to this project.
 */
public class AddSpringDSLSupportAction extends WizardAction {

	private final boolean createModel;

	public AddSpringDSLSupportAction(boolean createModel) {
		super(10);
		this.createModel = createModel;
	}

	@Override
	public String getLabel() {
		return Messages.AddSpringDSLSupportAction_label;
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		IProject project = data.getProject();
		// The cast requires the models container to be a folder, not the project.
		WorkspaceUtils.createFolder((IFolder) ModelsFolderUtils.getModelsContainer(project), monitor);
		if (createModel) {
			for (ArtifactCategoryMapping mapping : data.getSpecifications().getCategoryMappings()) {
				// isEmpty treats both null and the empty string as unassigned; a mapping that
				// already names another project keeps it.
				if (StringUtils.isEmpty(mapping.getProject())) {
					mapping.setProject(project.getName());
				}
			}
			GenerationExtension.create(project, data.getSpecifications());
		}
	}
}
