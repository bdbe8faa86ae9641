/*
 * Stores a folder's project-relative path as a persistent property of the folder's own project,
 * under the key InitializationUtils.LIBRARY_FOLDER.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Makes the folder the one that the project's libraries are copied into.
 */
public class SetLibraryFolderAction extends WizardAction {

	private final IFolder folder;

	public SetLibraryFolderAction(IFolder folder) {
		super(40);
		this.folder = folder;
	}

	@Override
	public String getLabel() {
		return NLS.bind(Messages.SetLibraryFolderAction_label, folder.getFullPath());
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// The property goes on folder.getProject(), not on data's project; for /app/lib it stores
		// lib on project app. Persistent properties outlast the workbench session.
		folder.getProject().setPersistentProperty(InitializationUtils.LIBRARY_FOLDER, folder.getProjectRelativePath().toString());
	}
}
