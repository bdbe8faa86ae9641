package org.zenlevik.core.ui.forms;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.zenlevik.eclipse.emf.ModelProvider;

/**
 * A page of the model editor that shows the project model. Once its form content exists, its
 * controls are bound through the editor's editing domain.
 */
public class ModelObjectFormPage extends FormPage implements ModelProvider {

	private String helpContextID;
	private DataBindingContext bindingContext;

	public ModelObjectFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	public void setHelpContextID(String helpContextID) {
		this.helpContextID = helpContextID;
	}

	@Override
	public void createPartControl(Composite parent) {
		// Creates the form content first, so the controls exist before they are bound.
		super.createPartControl(parent);
		// Pages that bind nothing return null, which dispose skips.
		bindingContext = initDataBindings(getEditingDomain());
		setWidgetIDs();
		// Help is set only if its id was given before the part control is created.
		if (helpContextID != null) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(getPartControl(), helpContextID);
		}
	}

	/**
	 * Binds the controls to the model; the context is disposed with the page.
	 */
	protected DataBindingContext initDataBindings(EditingDomain editingDomain) {
		return null;
	}

	/**
	 * Names the controls for tests that find them by id.
	 */
	protected void setWidgetIDs() {
	}

	public EditingDomain getEditingDomain() {
		// The page's editor must be a ModelFormEditor.
		return ((ModelFormEditor) getEditor()).getEditingDomain();
	}

	public EObject getModel() {
		return ((ModelFormEditor) getEditor()).getProjectModel();
	}

	@Override
	public void dispose() {
		if (bindingContext != null) {
			bindingContext.dispose();
		}
		super.dispose();
	}
}
