/*
 * Adds a source entry for a given workspace folder to the build path of the project that contains
 * that folder, which need not be the project the wizard was opened on.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Puts a folder on the build path of its project as a source folder.
 */
public class AddClasspathEntryAction extends WizardAction {

	/**
	 * Workspace-absolute path whose first segment is the project name.
	 */
	private final IPath folderFullPath;

	public AddClasspathEntryAction(IPath folderFullPath) {
		super(60);
		this.folderFullPath = folderFullPath;
	}

	@Override
	public String getLabel() {
		return NLS.bind(Messages.AddClasspathEntryAction_label, folderFullPath);
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// The project comes from the path's first segment, not from data; for /app/src/main/java
		// the entry is added to project app.
		JavaUtils.addClasspathEntry(ResourcesPlugin.getWorkspace().getRoot().getProject(folderFullPath.segment(0)),
				JavaCore.newSourceEntry(folderFullPath), monitor);
	}
}
