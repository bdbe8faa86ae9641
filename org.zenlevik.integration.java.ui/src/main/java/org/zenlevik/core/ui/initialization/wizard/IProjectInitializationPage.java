package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.jface.wizard.IWizardPage;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.ui.wizard.BrowserTrayContentProvider;

/**
 * A page of the project initialization wizard.
 */
public interface IProjectInitializationPage extends IWizardPage, BrowserTrayContentProvider {

	/**
	 * Called before the page's controls are created.
	 */
	void setProjectInitializationData(ProjectInitializationData data);

	/**
	 * Whether the page is shown; Next passes over pages that are not needed.
	 */
	boolean isPageNecessary();
}
