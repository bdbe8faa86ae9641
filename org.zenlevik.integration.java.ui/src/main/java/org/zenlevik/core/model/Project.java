package org.zenlevik.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model of a workspace project. Each extension is contained here and stored in a file of its
 * own in the project's models folder.
 */
public interface Project extends EObject {

	void setName(String name);

	/**
	 * Adding an extension here makes this project its container.
	 */
	EList<EObject> getExtensions();

	/**
	 * The first extension of the given type, or null.
	 */
	<T> T getExtension(Class<T> type);
}
