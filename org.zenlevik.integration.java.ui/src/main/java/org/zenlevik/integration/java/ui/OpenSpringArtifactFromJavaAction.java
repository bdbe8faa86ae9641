/*
 * Action on a selected Java file that opens the model element the file was generated from. The
 * selection is adapted to an IFile through the platform adapter manager. The action is enabled
 * only when the file's project has a models folder and the file yields a model core reference.
 * When run, it opens the editor for that reference on the UI thread.
 */
package org.zenlevik.integration.java.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.ui.util.ZenlevikEditorUtils;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.designer.ui.BaseActionDelegate;
import org.zenlevik.integration.java.generation.util.ZenlevikJavaSourceFile;
import org.zenlevik.ui.util.DialogUtil;
import org.zenlevik.ui.util.SelectionUtils;

public class OpenSpringArtifactFromJavaAction extends BaseActionDelegate {

	protected boolean isEnabledForSelection(IStructuredSelection selection) {
		Object selectedObject = SelectionUtils.getFirstItem(selection);
		IFile file = getFile(selectedObject);
		IProject project = file.getProject();
		if (!ModelsFolderUtils.hasModelsFolder(project))
			return false;
		ZenlevikJavaSourceFile javaFile = new ZenlevikJavaSourceFile(file);
		// A file without a model reference is not generated from the model, so the action stays
		// disabled.
		if (javaFile.getModelCoreReference() == null)
			return false;
		return true;
	} 
    
    /**
     * Opens the model element the selected Java file was generated from,
     * or shows an error dialog if the file is not managed by the model.
     */
    protected void doAction(Object selectedObject, IAction action) {
		IFile file = getFile(selectedObject);
		ZenlevikJavaSourceFile javaFile = new ZenlevikJavaSourceFile(file);
		URICoreReference coreReference = javaFile.getModelCoreReference();
		// doAction checks for the reference again rather than relying on the enablement test, and
		// reports a missing one in a dialog.
		if (coreReference == null)
			DialogUtil.openErrorDialog(JavaIntegrationUIPlugin.PLUGIN_ID, null, "The Java class {0} is not managed by the Spring DSL.", new Object[] { file.getFullPath() });
		else
			ZenlevikEditorUtils.openEditorOnUIThread(coreReference);
    }

	protected IFile getFile(Object selectedObject) {
		return Platform.getAdapterManager().getAdapter(selectedObject, IFile.class);
	}

}
