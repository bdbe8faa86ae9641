/*
 * Cell editor made of a borderless text and a "..." button in a margin-free two-column grid; the
 * typed text is the value, and the button opens a selection dialog that subclasses build and read.
 * One listener serves both controls: Enter applies, Escape cancels, typing marks the editor dirty,
 * and focus loss ends editing only once focus has left both controls. The dialogOpen flag keeps
 * the open dialog from ending the edit.
 */
package org.zenlevik.ui.tables;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * A text to type the value in, and a button whose selection dialog gives it: the label of the
 * dialog's result becomes the value.
 */
public abstract class TextAndDialogCellEditor extends CellEditor {

	private final ILabelProvider labelProvider;
	private Composite composite;
	private Text text;
	private boolean dialogOpen;

	public TextAndDialogCellEditor(ColumnViewer viewer, ILabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		// create builds the controls through createControl, so composite and text exist when the
		// constructor returns.
		create((Composite) viewer.getControl());
	}

	/**
	 * The dialog to choose the value with, or null for none.
	 */
	protected abstract SelectionDialog buildDialog(Shell shell);

	/**
	 * The chosen value, or null to keep the value.
	 */
	protected abstract Object getDialogResult(SelectionDialog dialog);

	@Override
	protected Control createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		composite.setLayout(layout);
		text = new Text(composite, SWT.NONE);
		// The text takes the spare width; the button keeps its natural size.
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.type == SWT.DefaultSelection) {
					fireApplyEditorValue();
				} else if (event.type == SWT.Traverse && event.detail == SWT.TRAVERSE_ESCAPE) {
					fireCancelEditor();
				} else if (event.type == SWT.Modify) {
					markDirty();
				} else if (event.type == SWT.FocusOut) {
					// The check runs later, after the focus change has finished, so the display
					// reports where focus went; a click on the button then leaves the editor open.
					composite.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (!composite.isDisposed() && !dialogOpen && !isFocusInside()) {
								focusLost();
							}
						}
					});
				} else if (event.type == SWT.Selection) {
					openDialog();
				}
			}
		};
		text.addListener(SWT.DefaultSelection, listener);
		text.addListener(SWT.Traverse, listener);
		text.addListener(SWT.Modify, listener);
		text.addListener(SWT.FocusOut, listener);
		Button button = new Button(composite, SWT.PUSH);
		button.setText("...");
		button.addListener(SWT.Selection, listener);
		return composite;
	}

	private boolean isFocusInside() {
		Control focus = composite.getDisplay().getFocusControl();
		// Only the composite and its direct children count, which covers the text and the button.
		return focus != null && (focus == composite || focus.getParent() == composite);
	}

	private void openDialog() {
		SelectionDialog dialog = buildDialog(composite.getShell());
		if (dialog == null) {
			return;
		}
		// Held for the whole time the dialog is open, so focus moving into the dialog does not end
		// the edit; the finally clears it even when open throws.
		dialogOpen = true;
		try {
			if (dialog.open() == Window.OK) {
				Object result = getDialogResult(dialog);
				if (result != null) {
					// The chosen object's label text becomes the value, so doGetValue always
					// returns a String.
					text.setText(labelProvider.getText(result));
					fireApplyEditorValue();
				}
			}
		} finally {
			dialogOpen = false;
		}
	}

	@Override
	protected Object doGetValue() {
		return text.getText();
	}

	@Override
	protected void doSetFocus() {
		text.setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		// Null shows as an empty text.
		text.setText(value == null ? "" : value.toString());
	}
}
