/*
 * Supplies a viewer with the provider's wizard actions, sorted by rank and then label; the viewer
 * input is ignored.
 */
package org.zenlevik.ui.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * The actions of a provider, in the order they are performed.
 */
public class ActionContentProvider implements IStructuredContentProvider {

	private final IWizardActionProvider provider;

	public ActionContentProvider(IWizardActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public Object[] getElements(Object input) {
		// The sort works on a copy, leaving the provider's set as it was.
		List<WizardAction> actions = new ArrayList<WizardAction>(provider.getWizardActions());
		Collections.sort(actions);
		return actions.toArray();
	}
}
