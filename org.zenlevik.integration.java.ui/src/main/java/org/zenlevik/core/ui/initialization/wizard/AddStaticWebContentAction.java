/*
 * When copyContent is set, copies every file under the bundle's webcontent folder into a folder of
 * the project and keeps their relative layout. The static copy helper is shared:
 * AddDependentLibrariesAction also uses it to place jars, and it never overwrites a file that
 * already exists.
 */
package org.zenlevik.core.ui.initialization.wizard;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.FrameworkUtil;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Copies the static web content of this bundle, its webcontent folder, into the web content
 * folder of the project.
 */
public class AddStaticWebContentAction extends WizardAction {

	public static final String WEB_CONTENT = "webcontent";

	protected final boolean copyContent;
	protected final String contentFolder;

	public AddStaticWebContentAction(Boolean copyContent, String contentFolder) {
		super(80);
		this.copyContent = copyContent;
		this.contentFolder = contentFolder;
	}

	@Override
	public String getLabel() {
		return NLS.bind(Messages.AddStaticWebContentAction_label, contentFolder);
	}

	@Override
	public void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException {
		if (!copyContent) {
			return;
		}
		// makeRelative lets a value such as /WebContent name a project-relative folder.
		IFolder target = data.getProject().getFolder(new Path(contentFolder).makeRelative());
		// The recursive search with pattern * yields both files and folders inside webcontent.
		Enumeration<URL> entries = FrameworkUtil.getBundle(getClass()).findEntries(WEB_CONTENT, "*", true);
		while (entries.hasMoreElements()) {
			URL entry = entries.nextElement();
			// Folder entries end with a slash and are skipped, because copy creates parent folders
			// on demand.
			if (!entry.getPath().endsWith("/")) {
				// For the entry /webcontent/css/site.css the path becomes webcontent/css/site.css,
				// then css/site.css under target.
				copy(entry, target.getFile(new Path(entry.getPath()).makeRelative().removeFirstSegments(1)), monitor);
			}
		}
	}

	/**
	 * Copies what the URL holds into the file, creating the folders above it that are missing,
	 * unless the file exists.
	 */
	static void copy(URL source, IFile file, IProgressMonitor monitor) throws CoreException {
		if (!file.exists()) {
			// IFile.create fails when the parent is missing, so the folders are created first; the
			// cast requires the parent to be a folder, not a project.
			WorkspaceUtils.createFolder((IFolder) file.getParent(), monitor);
			try (InputStream in = source.openStream()) {
				file.create(in, true, monitor);
			} catch (IOException e) {
				// IO failures are wrapped with this plugin's id, so callers have only
				// CoreException to handle.
				throw new CoreException(new Status(IStatus.ERROR, JavaIntegrationUIPlugin.PLUGIN_ID, e.getMessage(), e));
			}
		}
	}
}
