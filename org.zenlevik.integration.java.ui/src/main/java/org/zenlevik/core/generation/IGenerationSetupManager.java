package org.zenlevik.core.generation;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;

/**
 * Prepares the workspace for a generation: the projects that its specifications name.
 */
public interface IGenerationSetupManager {

	void setGenerationContext(ConfigurableGenerationContext context);

	/**
	 * Failures are reported as a CoreException.
	 */
	void setup(IProgressMonitor monitor) throws CoreException;
}
