/*
 * Dialog that lists the workspace projects and lets one be picked, steering the choice toward Java
 * projects. As its own validator it shows a warning, not an error, for a project without the Java
 * nature, so OK stays enabled. getSelectedProject then asks the user to confirm such a project and
 * returns null when they decline. A failing nature check is logged and the project is accepted.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class ProjectSelectionDialog extends ElementListSelectionDialog implements ISelectionStatusValidator {

	/**
	 * Shared OK status that validate returns for a Java project.
	 */
	protected static final IStatus VALIDATION_OK_STATUS = new Status(IStatus.OK, "org.zenlevik.ui", ""); //$NON-NLS-1$ //$NON-NLS-2$
	
	public ProjectSelectionDialog(Shell parent) {
		super(parent, WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider());		
		this.setTitle(Messages.ProjectSelectionDialog_title);
		this.setMessage(Messages.ProjectSelectionDialog_message);		
		this.setElements(WorkspaceUtils.getProjects(false));	
		this.setValidator(this);
	}
	
	public IProject getSelectedProject() {
		// Reads the first result, so call it only after the dialog closed with OK.
		IProject selectedProject = (IProject) this.getResult()[0];
		try {
			if(selectedProject.hasNature("org.eclipse.jdt.core.javanature")){ //$NON-NLS-1$
				return selectedProject;
			} else {
				String message = NLS.bind(Messages.ProjectSelectionDialog_nonJavaProject_message, selectedProject.getName());
				if(MessageDialog.openConfirm(this.getShell(), Messages.ProjectSelectionDialog_nonJavaProject_title, message)){
					return selectedProject;
				} else {
					return null;
				}
			}
		} catch (CoreException ex) {
			JavaIntegrationUIPlugin.getDefault().logError("Could not check Java nature for project " + selectedProject, ex);  //$NON-NLS-1$
			// When the nature can't be read, the project is returned without asking.
			return selectedProject;
		}
	}

	@Override
	public IStatus validate(Object[] selection) {
		
		if (selection.length == 0) {
			// An empty selection is reported as plain OK.
			return Status.OK_STATUS;
		} else {
			IProject selectedProject = (IProject) selection[0];
			try{
				if(selectedProject.hasNature("org.eclipse.jdt.core.javanature")){ //$NON-NLS-1$
					return ProjectSelectionDialog.VALIDATION_OK_STATUS;							
				} else { 
					String message = NLS.bind(Messages.ProjectSelectionDialog_nonJavaProjectStatusMessage, selectedProject.getName());
					// A warning keeps OK enabled, unlike an error status, so non-Java projects
					// remain selectable here.
					return new Status(IStatus.WARNING, JavaIntegrationUIPlugin.PLUGIN_ID, message);
				}
			} catch (CoreException ex) {
				JavaIntegrationUIPlugin.getDefault().logError("Could not check Java nature on project " + selectedProject, ex); //$NON-NLS-1$
				return new Status(IStatus.WARNING, JavaIntegrationUIPlugin.PLUGIN_ID, NLS.bind(Messages.ProjectSelectionDialog_nonJavaProjectStatusMessage, selectedProject.getName()));
			}
		}
	}
}
