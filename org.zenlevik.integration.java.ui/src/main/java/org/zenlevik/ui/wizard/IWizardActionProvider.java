package org.zenlevik.ui.wizard;

import java.util.Collections;
import java.util.Set;

/**
 * Gives the actions that Finish performs.
 */
public interface IWizardActionProvider {

	/**
	 * Shared and immutable: adding to it throws.
	 */
	Set<WizardAction> EMPTY_ACTION_SET = Collections.emptySet();

	Set<WizardAction> getWizardActions();
}
