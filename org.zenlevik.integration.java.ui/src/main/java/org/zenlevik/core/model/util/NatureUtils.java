package org.zenlevik.core.model.util;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class NatureUtils {

	/**
	 * False as well for a project that is closed or does not exist.
	 */
	public static boolean hasNature(IProject project, String natureId) {
		try {
			// Checks isOpen first, because hasNature throws for a closed or missing project.
			return project.isOpen() && project.hasNature(natureId);
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Adds the nature to the project's description unless it has it.
	 */
	public static void addNature(IProject project, String natureId, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		// When the nature is already there, nothing is written.
		if (!Arrays.asList(description.getNatureIds()).contains(natureId)) {
			String[] natureIds = Arrays.copyOf(description.getNatureIds(), description.getNatureIds().length + 1);
			// Appended last, so the natures already present keep their order.
			natureIds[natureIds.length - 1] = natureId;
			description.setNatureIds(natureIds);
			project.setDescription(description, monitor);
		}
	}
}
