/*
 * Prepares the projects that generated code is written into, driven by a context that
 * setGenerationContext must supply before setup runs. setup reads the specifications and modeling
 * project from that context, writes the modeling project's name into every category mapping with
 * an empty project, so the specifications change in place, and then gathers the distinct project
 * names. Each name is passed to setupProject with one unit of progress. setupProject creates and
 * opens the project, adds a pom.xml when Maven is on, makes it a Java project and creates the
 * folders of the artifact types in the context's artifact set.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.core.generation.IGenerationSetupManager;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.maven.MavenUtils;

/**
 * Sets up the projects that the category mappings name, the modeling project for a mapping with
 * none: each is created when missing and becomes a Java project with the folders of the artifact
 * types that can be mapped, the source ones on its build path; with Maven it gets a pom.xml.
 */
public class JavaGenerationSetupManager implements IGenerationSetupManager {

	/**
	 * Set only by setGenerationContext; setup and setupProject read it, so calling them before it
	 * is set throws a NullPointerException.
	 */
	private ConfigurableGenerationContext context;

	@Override
	public void setGenerationContext(ConfigurableGenerationContext context) {
		this.context = context;
	}

	@Override
	public void setup(IProgressMonitor monitor) throws CoreException {
		GenerationSpecifications specifications = context.getSpecifications();
		// A LinkedHashSet sets each project up once, in the order its first mapping names it:
		// mappings to "a", "b", "a" give setups of "a" and then "b".
		Set<String> projectNames = new LinkedHashSet<String>();
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			// isEmpty is true for null and "" only, so a name made of spaces is kept and is looked
			// up as a project name.
			if (StringUtils.isEmpty(mapping.getProject())) {
				mapping.setProject(context.getModelingProject().getName());
			}
			projectNames.add(mapping.getProject());
		}
		// The total is the number of distinct projects, and split(1) gives each setupProject call
		// one unit of it.
		SubMonitor subMonitor = SubMonitor.convert(monitor, projectNames.size());
		for (String projectName : projectNames) {
			setupProject(WorkspaceUtils.getProject(projectName), specifications, subMonitor.split(1));
		}
	}

	protected void setupProject(IProject project, GenerationSpecifications specifications, IProgressMonitor monitor) throws CoreException {
		// The project is opened even when it already existed, so a closed project is ready before
		// its files and classpath are changed.
		if (!project.exists()) {
			project.create(monitor);
		}
		project.open(monitor);
		boolean maven = specifications.isMaven();
		if (maven) {
			// Only the project that the "web" category maps to gets war packaging, and every other
			// project gets jar; the specifications' name becomes the group id.
			ArtifactCategoryMapping web = GenerationSpecificationUtils.getMapping(specifications, "web");
			boolean webProject = web != null && project.getName().equals(web.getProject());
			MavenUtils.createPom(project, specifications.getName(), webProject ? "war" : "jar", monitor);
		}
		// The output folder follows the Maven layout when Maven is on and is "bin" otherwise.
		JavaUtils.makeJavaProject(project, maven ? "target/classes" : "bin", monitor);
		for (ArtifactType type : context.getArtifactSet().getTypes()) {
			ArtifactTypeMapping mapping = GenerationSpecificationUtils.getTypeMapping(specifications, type.getId());
			// A type is skipped when it cannot be mapped, has no mapping, or has a null or blank
			// folder; the folder path is taken relative to the project.
			if (type.getCanBeMapped() && mapping != null && !StringUtils.isBlank(mapping.getFolder())) {
				IFolder folder = project.getFolder(mapping.getFolder());
				WorkspaceUtils.createFolder(folder, monitor);
				// Only source-folder types go on the build path, through an entry built from the
				// folder's full workspace path.
				if (type.isSourceFolder()) {
					JavaUtils.addClasspathEntry(project, JavaCore.newSourceEntry(folder.getFullPath()), monitor);
				}
			}
		}
	}
}
