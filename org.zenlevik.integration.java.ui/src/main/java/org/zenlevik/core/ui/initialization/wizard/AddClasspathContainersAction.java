/*
 * Adds one classpath container entry to the project under initialization, with the libraries
 * container initializer's id as its path. JDT resolves the jars behind that entry through the
 * initializer, so nothing is copied into the project.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.core.generation.initializer.LibrariesContainerInitializer;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Puts the container of the Spring DSL libraries on the build path instead of copying the jars.
 */
public class AddClasspathContainersAction extends WizardAction {

	public AddClasspathContainersAction() {
		super(70);
	}

	@Override
	public String getLabel() {
		return Messages.AddClasspathContainersAction_label;
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		// The entry path is the single-segment id itself, and JDT picks the container initializer
		// by the first segment of a container path.
		JavaUtils.addClasspathEntry(data.getProject(), JavaCore.newContainerEntry(new Path(LibrariesContainerInitializer.ID)), monitor);
	}
}
