package org.zenlevik.core.generation.initializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.zenlevik.core.generation.facet.GenerationFacetExtensionPointReader;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * Defaults and rules of a project initialization. The folders of the generated Java sources and
 * resources are the type mappings of the data's specifications; the web content folder is the
 * CONTENT_FOLDER value and the library folder the LOCATION value.
 */
public class InitializationUtils {

	/**
	 * Persistent project property holding the library folder path, relative to the project.
	 */
	public static final QualifiedName LIBRARY_FOLDER = new QualifiedName(JavaIntegrationUIPlugin.PLUGIN_ID, "libraryFolder");

	public static final String DYNAMIC_WEB_NATURE = "org.eclipse.wst.common.modulecore.ModuleCoreNature";

	/**
	 * Whether the project has Spring DSL support already.
	 */
	public static boolean isInitializedProject(IProject project) {
		return ModelsFolderUtils.hasModelsFolder(project);
	}

	public static boolean useClasspathContainers(ProjectInitializationData data) {
		// True only for Boolean.TRUE; an absent or null value means the libraries are copied into
		// the project.
		return Boolean.TRUE.equals(data.getInitializationValue("CLASSPATH_CONTAINERS"));
	}

	public static String getDefaultLibraryFolderName(IProject project) {
		// Relative to the project, e.g. WebContent/WEB-INF/lib or lib.
		return getDefaultLibraryFolder(project).getProjectRelativePath().toString();
	}

	/**
	 * The library folder set for the project, or else WEB-INF/lib of a dynamic web project, or lib.
	 */
	public static IContainer getDefaultLibraryFolder(IProject project) {
		try {
			// Persistent properties are readable only on an open project, so a closed one goes
			// straight to the defaults.
			String folder = project.isOpen() ? project.getPersistentProperty(LIBRARY_FOLDER) : null;
			if (folder != null) {
				return project.getFolder(folder);
			}
		} catch (CoreException e) {
			// A failed read is logged and falls through to the defaults.
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
		}
		if (isDynamicWebProject(project)) {
			// With a pom.xml this is src/main/webapp/WEB-INF/lib.
			return getDefaultWebContentFolder(project).getFolder(new Path("WEB-INF/lib"));
		}
		return project.getFolder("lib");
	}

	/**
	 * The web content folder of the project: src/main/webapp in a Maven project, else WebContent.
	 */
	public static IContainer getDefaultWebContentFolder(IProject project) {
		// Only a pom.xml at the project root counts. The folder need not exist.
		return project.getFolder(project.getFile("pom.xml").exists() ? "src/main/webapp" : "WebContent");
	}

	public static boolean isDynamicWebProject(IProject project) {
		return NatureUtils.hasNature(project, DYNAMIC_WEB_NATURE);
	}

	public static void updateFolders(ProjectInitializationData data, String sourceFolder, String resourcesFolder,
			String webContentFolder, String libraryFolder) {
		// Only the java and resource mappings change; others keep their folder.
		for (ArtifactTypeMapping mapping : data.getSpecifications().getTypeMappings()) {
			if ("java".equals(mapping.getArtifactTypeId())) {
				mapping.setFolder(sourceFolder);
			} else if ("resource".equals(mapping.getArtifactTypeId())) {
				mapping.setFolder(resourcesFolder);
			}
		}
		// Stored as given, even blank. Completeness is checked separately.
		data.setInitializationValue("CONTENT_FOLDER", webContentFolder);
		data.setInitializationValue("LOCATION", libraryFolder);
	}

	/**
	 * Complete when every folder is named; the library folder only matters when libraries are
	 * copied into the project.
	 */
	public static boolean isProjectInitializationDataComplete(ProjectInitializationData data) {
		for (ArtifactTypeMapping mapping : data.getSpecifications().getTypeMappings()) {
			// Every mapping needs a folder, not only java and resource. Blank covers null and
			// whitespace.
			if (StringUtils.isBlank(mapping.getFolder())) {
				return false;
			}
		}
		// The folder values must be Strings or the casts throw. A Maven project or classpath
		// containers need no library folder.
		return !StringUtils.isBlank((String) data.getInitializationValue("CONTENT_FOLDER"))
				&& (data.getSpecifications().isMaven() || useClasspathContainers(data)
						|| !StringUtils.isBlank((String) data.getInitializationValue("LOCATION")));
	}

	/**
	 * Fills in the values that the pages have not set: Spring 2, libraries copied into the default
	 * library folder, no nature to add.
	 */
	public static void setDefaultInitialization(ProjectInitializationData data) {
		// Only keys that are null or absent get a default. Values set earlier, even blank strings,
		// are kept.
		setDefault(data, "SPRING_VERSION", "Spring2");
		setDefault(data, "CLASSPATH_CONTAINERS", Boolean.FALSE);
		// The default folder is computed even when LOCATION is already set.
		setDefault(data, "LOCATION", getDefaultLibraryFolderName(data.getProject()));
		// A new list on each call, so projects do not share one.
		setDefault(data, "NATURE_IDS", new ArrayList<String>());
	}

	public static void setDefaultTargetProjectInitialization(ProjectInitializationData data) {
		// A target project gets the same defaults.
		setDefaultInitialization(data);
	}

	public static Set<String> getDefaultArtifactSetIds() {
		// Needs at least one contributed facet; with none the reader returns null and this throws
		// NullPointerException.
		return Collections.singleton(new GenerationFacetExtensionPointReader().getHighestPriorityGenerationFacet().getId());
	}

	private static void setDefault(ProjectInitializationData data, String key, Object value) {
		// A key set to null counts as not set.
		if (data.getInitializationValue(key) == null) {
			data.setInitializationValue(key, value);
		}
	}
}
