/*
 * Holds a generation facet id as the feature "id"; GenerationExtension sets it and then uses it to
 * look up the artifact set.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.impl.ModelObjectImpl;
import org.zenlevik.integration.java.generation.specs.Generation;

public class GenerationImpl extends ModelObjectImpl implements Generation {

	public GenerationImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getId() {
		return (String) get("id");
	}

	@Override
	public void setId(String value) {
		set("id", value);
	}
}
