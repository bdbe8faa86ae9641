package com.genuitec.eclipse.springframework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * Stand-in for the Spring nature of MyEclipse, a host IDE that no registry serves: it lets a
 * project carry the nature; the Spring builder is added by whoever adds the nature.
 */
public class SpringNature implements IProjectNature {

	private IProject project;

	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
