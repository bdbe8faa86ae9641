/*
 * Package chooser limited to the source packages of the project named by an
 * ArtifactCategoryMapping, with the default package hidden.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.swt.widgets.Shell;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.ui.dialogs.SourcePackageSelectionDialog;

public class PackageSelectionDialog extends SourcePackageSelectionDialog {

	public PackageSelectionDialog(Shell parent, ArtifactCategoryMapping mapping) {
		super(parent, WorkspaceUtils.getProject(mapping.getProject()));
		this.setShowDefaultPackage(false);
		this.setTitle(Messages.PackageSelectionDialog_title);
		this.setMessage(Messages.PackageSelectionDialog_message);
	}
	
	public String getSelectedPackage() {
		// Returns the label text of the first chosen element, so it needs a non-empty result, as
		// after an OK press.
		return this.getLabelProvider().getText(this.getResult()[0]);
	}	
}
