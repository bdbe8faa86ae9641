package org.zenlevik.designer.ui.generatedartifacts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.zenlevik.core.generation.ArtifactLocation;
import org.zenlevik.core.model.IReference;
import org.zenlevik.eclipse.util.WorkspaceUtils;

/**
 * Finds the code generated from a model element. Generated code names the element it comes from
 * in a comment, as the element's reference in brackets; the candidates are the Java files of the
 * workspace's source folders that carry that text.
 */
public class UIModelToArtifactProvider {

	/**
	 * Providers for the languages of generated code: "provider" elements with a "class".
	 */
	public static final String EXTENSION_POINT = "org.zenlevik.designer.ui.modelToArtifactProviders";

	/**
	 * The files handed back so far: a language's provider asks for an element and then for each of
	 * its parents, and finds the element's own places in each file, so a file comes back once.
	 */
	private final Set<IFile> found = new HashSet<IFile>();

	/**
	 * @param alias another name the element's code may be known by, or null; not used here
	 */
	public List<ArtifactLocation> deriveGeneratedArtifactLocations(IReference reference, String alias) throws CoreException {
		// The brackets stop the text from matching inside a longer reference that begins or ends
		// with this one.
		String text = "[" + reference + "]";
		List<ArtifactLocation> locations = new ArrayList<ArtifactLocation>();
		// Open projects only.
		for (IProject project : WorkspaceUtils.getProjects(false)) {
			IJavaProject javaProject = JavaCore.create(project);
			// JavaCore.create gives a handle for any project. Projects without the Java nature are
			// skipped.
			if (!javaProject.exists()) {
				continue;
			}
			for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots()) {
				// Libraries and other binary roots are skipped. Only source folders are searched.
				if (root.getKind() != IPackageFragmentRoot.K_SOURCE) {
					continue;
				}
				for (IJavaElement fragment : root.getChildren()) {
					// Every child of a source root is a package fragment.
					for (ICompilationUnit unit : ((IPackageFragment) fragment).getCompilationUnits()) {
						// found.add runs only on a match. It is false for a file already handed
						// back, so a later call on this provider skips that file.
						if (unit.getSource().contains(text) && found.add((IFile) unit.getResource())) {
							// A null element means the file itself, not a place in it.
							locations.add(new ArtifactLocation((IFile) unit.getResource(), null));
						}
					}
				}
			}
		}
		return locations;
	}

	public static IEditorPart openInIDE(IFile file) throws PartInitException {
		// Needs the user interface thread. Elsewhere there is no active workbench window.
		return IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
	}
}
