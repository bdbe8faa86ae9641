package org.zenlevik.integration.java.ui.project.initialization;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.core.ui.dialogs.FolderSelectionDialog;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.ui.initialization.wizard.InitializeProjectWizard;

/**
 * Static helpers shared by the project initialization wizard pages for folder selection and page
 * navigation.
 */
public class InitializationUIUtils {

	/**
	 * Build a control to help the user select a folder.
	 * @param parent parent composite.
	 * @param wizard wizard that supports this page
	 * @param attributeId unique id that will be added to the text field
	 * @param displayName label displayed before the folder selector
	 * @param selectionListener listener that is notified when the user selects the
	 * folder selection button.
	 * @return button control that can be used to open up the folder selector.
	 */
	
	public static Button buildFolderSelector(Composite parent, IWizard wizard, 
		String attributeId, String displayName, SelectionListener selectionListener) {
		
		Label label = new Label(parent, SWT.NULL);
		label.setText(displayName);
		
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// The attribute id is stored as the text field's data so callers can identify the field
		// later.
		textField.setData(attributeId);
		
		Button button = new Button(parent, SWT.NONE);
		button.setText(Messages.CategoryGenerationPage_selectButtonText);
		
		GridData textFieldGridData = new GridData(GridData.FILL_HORIZONTAL);
		textFieldGridData.widthHint = 200;
		textField.setLayoutData(textFieldGridData);
		button.addSelectionListener(selectionListener);
		// The button carries its text field as data, so a selection listener can reach the field
		// through the event source without holding a reference.
		button.setData(textField);
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Typing may change whether the page can advance, so the wizard buttons are
				// refreshed on every key release.
				wizard.getContainer().updateButtons();
			}});
		
		return button;
	}
	
	/**
	 * Returns the chosen folder's project-relative path, or null if no root was given, the dialog
	 * was cancelled or nothing was selected.
	 */
	public static String selectFolder(Shell shell, IContainer root) {
		String relativePath = null;
		
		if (root == null) {
			MessageDialog.openError(shell,
				Messages.CategoryGenerationPage_errorDialogTitle,
				Messages.CategoryGenerationPage_selectTargetProjectErrorMessage); 
		} else {
			String fileSelectionDialogText = Messages.CategoryGenerationPage_selectFolderDialogText;
			FolderSelectionDialog dialog = new FolderSelectionDialog(shell, root);
			dialog.setMessage(fileSelectionDialogText);
			dialog.setTitle(Messages.CategoryGenerationPage_selectFolderDialogTitle);
			if (dialog.open() == Window.OK) {
				Object[] selections = dialog.getResult();
				if (selections != null && selections.length > 0) {
					// Only the first selection is used; the dialog result is taken to hold
					// containers.
					IContainer folder = (IContainer) selections[0];
					relativePath = folder.getProjectRelativePath().toString();
				}
			}
		}
		
		return relativePath;
	}

	/**
	 * Skips forward past pages that report themselves unnecessary. Returns null when the wizard
	 * has no further page, so the wizard's own page order decides termination.
	 */
	public static IWizardPage getNextPage(IWizardPage currentPage) {
		InitializeProjectWizard wizard = (InitializeProjectWizard) currentPage.getWizard();
		
		IProjectInitializationPage page = null;
		for (;;) {
			// Every page after the current one must implement IProjectInitializationPage, or this
			// cast fails.
			page = (IProjectInitializationPage) wizard.getNextPage(currentPage);
			if (page == null)
				return null;
			if (page.isPageNecessary()) {
				return page;
			}
			currentPage = page;
		}
	}
}
