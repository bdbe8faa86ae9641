/*
 * Supplies labels and icons for the library tree. Dependency elements show the file name of their
 * JAR with the JDT jar icon, and any other element, such as a group name, shows its toString with
 * the library icon. getJarName is also used by the content provider to sort dependencies.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.core.generation.IResourceDependency;

public class LibraryTreeLabelProvider implements ILabelProvider {
    
    /**
     * Both images come from the JDT shared image registry when the class is first loaded and are
     * not disposed by this provider.
     */
    private static Image libraryImage = JavaUI.getSharedImages().getImage("org.eclipse.jdt.ui.library_obj.gif");
    private static Image jarImage = JavaUI.getSharedImages().getImage("org.eclipse.jdt.ui.jar_obj.gif");

    public Image getImage(Object element) {
        if (element instanceof IResourceDependency) {
            return jarImage;
        }
        else {
            return libraryImage;
        }
    }

    public String getText(Object element) {
        if (element instanceof IResourceDependency) {
            return getJarName(((IResourceDependency)element).getJARLocation());
        }
        else {
            return element.toString();
        }
    }

    public void addListener(ILabelProviderListener listener) {
    }

    public void dispose() {
    }

    public boolean isLabelProperty(Object element, String property) {
        // Returning false means no property change ever requires a label to be refreshed.
        return false;
    }

    public void removeListener(ILabelProviderListener listener) {
    }

    /**
     * Returns the part of the URL's file after the last '/'.
     * 
     * @param url the location of the jar
     * @return the jar file name
     */
    public static String getJarName(URL url) {
        String file = url.getFile();
        // Example: a file of "/lib/ext/foo.jar" has its last '/' at index 8, so "foo.jar" is
        // returned; a file with no '/' is returned whole.
        int idx = StringUtils.lastIndexOf(file, "/");
        if (idx >= 0) {
                return StringUtils.substring(file, idx + 1);
        }
        
        return file;
   }
}
