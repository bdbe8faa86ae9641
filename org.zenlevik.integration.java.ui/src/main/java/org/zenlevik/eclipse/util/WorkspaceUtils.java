package org.zenlevik.eclipse.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class WorkspaceUtils {

	/**
	 * The handle of the project of that name, which may not exist. An empty or null name names no
	 * project, so its handle is one that cannot exist (project names do not begin with a space).
	 */
	public static IProject getProject(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name == null || name.isEmpty() ? " " : name);
	}

	/**
	 * The projects of the workspace, the closed ones only when asked for.
	 */
	public static IProject[] getProjects(boolean includeClosed) {
		List<IProject> projects = new ArrayList<IProject>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Closed projects are skipped unless asked for.
			if (includeClosed || project.isOpen()) {
				projects.add(project);
			}
		}
		// A new array, so changing it does not touch the workspace.
		return projects.toArray(new IProject[projects.size()]);
	}

	/**
	 * Creates the folder and the folders above it that are missing.
	 */
	public static void createFolder(IFolder folder, IProgressMonitor monitor) throws CoreException {
		// An existing folder is left as it is, so a second call does nothing.
		if (!folder.exists()) {
			// Missing parents are created first, up to the project. The project itself must exist.
			if (folder.getParent() instanceof IFolder) {
				createFolder((IFolder) folder.getParent(), monitor);
			}
			// force creates the folder even when the workspace is out of step with the file
			// system.
			folder.create(true, true, monitor);
		}
	}
}
