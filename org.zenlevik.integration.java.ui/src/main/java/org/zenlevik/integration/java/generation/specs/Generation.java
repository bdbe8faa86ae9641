package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EObject;

/**
 * The code generation that the specifications configure, named by the id of its generation facet.
 */
public interface Generation extends EObject {

	/**
	 * Names the artifact set whose types get folders.
	 */
	String getId();

	void setId(String value);
}
