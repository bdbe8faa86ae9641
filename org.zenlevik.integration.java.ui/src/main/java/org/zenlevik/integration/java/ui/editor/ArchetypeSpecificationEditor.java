/*
 * Shows the group, artifact ID and version of an ArchetypeSpecification as three read-only text
 * fields. The fields sit in a two-column grid with a label on the left of each field. setModel
 * rebinds the fields to each new model. Because bindFields reads the text fields, the controls
 * must exist before any model is bound.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.ui.controls.EMFDataBindingComposite;

/**
 * Read-only text controls bound to the attributes of an ArchetypeSpecification.
 */
public class ArchetypeSpecificationEditor extends EMFDataBindingComposite {
	private Text groupField;
	private Text artifactIDField;
	private Text versionField;

	public ArchetypeSpecificationEditor(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	public ArchetypeSpecification getModel() {
		return (ArchetypeSpecification) super.getModel();
	}

	protected void initContents() {
        // Fields fill their cell horizontally and take extra width, but keep their natural height.
        GridDataFactory gridFactory = GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);
		setLayout(new GridLayout(2, false));

        Label groupLabel = new Label(this, SWT.NONE);
        groupLabel.setText(Messages.ArchetypeSpecificationEditor_groupLabel);
        groupField = new Text(this, SWT.READ_ONLY);
        gridFactory.applyTo(groupField);

        Label artifactIDLabel = new Label(this, SWT.NONE);
        artifactIDLabel.setText(Messages.ArchetypeSpecificationEditor_artifactIDLabel);
        artifactIDField = new Text(this, SWT.READ_ONLY);
        gridFactory.applyTo(artifactIDField);

        Label versionLabel = new Label(this, SWT.NONE);
        versionLabel.setText(Messages.ArchetypeSpecificationEditor_versionLabel);
        versionField = new Text(this, SWT.READ_ONLY);
        gridFactory.applyTo(versionField);
	}


	@Override
	public void setModel(EObject model) {
		super.setModel(model);
        // Old bindings are disposed before new ones are created, so the fields stop tracking the
        // previous model.
        disposeBindings();
        bindFields();
	}

	protected void bindFields() {
		// With a null model, no new bindings are made and the fields stay unbound.
		if (getModel() != null) {
			// EMF feature IDs of group, artifact ID and version
	        bindTextControlToModel(groupField, 2);
	        bindTextControlToModel(artifactIDField, 3);
	        bindTextControlToModel(versionField, 4);
		}
	}

}
