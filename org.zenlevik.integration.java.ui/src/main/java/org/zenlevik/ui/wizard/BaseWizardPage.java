/*
 * Abstract wizard page base that only passes the page name on.
 */
package org.zenlevik.ui.wizard;

import org.eclipse.jface.wizard.WizardPage;

public abstract class BaseWizardPage extends WizardPage {

	protected BaseWizardPage(String pageName) {
		super(pageName);
	}
}
