package org.zenlevik.core.util;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.util.NatureUtils;

public class JavaUtils {

	/**
	 * The build path container for the workbench's default JRE.
	 */
	public static final String JRE_CONTAINER = "org.eclipse.jdt.launching.JRE_CONTAINER";

	/**
	 * Whether the raw build path of the project has an entry for the given full path.
	 * 
	 * @throws JavaModelException when the project is not a Java project
	 */
	public static boolean isClasspathEntry(IJavaProject javaProject, IPath path) throws JavaModelException {
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			// Only the path is compared, so an entry of another kind with the same path counts as
			// present.
			if (entry.getPath().equals(path)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the project the Java nature, with the JRE on its build path and its output in the given
	 * folder, unless it is a Java project already.
	 */
	public static IJavaProject makeJavaProject(IProject project, String outputFolder, IProgressMonitor monitor) throws CoreException {
		IJavaProject javaProject = JavaCore.create(project);
		// An existing Java project keeps its build path and output folder, and outputFolder is
		// ignored.
		if (!NatureUtils.hasNature(project, JavaCore.NATURE_ID)) {
			NatureUtils.addNature(project, JavaCore.NATURE_ID, monitor);
			// The build path then holds only the JRE container. The output folder is relative to
			// the project: "bin" in project p gives /p/bin.
			javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newContainerEntry(new Path(JRE_CONTAINER)) },
					project.getFullPath().append(outputFolder), monitor);
		}
		return javaProject;
	}

	/**
	 * Adds the entry to the build path of the project unless it has it, making the project a Java
	 * project first.
	 */
	public static void addClasspathEntry(IProject project, IClasspathEntry entry, IProgressMonitor monitor) throws CoreException {
		// "bin" matters only when the project is not yet a Java project.
		IJavaProject javaProject = makeJavaProject(project, "bin", monitor);
		if (!isClasspathEntry(javaProject, entry.getPath())) {
			IClasspathEntry[] entries = javaProject.getRawClasspath();
			// The entry goes last, so the order of the existing entries is kept.
			entries = Arrays.copyOf(entries, entries.length + 1);
			entries[entries.length - 1] = entry;
			javaProject.setRawClasspath(entries, monitor);
		}
	}
}
