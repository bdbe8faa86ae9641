package org.zenlevik.ui.util;

import java.util.Arrays;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class EclipseUIUtils {

	public static void makeBold(Control control) {
		control.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
	}

	/**
	 * Enables or disables the composite and everything in it, except the excluded controls and
	 * what they contain.
	 */
	public static void setAllEnabled(Composite parent, boolean enabled, Control... excluded) {
		// The recursion stops at an excluded composite, so it and everything inside keep their
		// state.
		if (Arrays.asList(excluded).contains(parent)) {
			return;
		}
		parent.setEnabled(enabled);
		for (Control child : parent.getChildren()) {
			if (child instanceof Composite) {
				setAllEnabled((Composite) child, enabled, excluded);
			} else if (!Arrays.asList(excluded).contains(child)) {
				child.setEnabled(enabled);
			}
		}
	}

	/**
	 * The control inside the composite that has the focus, or null.
	 */
	public static Control getFocusedChild(Composite parent) {
		Control focused = parent.getDisplay().getFocusControl();
		for (Control control = focused; control != null; control = control.getParent()) {
			// Walks up from the focus control until an ancestor is a direct child of the parent.
			// Focus on the parent itself gives null.
			if (control.getParent() == parent) {
				return focused;
			}
		}
		return null;
	}
}
