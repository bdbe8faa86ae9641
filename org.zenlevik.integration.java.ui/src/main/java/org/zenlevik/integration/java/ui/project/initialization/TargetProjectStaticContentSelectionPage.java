package org.zenlevik.integration.java.ui.project.initialization;

import org.eclipse.jface.wizard.IWizardPage;
import org.zenlevik.core.ui.initialization.wizard.AddWebContentAndCategoryAction;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Project initialization page that allows the user to
 * select whether web resources such as JSP files and images
 * should be included in the generated project
 *
 */
@SuppressWarnings("javadoc")
public class TargetProjectStaticContentSelectionPage extends StaticContentSelectionPage
	implements IProjectInitializationPage, IWizardActionProvider {

	/**
	 * Determines whether or not the target project for the specified
	 * category is the same as the current project
	 *
	 * @param categoryId ID of the category to check
	 * @return true if the current category is targeted to the current
	 * 		project
	 */
	@Override
	protected boolean isTargetedForCurrentProject(String categoryId) {
		// Always true, so shouldAddWebResourcesNode depends only on the category id being "web".
		return true;
	}

	/**
	 * Gets the action responsible for copying static web
	 * resources from project web folders into the project's
	 * topmost web content folder
	 *
	 * @return Action to include static web resources
	 */
	@Override
	protected WizardAction getWebContentAction() {
		// Passes the checkbox state through as-is. The base class passes Boolean.TRUE instead.
		return new AddWebContentAndCategoryAction(
				copyStaticWebContent.getSelection(),
				contentFolderField.getText());
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	@Override
	public IWizardPage getNextPage() {
		return InitializationUIUtils.getNextPage(this);
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	@Override
	public boolean isPageNecessary() {
		// Overrides the base check, so this page is always shown even when "web" is assigned to no
		// project.
		return true;
	}
}
