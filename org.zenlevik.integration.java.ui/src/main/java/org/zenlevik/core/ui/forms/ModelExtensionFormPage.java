/*
 * A form page whose model is not the whole project model but its first extension of the class the
 * subclass names, looked up again on each call to getModel, shown under a decorated form heading.
 */
package org.zenlevik.core.ui.forms;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.zenlevik.core.model.Project;

/**
 * A page of the model editor that shows one extension of the project model.
 */
public abstract class ModelExtensionFormPage extends ModelObjectFormPage {

	public ModelExtensionFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	protected abstract Class<? extends EObject> getModelExtensionClass();

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		managedForm.getToolkit().decorateFormHeading(managedForm.getForm().getForm());
	}

	@Override
	public EObject getModel() {
		// Null when the project has no extension of that class.
		return ((Project) super.getModel()).getExtension(getModelExtensionClass());
	}
}
