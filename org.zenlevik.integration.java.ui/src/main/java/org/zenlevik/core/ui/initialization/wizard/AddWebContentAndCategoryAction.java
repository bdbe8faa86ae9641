package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;

/**
 * For a target project: copies the static web content when asked, and records in the
 * specifications that name the project that the web layer is generated into it.
 */
public class AddWebContentAndCategoryAction extends AddStaticWebContentAction {

	/**
	 * The boolean is boxed into the Boolean that the parent constructor takes.
	 */
	public AddWebContentAndCategoryAction(boolean copyContent, String contentFolder) {
		super(copyContent, contentFolder);
	}

	@Override
	public String getLabel() {
		return copyContent ? NLS.bind(Messages.AddWebContentAndCategoryAction_copyLabel, contentFolder) : Messages.AddWebContentAndCategoryAction_label;
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// Copies nothing when copyContent is false; the mapping is still recorded.
		super.perform(data, monitor);
		// For a target project, data's specifications belong to the project that named it, so the
		// "web" mapping is written into that project's specifications.
		GenerationSpecificationUtils.getMapping(data.getSpecifications(), "web").setProject(data.getProject().getName());
		// Saved at once rather than left to a later action.
		data.getSpecifications().save();
	}
}
