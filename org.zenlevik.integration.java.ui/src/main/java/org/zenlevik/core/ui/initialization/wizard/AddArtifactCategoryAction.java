/*
 * A wizard step that makes the mapping list of the specifications agree with a yes-or-no choice
 * for one category, then saves the specifications. A new mapping targets the project being
 * initialized.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Records whether a category is generated: a generated category has a mapping in the
 * specifications, one that is not generated has none.
 */
public class AddArtifactCategoryAction extends WizardAction {

	private final String categoryId;
	private final String categoryDisplayName;
	private final boolean generationEnabled;

	public AddArtifactCategoryAction(String categoryId, String categoryDisplayName, boolean generationEnabled) {
		super(90);
		this.categoryId = categoryId;
		this.categoryDisplayName = categoryDisplayName;
		this.generationEnabled = generationEnabled;
	}

	@Override
	public String getLabel() {
		return NLS.bind(generationEnabled ? Messages.AddArtifactCategoryAction_enabledLabel : Messages.AddArtifactCategoryAction_disabledLabel, categoryDisplayName);
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		GenerationSpecifications specifications = data.getSpecifications();
		ArtifactCategoryMapping mapping = GenerationSpecificationUtils.getMapping(specifications, categoryId);
		// Enabling a category that already has a mapping keeps that mapping with its project and
		// archetype, and disabling one without a mapping changes nothing.
		if (generationEnabled && mapping == null) {
			mapping = ZenlevikModelFactory.createInstance(ArtifactCategoryMapping.class);
			mapping.setArtifactCategoryId(categoryId);
			// Stored by name, as the homogenize rules compare projects as strings.
			mapping.setProject(data.getProject().getName());
			specifications.getCategoryMappings().add(mapping);
		} else if (!generationEnabled && mapping != null) {
			// Removes the mapping getMapping found, which is the first with that id, so a second
			// one for the same id would stay.
			specifications.getCategoryMappings().remove(mapping);
		}
		// Saves in every case, even when the list did not change.
		data.getSpecifications().save();
	}
}
