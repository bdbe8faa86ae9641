/*
 * A mutable holder for the modeling project, artifact set and specifications of one generation,
 * set through setters and read through getters.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * What a Java generation works on: the modeling project, its artifact set and its specifications.
 */
public class ConfigurableGenerationContext {

	/**
	 * All three fields start as null and stay null until their setter runs; nothing checks their
	 * values.
	 */
	private IProject modelingProject;
	private CoreArtifactSet artifactSet;
	private GenerationSpecifications specifications;

	public IProject getModelingProject() {
		return modelingProject;
	}

	public void setModelingProject(IProject modelingProject) {
		this.modelingProject = modelingProject;
	}

	public CoreArtifactSet getArtifactSet() {
		return artifactSet;
	}

	public void setArtifactSet(CoreArtifactSet artifactSet) {
		this.artifactSet = artifactSet;
	}

	public GenerationSpecifications getSpecifications() {
		return specifications;
	}

	public void setSpecifications(GenerationSpecifications specifications) {
		this.specifications = specifications;
	}
}
