package org.zenlevik.core.model;

/**
 * A reference to an element of the core model.
 */
public interface ICoreReference extends IReference {
}
