/*
 * Edits the project of an ArtifactCategoryMapping through a three-column row of label, text field
 * and selection button. setModel drops the old data bindings and binds the text field to the new
 * model. The button's dialog writes a chosen project name into the field and pushes it to the
 * model through that binding. Editing-domain and model changes are forwarded to an archetype
 * sub-editor whenever one is held.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.ui.controls.EMFDataBindingComposite;

/**
 * Class for editing the instances of {@link ArtifactCategoryMapping} types.
 * For now, it only allows editing the corresponding project.
 *
 */
public class CategoryMappingEditor extends EMFDataBindingComposite {

	/**
	 * Text field holding the project name; bindFields ties it to the model.
	 */
	private Text projectField;
	private ArchetypeSpecificationEditor archetypeEditor;
	/**
	 * Binding between projectField and the mapping's project; disposeBindings resets it to null
	 * and bindFields recreates it only while a model is set.
	 */
	private Binding projectBinding;
	private Binding packageBinding;
			
	public CategoryMappingEditor(Composite parent, int style, boolean includeArchetype, boolean enableArchetypeEditing) {
		super(parent, style, false);
		initContents(includeArchetype, enableArchetypeEditing);
	}

	@Override
	public ArtifactCategoryMapping getModel() {
		return (ArtifactCategoryMapping) super.getModel();
	}
	
	@Override
	protected void initContents() {
		// The hook without flags builds the same label, field and button as the two-flag variant.
		initContents(false, false);
	}
	
	protected void initContents(boolean includeArchetype, boolean enableArchetypeEditing) {
		
		this.setLayout(new GridLayout(3, false));
		
		Label projectLabel = new Label(this, SWT.NONE);
		projectLabel.setText(Messages.CategoryMappingEditor_projectLabel);
		
		projectField = new Text(this, SWT.BORDER);
		GridData gd_projectField = new GridData(GridData.FILL, GridData.CENTER, true, false);
		projectField.setLayoutData(gd_projectField);
		
		Button projectButton = new Button(this, SWT.NONE);
		projectButton.setText(Messages.CategoryMappingEditor_selectButton_label);
		projectButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				selectProject();
			}
		});
	}

	
	protected void selectProject() {
		ProjectSelectionDialog dialog = new ProjectSelectionDialog(this.getShell());
		// Only an OK press that yields a non-null project changes anything, so cancelling, or
		// declining a non-Java project in the dialog's confirmation, leaves the field and model
		// untouched.
		if(dialog.open() == ProjectSelectionDialog.OK){
			IProject selectedProject = dialog.getSelectedProject();
			if(selectedProject != null){
				String projectName = selectedProject.getName();
				projectField.setText(projectName);
				// The text is set first so that this push copies the new name into the mapping's
				// project right away.
				this.projectBinding.updateTargetToModel();				
			}
		}		
	}

	@Override
	public void init(EditingDomain anEditingDomain) {
		super.init(anEditingDomain);
		if (archetypeEditor != null) {
			archetypeEditor.init(anEditingDomain);
		}
	}

	@Override
	public void setModel(EObject model) {
		super.setModel(model);
		// Old bindings are disposed before bindFields so the text field is tied only to the newly
		// set model, not also to the previous one.
		this.disposeBindings();
		bindFields();
		
		if (archetypeEditor != null) {
			archetypeEditor.setModel(getModel().getArchetype());
		}
	}

	
	@Override
	protected void disposeBindings(){
		super.disposeBindings();
		this.packageBinding = null;
		this.projectBinding = null;
	}

	
	protected void bindFields(){
		if (this.getModel() != null){
			// Feature 3 is the mapping's project
			projectBinding = this.bindTextControlToModel(this.projectField, 3);
		}
	}
}
