/*
 * Opens the model form editor on the workspace file named by a reference's URI, and selects the
 * element named by that URI's fragment.
 */
package org.zenlevik.core.ui.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.ui.forms.ModelFormEditor;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class ZenlevikEditorUtils {

	/**
	 * Opens the model editor on the file of the referenced element and shows the element, on the
	 * user interface thread.
	 */
	public static void openEditorOnUIThread(final URICoreReference reference) {
		// syncExec runs the block on the display thread and blocks the caller until it finishes,
		// so this can be called from a background thread.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				// A URI such as platform:/resource/p/models/a.x becomes the workspace path
				// /p/models/a.x, decoded.
				IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(reference.getURI().toPlatformString(true)));
				try {
					IEditorPart editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, ModelFormEditor.ID);
					// Without a fragment the editor only opens, and no element is selected.
					if (editor instanceof ModelFormEditor && reference.getURI().hasFragment()) {
						((ModelFormEditor) editor).selectReveal(reference.getURI().fragment());
					}
				} catch (PartInitException e) {
					// A failure to open is only logged, so the caller gets no error back.
					JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
				}
			}
		});
	}
}
