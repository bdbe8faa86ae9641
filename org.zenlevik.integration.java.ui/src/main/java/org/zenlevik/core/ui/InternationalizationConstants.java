package org.zenlevik.core.ui;

/**
 * The constants of the product's internationalized user interface.
 */
public interface InternationalizationConstants {
}
