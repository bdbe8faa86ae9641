/*
 * Form page for the GenerationSpecifications model extension, showing a check box that turns off
 * dependency updates and a section with an inline-editable table of artifact categories.
 * createFormContent builds the widgets. initDataBindings must run afterwards, since it uses the
 * fields that first step fills to hand the editing domain and model to the table and to bind the
 * check box to the model.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.databinding.edit.EMFEditObservables;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.zenlevik.core.ui.forms.ModelExtensionFormPage;
import org.zenlevik.core.ui.tables.EditableTable;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

public class ProjectCodeGenerationPage extends ModelExtensionFormPage {
	
	/**
	 * Declared as EditableTable, so calls that only ArtifactCategoriesTable offers need a cast.
	 */
	private EditableTable categoriesTable;
	private Button disableDependenciesButton;

	public ProjectCodeGenerationPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		this.setHelpContextID("org.zenlevik.core.doc.H128");
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		
		ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();
		form.setText(Messages.ProjectCodeGenerationPage_title);	
		
		Composite formBody = form.getBody();
		GridLayout mainLayout = new GridLayout();
		mainLayout.verticalSpacing = 10;
		formBody.setLayout(mainLayout);
		toolkit.paintBordersFor(formBody);	


		disableDependenciesButton = toolkit.createButton(formBody, Messages.ProjectCodeGenerationPage_disableDependencyManagement_label, SWT.CHECK);
		GridData layoutData = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		layoutData.verticalIndent = 10;
		disableDependenciesButton.setLayoutData(layoutData);		
		// Categories Section
		Section categoriesSection = toolkit.createSection(formBody, Section.TITLE_BAR);
		categoriesSection.setText(Messages.ProjectCodeGenerationPage_CategoriesSection_title);
		categoriesSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// The table is parented on the section and then installed as its client, which shows it
		// inside the section body.
		categoriesTable = new ArtifactCategoriesTable(categoriesSection, SWT.NONE, false, false);
		((ArtifactCategoriesTable) categoriesTable).setEnableInlineEditing(true);
		categoriesTable.adaptWith(toolkit);		
		
		categoriesSection.setClient(categoriesTable);
	}

	@Override
	protected void setWidgetIDs() {
	}

	@Override
	public GenerationSpecifications getModel() {
		return (GenerationSpecifications)super.getModel();
	}

	@Override
	protected DataBindingContext initDataBindings(EditingDomain editDomain) {
		
		// The table is given the editing domain first and then the whole specifications object as
		// its model.
		this.categoriesTable.init(editDomain);
		this.categoriesTable.setModel(this.getModel());

		// Checkbox to disable dependency management updates
		DataBindingContext context = new DataBindingContext();
		IObservableValue widgetObservable = SWTObservables.observeSelection(this.disableDependenciesButton);
		// EMF edit observables change the feature through commands on the editing domain, so
		// toggling the box becomes an undoable model edit.
		IObservableValue modelObservable = EMFEditObservables.observeValue(editDomain, this.getModel(), SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates());
		// Null update strategies take the default ones in both directions, so the box both shows
		// and writes the flag.
		context.bindValue(widgetObservable, modelObservable, null, null);
		
		return context;
	}

	@Override
	protected Class<GenerationSpecifications> getModelExtensionClass() {
		return GenerationSpecifications.class;
	}
}
