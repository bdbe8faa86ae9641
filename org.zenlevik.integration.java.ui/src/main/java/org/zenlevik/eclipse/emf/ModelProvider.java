package org.zenlevik.eclipse.emf;

/**
 * A part that shows a model, such as a page of the model editor.
 */
public interface ModelProvider {
}
