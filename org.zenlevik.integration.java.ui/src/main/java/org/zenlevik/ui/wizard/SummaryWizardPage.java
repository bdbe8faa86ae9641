/*
 * Lists in a table the actions Finish will perform, reading them again from the provider each time
 * the page becomes visible. With completeWhenShown true, the page starts incomplete and becomes
 * complete when first shown.
 */
package org.zenlevik.ui.wizard;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.zenlevik.integration.java.ui.project.initialization.Messages;

/**
 * Lists what Finish will do, as it stands each time the page is shown.
 */
public class SummaryWizardPage extends WizardPage {

	private final boolean completeWhenShown;
	private ActionContentProvider provider;
	private TableViewer viewer;

	/**
	 * @param completeWhenShown whether Finish waits until the summary has been shown
	 */
	public SummaryWizardPage(boolean completeWhenShown) {
		super("summaryPage");
		this.completeWhenShown = completeWhenShown;
		setTitle(Messages.SummaryWizardPage_title);
		setDescription(Messages.SummaryWizardPage_description);
		setPageComplete(!completeWhenShown);
	}

	public void setProvider(ActionContentProvider provider) {
		this.provider = provider;
	}

	@Override
	public void createControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		// setProvider must come before createControl, since the provider is read here and in
		// setVisible.
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new LabelProvider());
		setControl(viewer.getControl());
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Setting the input again makes the viewer ask the provider anew, so actions changed
			// on earlier pages show up.
			viewer.setInput(provider);
			viewer.refresh();
			if (completeWhenShown) {
				setPageComplete(true);
			}
		}
		super.setVisible(visible);
	}
}
