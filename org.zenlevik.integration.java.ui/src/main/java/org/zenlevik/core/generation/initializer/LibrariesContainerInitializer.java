/*
 * JDT calls initialize for a project whose classpath references this container. It resolves the
 * project's artifact set and takes the dependencies of all its categories. Each dependency's jar,
 * located inside its contributing bundle, becomes a library entry, and a container holding those
 * entries is set for that one project.
 */
package org.zenlevik.core.generation.initializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.project.initialization.Messages;

/**
 * The classpath container of the Spring DSL libraries: the jars that the generated code of every
 * category of the project's generation needs, straight from this product.
 */
public class LibrariesContainerInitializer extends ClasspathContainerInitializer {

	/**
	 * The container id, which JDT matches against the first segment of a container path.
	 */
	public static final String ID = "org.zenlevik.core.LIBRARIES";

	@Override
	public void initialize(final IPath containerPath, IJavaProject project) throws CoreException {
		// Throws CoreException when the project names a generation with no facet, so
		// initialization fails.
		CoreArtifactSet artifactSet = CoreArtifactSet.getArtifactSet(project.getProject());
		final List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
		for (IResourceDependency library : artifactSet.getDependencies(artifactSet.getCategories().values().toArray(new ArtifactCategory[0]))) {
			try {
				// FileLocator.toFileURL turns the bundle entry URL into a file URL, extracting the
				// jar if needed. The entry has no source attachment.
				entries.add(JavaCore.newLibraryEntry(new Path(FileLocator.toFileURL(library.getJARLocation()).getPath()), null, null));
			} catch (IOException e) {
				// A single jar that cannot be located aborts the whole container.
				throw new CoreException(new Status(IStatus.ERROR, JavaIntegrationUIPlugin.PLUGIN_ID, e.getMessage(), e));
			}
		}
		// The entries are computed once. Each call of getClasspathEntries returns a new array of
		// them.
		IClasspathContainer container = new IClasspathContainer() {
			@Override
			public IClasspathEntry[] getClasspathEntries() {
				return entries.toArray(new IClasspathEntry[entries.size()]);
			}

			@Override
			public String getDescription() {
				return Messages.LibrariesContainerInitializer_description;
			}

			@Override
			public int getKind() {
				// K_APPLICATION marks these as application libraries, not system libraries.
				return K_APPLICATION;
			}

			@Override
			public IPath getPath() {
				return containerPath;
			}
		};
		// Binds the container path to this container for only this project, with no progress
		// monitor.
		JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project }, new IClasspathContainer[] { container }, null);
	}
}
