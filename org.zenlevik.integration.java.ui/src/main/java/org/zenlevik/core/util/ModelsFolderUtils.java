package org.zenlevik.core.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

/**
 * The models folder of a Spring DSL project holds the files of its model.
 */
public class ModelsFolderUtils {

	/**
	 * Relative to the project root, as in /p/models.
	 */
	public static final String MODELS_FOLDER = "models";

	/**
	 * The models folder of the project, which may not exist.
	 */
	public static IContainer getModelsContainer(IProject project) {
		// Only a handle: nothing is created here.
		return project.getFolder(MODELS_FOLDER);
	}

	public static boolean hasModelsFolder(IProject project) {
		return getModelsContainer(project).exists();
	}
}
