/*
 * Depending on a flag fixed at construction, either writes a pom.xml for the project and adds each
 * library's Maven coordinates to it, or copies each library jar into the default library folder
 * and adds a library classpath entry for it. The label lists the same items that perform uses:
 * coordinates for Maven, jar file names otherwise.
 */
package org.zenlevik.core.ui.initialization.wizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.maven.MavenUtils;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Gives the project the libraries: in a Maven project as dependencies in its pom.xml, otherwise as
 * jars copied into its library folder and put on its build path.
 */
public class AddDependentLibrariesAction extends WizardAction {

	private final List<IResourceDependency> libraries;
	private final boolean mavenProject;

	public AddDependentLibrariesAction(List<IResourceDependency> libraries, boolean mavenProject) {
		super(70);
		this.libraries = libraries;
		this.mavenProject = mavenProject;
	}

	@Override
	public String getLabel() {
		List<String> names = new ArrayList<String>();
		for (IResourceDependency library : libraries) {
			// The jar name is the last segment of the URL path, so a location ending in
			// /lib/foo-1.0.jar gives foo-1.0.jar.
			names.add(mavenProject ? library.getMavenCoordinates() : new Path(library.getJARLocation().getPath()).lastSegment());
		}
		return NLS.bind(mavenProject ? Messages.AddDependentLibrariesAction_mavenLabel : Messages.AddDependentLibrariesAction_label, String.join(", ", names));
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		IProject project = data.getProject();
		if (mavenProject) {
			List<String> coordinates = new ArrayList<String>();
			for (IResourceDependency library : libraries) {
				coordinates.add(library.getMavenCoordinates());
			}
			// The pom step runs on every perform in Maven mode, with the project name and jar
			// packaging, even when the library list is empty.
			MavenUtils.createPom(project, project.getName(), "jar", monitor);
			MavenUtils.addDependencies(project, coordinates, monitor);
			return;
		}
		// The cast requires the default library folder to be a folder rather than the project
		// itself.
		IFolder folder = (IFolder) InitializationUtils.getDefaultLibraryFolder(project);
		for (IResourceDependency library : libraries) {
			IFile jar = folder.getFile(new Path(library.getJARLocation().getPath()).lastSegment());
			// copy leaves an existing jar untouched, but the classpath entry below is still added
			// each time.
			AddStaticWebContentAction.copy(library.getJARLocation(), jar, monitor);
			JavaUtils.addClasspathEntry(project, JavaCore.newLibraryEntry(jar.getFullPath(), null, null), monitor);
		}
	}
}
