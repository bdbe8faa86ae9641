package org.zenlevik.core.ui.providers;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels a model element with its name, or else with its text values joined by colons, such as
 * group:artifact:version for an archetype.
 */
public class ZenlevikElementLabelProvider extends LabelProvider {

	public static final ILabelProvider DEFAULT_INSTANCE = new ZenlevikElementLabelProvider();

	@Override
	public String getText(Object element) {
		if (!(element instanceof EObject)) {
			return super.getText(element);
		}
		EObject eObject = (EObject) element;
		// Any EClass may have a feature named "name"; null when it has none.
		EStructuralFeature name = eObject.eClass().getEStructuralFeature("name");
		// A null name falls back to the attribute text below.
		if (name != null && eObject.eGet(name) != null) {
			// Assumes the name feature holds a String.
			return (String) eObject.eGet(name);
		}
		StringBuilder text = new StringBuilder();
		// Inherited attributes are included. Only String values count; numbers, enums and nulls
		// are skipped. groupId "org.x", artifactId "app" and version "1.0" give "org.x:app:1.0",
		// and an element with none gives "".
		for (EAttribute attribute : eObject.eClass().getEAllAttributes()) {
			Object value = eObject.eGet(attribute);
			if (value instanceof String) {
				text.append(text.length() > 0 ? ":" : "").append(value);
			}
		}
		return text.toString();
	}
}
