package org.zenlevik.core.generation.initializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * What the pages of a project initialization collect: values by key for the project being
 * initialized. GENERATION_SPECIFICATIONS holds the project's specifications.
 */
public class ProjectInitializationData {

	public static final String GENERATION_SPECIFICATIONS = "GENERATION_SPECIFICATIONS";

	private final IProject project;
	/**
	 * A HashMap allows null values. A key set to null reads the same as an absent one.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	public ProjectInitializationData(IProject project, GenerationSpecifications specifications) {
		this.project = project;
		// The specifications live among the values, so setting or removing that key changes
		// getSpecifications.
		setInitializationValue(GENERATION_SPECIFICATIONS, specifications);
	}

	public IProject getProject() {
		return project;
	}

	public Object getInitializationValue(String key) {
		return values.get(key);
	}

	public void setInitializationValue(String key, Object value) {
		values.put(key, value);
	}

	public void removeInitializationValue(String key) {
		values.remove(key);
	}

	public GenerationSpecifications getSpecifications() {
		// Null after that key is removed. Another type under that key throws ClassCastException.
		return (GenerationSpecifications) getInitializationValue(GENERATION_SPECIFICATIONS);
	}

	/**
	 * The artifact set of the specifications' generation, or the default ones.
	 */
	public Set<String> getArtifactSetIds() {
		GenerationSpecifications specifications = getSpecifications();
		// The specifications must not be null here.
		if (specifications.getGeneration() == null) {
			return InitializationUtils.getDefaultArtifactSetIds();
		}
		// Always exactly one id.
		return Collections.singleton(specifications.getGeneration().getId());
	}
}
