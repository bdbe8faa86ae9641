package org.zenlevik.core.generation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * A place where generated code is: a file, or a marked place inside it. A file location has the
 * places inside it as children.
 */
public class ArtifactLocation {

	protected final IFile file;
	protected final IMarker marker;
	/**
	 * Children keep the order they were added in.
	 */
	private final List<ArtifactLocation> children = new ArrayList<ArtifactLocation>();

	/**
	 * @param marker the place inside the file, or null for the file itself
	 */
	public ArtifactLocation(IFile file, IMarker marker) {
		this.file = file;
		this.marker = marker;
	}

	public IFile getFile() {
		return file;
	}

	public void addChild(ArtifactLocation child) {
		children.add(child);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public List<ArtifactLocation> getChildren() {
		// This is the live list, so callers' changes show here.
		return children;
	}

	/**
	 * Opens the file in its editor.
	 */
	public boolean open() throws PartInitException {
		// The marker is not used; only the file is opened. Needs the UI thread, and always returns
		// true.
		IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
		return true;
	}

	/**
	 * What the location stands for; the file itself here.
	 */
	public Object getElement() {
		// This is the file even when a marker is set.
		return file;
	}
}
