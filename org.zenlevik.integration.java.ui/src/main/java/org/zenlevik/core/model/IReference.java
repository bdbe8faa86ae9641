package org.zenlevik.core.model;

import org.zenlevik.core.util.ICoreVisitor;

/**
 * A reference to a model element. Its string form is the element's EMF URI.
 */
public interface IReference {

	/**
	 * Visits this reference, then the references of its containers up to the root of its file,
	 * while the visitor returns true.
	 */
	void visitParents(ICoreVisitor visitor);
}
