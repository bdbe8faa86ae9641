/*
 * Accepts a selection in a container selection dialog only when it is a Path naming a single
 * top-level segment, that is, a project; anything else gets the error message.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import org.eclipse.core.runtime.Path;
import org.eclipse.ui.dialogs.ISelectionValidator;

public class ProjectSelectionValidator implements ISelectionValidator {

    ProjectSelectionValidator() {
        
    }

    public String isValid(Object selection) {
        if (selection instanceof Path) {
            String lastSegment = ((Path)selection).lastSegment();
            // Example: "/demo" has length 5 and last segment "demo" of length 4, so it passes;
            // "/demo/src" has length 9 against 3 and fails.
            if (lastSegment.length() == selection.toString().length() - 1) {
                // A null return tells the dialog the selection is valid.
                return null;
            }
        }
        return Messages.ProjectSelectionValidator_mustSelectProjectValidationError;
    }
}
