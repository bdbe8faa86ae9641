package org.zenlevik.eclipse.emf;

import org.eclipse.emf.ecore.EObject;

/**
 * A part that shows a model, such as a page of the model editor.
 */
public interface ModelProvider {

	EObject getModel();
}
