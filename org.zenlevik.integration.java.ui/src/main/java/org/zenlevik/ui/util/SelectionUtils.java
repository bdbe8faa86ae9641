package org.zenlevik.ui.util;

import org.eclipse.jface.viewers.IStructuredSelection;

public class SelectionUtils {

	/**
	 * Null for an empty or null selection.
	 */
	public static Object getFirstItem(IStructuredSelection selection) {
		return selection == null ? null : selection.getFirstElement();
	}
}
