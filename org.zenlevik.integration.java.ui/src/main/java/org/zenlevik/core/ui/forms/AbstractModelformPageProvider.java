package org.zenlevik.core.ui.forms;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Gives the model editor pages for the model files of one extension. A provider is contributed to
 * the extension point org.zenlevik.core.ui.modelFormPages with "page" children, each naming the
 * class, id and title of a page.
 */
public abstract class AbstractModelformPageProvider {

	/**
	 * The editor passes the page's class, id and title attributes unchanged; if any of these
	 * exceptions is thrown, the remaining pages are not added.
	 */
	protected abstract ModelObjectFormPage createFormPage(FormEditor editor, String className, String id, String title)
			throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException;

	/**
	 * The extension of the model files the pages are for.
	 */
	public abstract String getFileExtension();
}
