package org.zenlevik.designer.ui.project.wizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.zenlevik.core.model.Project;

/**
 * A page of the new Spring DSL project wizard, contributed to the extension point
 * org.zenlevik.designer.ui.projectWizardPages.
 */
public interface ZenlevikProjectWizardPage extends IWizardPage {

	/**
	 * Called on Finish, once the project and its model exist.
	 */
	void performFinish(IProject newProject, Project zenlevikProject, IProgressMonitor progress) throws CoreException;
}
