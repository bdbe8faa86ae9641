/*
 * Stores the three Maven coordinates of an archetype through the by-name set of ModelObjectImpl;
 * each key must equal a feature name that SpecsPackageImpl declares for ArchetypeSpecification.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.impl.ModelObjectImpl;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;

public class ArchetypeSpecificationImpl extends ModelObjectImpl implements ArchetypeSpecification {

	public ArchetypeSpecificationImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public void setGroupID(String value) {
		set("groupID", value);
	}

	@Override
	public void setArtifactID(String value) {
		set("artifactID", value);
	}

	@Override
	public void setVersion(String value) {
		set("version", value);
	}
}
