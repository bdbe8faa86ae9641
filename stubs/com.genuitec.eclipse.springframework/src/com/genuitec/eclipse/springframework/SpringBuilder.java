package com.genuitec.eclipse.springframework;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the Spring builder of MyEclipse, a host IDE that no registry serves: it builds
 * nothing.
 */
public class SpringBuilder extends IncrementalProjectBuilder {

	@Override
	protected IProject[] build(int kind, Map<String, String> args, IProgressMonitor monitor) {
		return null;
	}
}
