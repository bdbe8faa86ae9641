package org.zenlevik.core.ui.initialization.wizard;

import java.util.Map;

import org.zenlevik.core.generation.specs.ArtifactCategory;

/**
 * A page of the project initialization wizard that configures the generation of one category.
 */
public interface ICategoryGenerationPage {

	/**
	 * Must not be null: the wizard calls equals on it when looking up a category.
	 */
	String getCategoryId();

	String getCategoryDisplayName();

	String getAnnotationsListText();

	/**
	 * The display name of each target folder, by folder id.
	 */
	Map<String, String> getTargetFolderDefinitions();

	/**
	 * The category, or null when it is not generated.
	 */
	ArtifactCategory getSelectedCategory();

	/**
	 * The project that receives the category's code, or null when it is not generated.
	 */
	String getTargetProjectName();
}
