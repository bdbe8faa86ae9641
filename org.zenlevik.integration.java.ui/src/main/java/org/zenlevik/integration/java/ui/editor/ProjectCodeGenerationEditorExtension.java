/*
 * Supplies the form pages for genspecs model files by instantiating page classes from their names.
 */
package org.zenlevik.integration.java.ui.editor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.ui.forms.editor.FormEditor;
import org.zenlevik.core.ui.forms.AbstractModelformPageProvider;
import org.zenlevik.core.ui.forms.ModelObjectFormPage;

/**
 * Model page provider for genspecs files, creating the form pages by reflection.
 *
 */
public class ProjectCodeGenerationEditorExtension extends AbstractModelformPageProvider {
		
	@Override
	protected ModelObjectFormPage createFormPage(FormEditor editor, String className, String id, String title) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// The named class must be loadable here and offer a public constructor taking a
		// FormEditor, an id and a title, in that order. Lookup, access and constructor failures
		// leave as the declared exceptions, and an instance that is not a ModelObjectFormPage
		// makes the cast throw.
		Class<?> formPageClass = Class.forName(className);		
		Object[] args = {editor, id, title};
		Constructor<?> c = formPageClass.getConstructor(FormEditor.class, String.class, String.class);
		return (ModelObjectFormPage) c.newInstance(args);
	}
	
	@Override
	public String getFileExtension() {
		return "genspecs"; //$NON-NLS-1$
	}
}
