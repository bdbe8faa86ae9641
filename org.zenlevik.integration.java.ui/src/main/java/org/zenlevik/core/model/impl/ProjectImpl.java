/*
 * Implements the project model on a dynamic EMF object, reading its name and extensions through
 * the features of its EClass, looked up by name.
 */
package org.zenlevik.core.model.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.Project;

public class ProjectImpl extends ModelObjectImpl implements Project {

	public ProjectImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public void setName(String name) {
		set("name", name);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<EObject> getExtensions() {
		return (EList<EObject>) get("extensions");
	}

	@Override
	public <T> T getExtension(Class<T> type) {
		// Scans in list order, so with two extensions of one type the earlier is returned.
		for (EObject extension : getExtensions()) {
			if (type.isInstance(extension)) {
				return type.cast(extension);
			}
		}
		return null;
	}
}
