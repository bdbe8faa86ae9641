/*
 * Dialog that edits one artifact category mapping through CategoryMappingEditor without touching
 * the caller's model. The constructor takes an EcoreUtil copy of the mapping. populateView gives
 * the editor a new editing domain with its own BasicCommandStack, so edits land on the copy and
 * stay off the caller's stack. setUsingMaven has to be called before the dialog area is created,
 * because createDialogArea passes both flags to the editor. After OK, getEditedMapping returns the
 * edited copy for the caller to apply.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.ui.dialogs.BaseDialog;
import org.zenlevik.ui.util.EclipseUIUtils;

public class CategoryMappingEditDialog extends BaseDialog {

	private boolean usingMaven;
	private boolean enableArchetypeEditing;
	private ArtifactCategoryMapping model;
	private CategoryMappingEditor editor;

	
	public CategoryMappingEditDialog(Shell parentShell, ArtifactCategoryMapping sourceMapping) {
		super(parentShell);
		setShellStyle(SWT.SHELL_TRIM);
		setTitle(sourceMapping);
		// The dialog edits this copy, so cancelling leaves the source mapping as it was.
		model = EcoreUtil.copy(sourceMapping);
		usingMaven = false;
		enableArchetypeEditing = false;
	}
	
	@Override
	protected void okPressed() {
		// Sends FocusOut to whichever control has focus, so a control that commits its value on
		// focus loss writes into the copy before the dialog closes.
		Control focusedChild = EclipseUIUtils.getFocusedChild(getDialogArea().getParent());
		if (focusedChild != null) {
			focusedChild.notifyListeners(SWT.FocusOut, null);
		}
		super.okPressed();
	}
	
	public void setUsingMaven(boolean usingMaven, boolean enableArchetypeEditing) {
		this.usingMaven = usingMaven;
		this.enableArchetypeEditing = enableArchetypeEditing;
	}

	/**
	 * Puts the category's display name, looked up from the mapping's id, into the localized title
	 * pattern.
	 */
	protected void setTitle(ArtifactCategoryMapping model) {
		String categoryName = GenerationSpecificationUtils.getArtifactCategoryName(model.getArtifactCategoryId());
		String title = NLS.bind(Messages.CategoryMappingEditDialog_title, categoryName);
		setTitle(title);
	}
	
	public ArtifactCategoryMapping getEditedMapping() {
		return model;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		// The flags are read here, which is why setUsingMaven must come before the dialog area is
		// built.
		editor = new CategoryMappingEditor(container, SWT.NONE, usingMaven, enableArchetypeEditing);
		editor.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
		
		return container;
	}
	
	/**
	 * Needs the editor that createDialogArea builds. It gives the editor its domain through init
	 * before setModel hands it the copy.
	 */
	protected void populateView() {
		editor.init(createEditingDomain());
		editor.setModel(model);
	}

	protected EditingDomain createEditingDomain() {
		// A fresh stack per dialog keeps the dialog's commands apart from the table's command
		// stack.
		CommandStack commandStack = new BasicCommandStack();
		AdapterFactory adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		return new AdapterFactoryEditingDomain(adapterFactory, commandStack);
	}
}
