package org.zenlevik.ui.wizard;

/**
 * A wizard page with a help page of the product's documentation.
 */
public interface BrowserTrayContentProvider {
}
