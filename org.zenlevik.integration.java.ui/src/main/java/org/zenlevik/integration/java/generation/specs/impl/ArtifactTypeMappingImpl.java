/*
 * Keeps one artifact type id and its folder as features named "artifactTypeId" and "folder",
 * matching the names SpecsPackageImpl declares for ArtifactTypeMapping.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.impl.ModelObjectImpl;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;

public class ArtifactTypeMappingImpl extends ModelObjectImpl implements ArtifactTypeMapping {

	public ArtifactTypeMappingImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getArtifactTypeId() {
		return (String) get("artifactTypeId");
	}

	@Override
	public void setArtifactTypeId(String value) {
		set("artifactTypeId", value);
	}

	@Override
	public String getFolder() {
		// A path relative to the target project; JavaGenerationSetupManager skips a mapping whose
		// folder is null or blank.
		return (String) get("folder");
	}

	@Override
	public void setFolder(String value) {
		set("folder", value);
	}
}
