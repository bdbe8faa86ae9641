package org.zenlevik.ui.util;

import org.eclipse.jface.viewers.IStructuredSelection;

public class SelectionUtils {

	/**
	 * Null for an empty selection.
	 */
	public static Object getFirstItem(IStructuredSelection selection) {
		// The selection itself must not be null.
		return selection.getFirstElement();
	}
}
