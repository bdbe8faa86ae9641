package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the model objects: every feature value is kept by EMF itself, so the typed accessors of
 * the subclasses only name the feature.
 */
public class ModelObjectImpl extends DynamicEObjectImpl {

	public ModelObjectImpl(EClass eClass) {
		super(eClass);
	}

	protected Object get(String featureName) {
		// The name must be a feature of this object's class or of one of its super types.
		return eGet(eClass().getEStructuralFeature(featureName));
	}

	protected void set(String featureName, Object value) {
		eSet(eClass().getEStructuralFeature(featureName), value);
	}
}
