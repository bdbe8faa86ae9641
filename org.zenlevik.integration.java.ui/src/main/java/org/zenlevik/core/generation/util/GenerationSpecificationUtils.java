package org.zenlevik.core.generation.util;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * The artifact categories of the core generation, and the rules that keep the category mappings
 * of a generation's specifications consistent. The rules only change the model.
 */
public class GenerationSpecificationUtils {

	/**
	 * The artifact type whose folder configureDefaultWebFolder sets.
	 */
	public static final String WEB_CONTENT_TYPE = "web.application";

	public static Map<String, ArtifactCategory> getCoreArtifactCategories() {
		return CoreArtifactSet.getCoreArtifactSet().getCategories();
	}

	/**
	 * Null for an unknown category.
	 */
	public static String getArtifactCategoryName(String categoryId) {
		ArtifactCategory category = getCoreArtifactCategories().get(categoryId);
		return category == null ? null : category.getName();
	}

	/**
	 * Whether the category's code may go to a project of the user's choice; false for an unknown
	 * category.
	 */
	public static boolean canArtifactCategoryBeMapped(String categoryId) {
		ArtifactCategory category = getCoreArtifactCategories().get(categoryId);
		return category != null && category.getCanBeMapped();
	}

	/**
	 * Without Maven, all the code goes to one project: every category that can be mapped takes the
	 * project of the given category.
	 */
	public static void homogenizeProjectMappings(GenerationSpecifications specifications, String categoryId) {
		// The given category must have a mapping, because the loop reads its project.
		ArtifactCategoryMapping source = getMapping(specifications, categoryId);
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			// Categories that cannot be mapped keep their own project, and so does the source
			// mapping.
			if (mapping != source && canArtifactCategoryBeMapped(mapping.getArtifactCategoryId())) {
				mapping.setProject(source.getProject());
			}
		}
	}

	/**
	 * A Maven project has one archetype: every category mapped to the project of the given category
	 * takes that category's archetype.
	 */
	public static void homogenizeArchetypes(GenerationSpecifications specifications, String categoryId) {
		// The given category must have a mapping, because the loop reads its project and
		// archetype.
		ArtifactCategoryMapping source = getMapping(specifications, categoryId);
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			// StringUtils.equals treats two null projects as equal, so mappings that have no
			// project yet also take the archetype.
			if (mapping != source && StringUtils.equals(mapping.getProject(), source.getProject())) {
				// Each mapping gets its own copy, so no two mappings ever hold the same archetype
				// object; a null archetype clears the others.
				mapping.setArchetype(source.getArchetype() == null ? null : EcoreUtil.copy(source.getArchetype()));
			}
		}
	}

	/**
	 * Points the web content type at the web content folder that the project of the web category
	 * already has, if it has one.
	 */
	public static void configureDefaultWebFolder(GenerationSpecifications specifications) {
		ArtifactCategoryMapping web = getMapping(specifications, "web");
		// Without a web mapping there is no folder, and the type mapping keeps what it had.
		IContainer folder = web == null ? null : InitializationUtils.getDefaultWebContentFolder(WorkspaceUtils.getProject(web.getProject()));
		ArtifactTypeMapping webContent = getTypeMapping(specifications, WEB_CONTENT_TYPE);
		// A folder that does not exist yet leaves the type mapping as it was.
		if (folder != null && folder.exists() && webContent != null) {
			// Stored relative to its project, e.g. "WebContent" rather than "/p/WebContent".
			webContent.setFolder(folder.getProjectRelativePath().toString());
		}
	}

	/**
	 * Null when the specifications have no mapping for the category.
	 */
	public static ArtifactCategoryMapping getMapping(GenerationSpecifications specifications, String categoryId) {
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			// categoryId must not be null, and a mapping without a category id never matches; the
			// first match wins.
			if (categoryId.equals(mapping.getArtifactCategoryId())) {
				return mapping;
			}
		}
		return null;
	}

	/**
	 * Null when the specifications have no mapping for the artifact type.
	 */
	public static ArtifactTypeMapping getTypeMapping(GenerationSpecifications specifications, String typeId) {
		for (ArtifactTypeMapping mapping : specifications.getTypeMappings()) {
			// typeId must not be null, and the first mapping with that id wins.
			if (typeId.equals(mapping.getArtifactTypeId())) {
				return mapping;
			}
		}
		return null;
	}
}
