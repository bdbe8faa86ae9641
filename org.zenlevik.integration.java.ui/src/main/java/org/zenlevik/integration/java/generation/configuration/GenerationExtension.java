package org.zenlevik.integration.java.generation.configuration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.zenlevik.core.generation.facet.GenerationFacetExtensionPointReader;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.Generation;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * The Java generation extension of a project model: the defaults of its specifications, and the
 * file models/&lt;project&gt;.genspecs that stores them.
 */
public class GenerationExtension {

	/**
	 * Extension of the stored file: project "shop" keeps its specifications in shop.genspecs
	 * inside its models container.
	 */
	public static final String FILE_EXTENSION = "genspecs";

	/**
	 * New specifications named after the project, with the defaults.
	 */
	public static GenerationSpecifications createDefaults(IProject project) {
		GenerationSpecifications specifications = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		// This does not set the name, so the project name set next is the one kept.
		fillDefaults(specifications);
		specifications.setName(project.getName());
		return specifications;
	}

	/**
	 * Without Maven, for the generation of the highest priority facet: a mapping for each core
	 * category, to no project yet, and the default folder of each artifact type.
	 */
	public static void fillDefaults(GenerationSpecifications specifications) {
		Generation generation = ZenlevikModelFactory.createInstance(Generation.class);
		generation.setId(new GenerationFacetExtensionPointReader().getHighestPriorityGenerationFacet().getId());
		specifications.setGeneration(generation);
		specifications.setMaven(false);
		for (ArtifactCategory category : GenerationSpecificationUtils.getCoreArtifactCategories().values()) {
			ArtifactCategoryMapping mapping = ZenlevikModelFactory.createInstance(ArtifactCategoryMapping.class);
			mapping.setArtifactCategoryId(category.getId());
			specifications.getCategoryMappings().add(mapping);
		}
		// This runs last because it needs the generation id and the Maven flag set above.
		fillArtifactLocations(specifications);
	}

	/**
	 * Sets the folder of each artifact type of the generation to its default, with or without Maven
	 * as the specifications say.
	 */
	public static void fillArtifactLocations(GenerationSpecifications specifications) {
		CoreArtifactSet artifactSet;
		try {
			// If the artifact set cannot be found, the error is logged and no type mapping
			// changes. Callers get no exception.
			artifactSet = CoreArtifactSet.getArtifactSet(specifications.getGeneration().getId());
		} catch (CoreException e) {
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
			return;
		}
		for (ArtifactType type : artifactSet.getTypes()) {
			ArtifactTypeMapping mapping = GenerationSpecificationUtils.getTypeMapping(specifications, type.getId());
			// A mapping found for the type is reused rather than added again, so calling this
			// after the Maven flag changes only rewrites folders.
			if (mapping == null) {
				mapping = ZenlevikModelFactory.createInstance(ArtifactTypeMapping.class);
				mapping.setArtifactTypeId(type.getId());
				specifications.getTypeMappings().add(mapping);
			}
			// Replaces any folder already set, including folders on mappings that existed before.
			mapping.setFolder(type.getDefaultFolder(specifications.isMaven()));
		}
	}

	public static IFile getFile(IProject project) {
		return ModelsFolderUtils.getModelsContainer(project).getFile(new Path(project.getName() + "." + FILE_EXTENSION));
	}

	/**
	 * The specifications stored in the project, in a project model of their own, or null when the
	 * project has none.
	 */
	public static GenerationSpecifications load(IProject project) {
		IFile file = getFile(project);
		// With no file there is nothing to load, so callers must handle null.
		if (!file.exists()) {
			return null;
		}
		// Each load uses a new resource set, so the objects returned are never the ones from an
		// earlier load.
		Resource resource = new ResourceSetImpl().getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
		return getProjectModel(resource).getExtension(GenerationSpecifications.class);
	}

	/**
	 * The model of the project that the file of the specifications belongs to, holding them as its
	 * extension; they stay the root of their file.
	 */
	public static Project getProjectModel(Resource resource) {
		// The file must hold the specifications as its first root object.
		GenerationSpecifications specifications = (GenerationSpecifications) resource.getContents().get(0);
		Project project = ZenlevikModelFactory.createInstance(Project.class);
		// Segment 1 of a platform resource URI is the project:
		// platform:/resource/shop/models/shop.genspecs gives "shop".
		project.setName(resource.getURI().segment(1));
		project.getExtensions().add(specifications);
		specifications.setExtendedCore(project);
		return project;
	}

	/**
	 * Stores the specifications as the .genspecs file of the project, creating the models folder
	 * when it is missing, and answers the project model that holds them.
	 */
	public static Project create(IProject project, GenerationSpecifications specifications) throws CoreException {
		// The models container must be a folder here; this cast rejects the project itself.
		WorkspaceUtils.createFolder((IFolder) ModelsFolderUtils.getModelsContainer(project), null);
		// Specifications already in a resource are saved where they are. Only new ones get a
		// resource at the project's .genspecs path.
		if (specifications.eResource() == null) {
			new ResourceSetImpl().createResource(URI.createPlatformResourceURI(getFile(project).getFullPath().toString(), true))
					.getContents().add(specifications);
		}
		// The project model is built before the save, from the resource the specifications are in.
		Project model = getProjectModel(specifications.eResource());
		specifications.save();
		return model;
	}
}
