/*
 * Creates one given workspace folder when the wizard finishes; the folder is fixed at construction
 * and need not belong to data's project.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

public class CreateFolderAction extends WizardAction {

	private final IFolder folder;

	public CreateFolderAction(IFolder folder) {
		super(50);
		this.folder = folder;
	}

	@Override
	public String getLabel() {
		// The label shows the full workspace path, such as /app/lib, so the user can see which
		// project the folder is in.
		return NLS.bind(Messages.CreateFolderAction_label, folder.getFullPath());
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		WorkspaceUtils.createFolder(folder, monitor);
	}
}
