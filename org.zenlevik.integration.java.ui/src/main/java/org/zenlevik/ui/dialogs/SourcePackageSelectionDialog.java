/*
 * Fills an element list selection dialog with the package fragments of a project's source folders,
 * gathered afresh on each open. Library and other non-source roots are skipped, and the default
 * package is left out once setShowDefaultPackage(false) has been called. A Java model failure is
 * logged, and the dialog then shows the packages gathered before it.
 */
package org.zenlevik.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * Lists the packages of the source folders of a project.
 */
public class SourcePackageSelectionDialog extends ElementListSelectionDialog {

	private final IProject project;
	private final ILabelProvider labelProvider;
	/**
	 * Defaults to true, so the default package is listed unless it is turned off before open.
	 */
	private boolean showDefaultPackage = true;

	public SourcePackageSelectionDialog(Shell parent, IProject project) {
		this(parent, project, new JavaElementLabelProvider());
	}

	/**
	 * The same provider goes to the superclass and into this field, so getLabelProvider returns
	 * the one that renders the list.
	 */
	private SourcePackageSelectionDialog(Shell parent, IProject project, ILabelProvider labelProvider) {
		super(parent, labelProvider);
		this.project = project;
		this.labelProvider = labelProvider;
	}

	public void setShowDefaultPackage(boolean showDefaultPackage) {
		this.showDefaultPackage = showDefaultPackage;
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	@Override
	public int open() {
		// The elements are set here rather than in the constructor, so a change to
		// showDefaultPackage made after construction still counts.
		setElements(getPackages().toArray());
		return super.open();
	}

	private List<IPackageFragment> getPackages() {
		List<IPackageFragment> packages = new ArrayList<IPackageFragment>();
		IJavaProject javaProject = JavaCore.create(project);
		// A project without the Java nature gives a handle that does not exist, and the list is
		// then empty.
		if (!javaProject.exists()) {
			return packages;
		}
		try {
			for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots()) {
				if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
					for (IJavaElement child : root.getChildren()) {
						IPackageFragment fragment = (IPackageFragment) child;
						if (showDefaultPackage || !fragment.isDefaultPackage()) {
							packages.add(fragment);
						}
					}
				}
			}
		} catch (JavaModelException e) {
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
		}
		return packages;
	}
}
