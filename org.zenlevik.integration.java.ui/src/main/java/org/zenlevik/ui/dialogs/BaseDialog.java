package org.zenlevik.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog with a title, whose view is filled from its model once its controls exist.
 */
public class BaseDialog extends Dialog {

	private String title;

	public BaseDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * To be called before the dialog opens.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// With a null title, the shell text stays as the superclass left it.
		if (title != null) {
			shell.setText(title);
		}
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		// populateView runs after super.createContents, so the dialog area and the buttons already
		// exist.
		populateView();
		return contents;
	}

	/**
	 * Fills the controls of the dialog area from the model.
	 */
	protected void populateView() {
	}
}
