package org.zenlevik.core.ui.forms;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.zenlevik.eclipse.emf.ModelProvider;

/**
 * Adds links to the overview page of the model editor. Contributed to the extension point
 * org.zenlevik.core.ui.activityLinks.
 */
public interface IActivityLinkProvider {

	/**
	 * Creates the links in the parent.
	 */
	List<Hyperlink> getLinks(FormToolkit toolkit, Composite parent, ModelProvider modelProvider);

	/**
	 * Does what the links do, without a click.
	 */
	void takeDefaultAction(ModelProvider modelProvider);
}
