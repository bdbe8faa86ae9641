/*
 * Helpers that tests call on the UI thread. They build workspace projects and files, delete them
 * again, drain the SWT event queue, search widget trees and drive wizard dialogs without blocking.
 * The click and dialog helpers end in dispatch, so listeners triggered by an action have run
 * before the test checks the result. onWindow is for code that opens a window: it polls every 100
 * ms until a visible shell whose data is of the given type appears.
 */
package org.zenlevik.integration.java.ui.tests;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;

/**
 * What the tests do in the workbench: projects, files, widgets, dialogs.
 */
public final class Workbench {

	private Workbench() {
	}

	/**
	 * A Java project with the source folder src.
	 */
	public static IProject javaProject(String name) throws CoreException {
		// Both create and open use null monitors. A project with that name must not exist yet, or
		// create fails.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IFolder src = project.getFolder("src");
		src.create(true, true, null);
		// Registers src as a source entry through JavaUtils.
		JavaUtils.addClasspathEntry(project, JavaCore.newSourceEntry(src.getFullPath()), null);
		return project;
	}

	public static IFile file(IProject project, String path, String contents) throws CoreException {
		IFile file = project.getFile(path);
		// The parent is cast to IFolder, so the path needs at least one folder segment. A file
		// directly in the project has the project as its parent, and the cast throws
		// ClassCastException.
		WorkspaceUtils.createFolder((IFolder) file.getParent(), null);
		// getBytes uses the platform default charset. create fails if the file already exists.
		file.create(new ByteArrayInputStream(contents.getBytes()), true, null);
		return file;
	}

	public static void deleteProjects() throws CoreException {
		// Editors are closed without prompting to save. This needs an active workbench window and
		// page.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Deletes the project contents on disk, forcing the deletion.
			project.delete(true, true, null);
		}
	}

	public static void dispatch() {
		// readAndDispatch returns false once no event is left. Display.getCurrent is only non-null
		// on a UI thread, so callers must run there.
		while (Display.getCurrent().readAndDispatch()) {
			// flush the events
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	public static Button button(Control root, String text) {
		for (Button button : find(root, Button.class)) {
			// The first match in tree order wins. The text must match exactly, including any
			// mnemonic ampersand, and a null text throws.
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Selects a check box or radio button, or presses a push button, as a click does.
	 */
	public static void click(Button button) {
		// Check boxes toggle. Radio buttons select only the clicked one among the radios under the
		// same parent. Push buttons just get the event.
		if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		} else if ((button.getStyle() & SWT.RADIO) != 0) {
			// find covers the whole subtree of the parent, so radios in nested composites are also
			// deselected.
			for (Button radio : find(button.getParent(), Button.class)) {
				if ((radio.getStyle() & SWT.RADIO) != 0) {
					radio.setSelection(radio == button);
				}
			}
		}
		// setSelection sends no Selection event itself, so one is sent here for every kind of
		// button.
		button.notifyListeners(SWT.Selection, new Event());
		dispatch();
	}

	/**
	 * Runs the action on the shell of the next window of that type, once it is open.
	 */
	public static void onWindow(final Class<?> type, final Consumer<Shell> action) {
		final Display display = Display.getCurrent();
		// The runnable reschedules itself on the same display until a matching shell is found.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					// A JFace window stores itself as its shell's data, which is what the type is
					// checked against.
					if (type.isInstance(shell.getData()) && shell.isVisible()) {
						action.accept(shell);
						return;
					}
				}
				// No match yet: try again in 100 ms. This keeps polling for as long as no such
				// window opens.
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * A wizard dialog that does not block, whose buttons the tests press.
	 */
	public static class Dialog extends WizardDialog {

		public Dialog(IWizard wizard) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			// Without blocking, open returns at once. dispatch then lets the first page lay out
			// before the test continues.
			setBlockOnOpen(false);
			open();
			dispatch();
		}

		public void next() {
			nextPressed();
			dispatch();
		}

		public Button getNextButton() {
			return getButton(IDialogConstants.NEXT_ID);
		}

		/**
		 * @return whether the wizard finished and closed
		 */
		public boolean finish() {
			finishPressed();
			dispatch();
			// Closing disposes the shell and getShell becomes null. If the wizard refuses to
			// finish, the shell stays and this returns false.
			return getShell() == null;
		}
	}
}
