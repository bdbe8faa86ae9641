/*
 * Builds the two-level tree of a JFace tree viewer that lists library dependencies.
 * hashDependencies groups the dependencies of each category by their group name, and
 * loadLibraryTree stores that map through setGroupMap. Group names, sorted in natural String
 * order, form the top level, and each group's dependencies, sorted by JAR file name, form its
 * children. setGroupMap must run before the viewer asks for elements, because keys and groupMap
 * are read directly. showLibraries hides or shows the children without rebuilding the map.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.zenlevik.core.generation.IArtifactSet;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class LibraryTreeContentProvider implements ITreeContentProvider {
    
    /**
     * Orders dependencies by the file name of their JAR URL, ignoring case, so "alpha.jar" sorts
     * before "Beta.jar".
     */
    class DependencySorter implements Comparator<IResourceDependency> {
        public int compare(IResourceDependency dependency1, IResourceDependency dependency2) {
            try {
                return LibraryTreeLabelProvider.getJarName(dependency1.getJARLocation()).compareToIgnoreCase(LibraryTreeLabelProvider.getJarName(dependency2.getJARLocation()));
            } catch (Exception exc) {
                JavaIntegrationUIPlugin.getDefault().logError("Exception sorting jar files for groups: " + 
                        dependency1.getGroupName() + " and " + dependency2.getGroupName(), exc);
                // A result of 0 makes a TreeSet treat the two as equal, so the later dependency is
                // not added; two JARs whose file names match ignoring case collapse the same way.
                return 0;
            }
        }
    }
    
    /**
     * When false, getChildren returns null and hasChildren returns false, so only the group names
     * appear.
     */
    public boolean showLibraries = true;
    public Map<String, Set<IResourceDependency>> groupMap;
    public Object[] roots;
    public Object[] children;
    public Object parent;
    public SortedSet<String> keys;
    protected ProjectInitializationData data;
    
    public LibraryTreeContentProvider(ProjectInitializationData data) {
        this.data = data;
    }
    
    public void setGroupMap(Map<String, Set<IResourceDependency>> groupMap) {
        this.groupMap = groupMap;
        // TreeSet copies the key set into sorted order at this moment; groups added to the map
        // afterwards do not appear as roots until this is called again.
        this.keys = new TreeSet<String>(groupMap.keySet());
    }

    public Object[] getChildren(Object element) {
        // Only group-name elements are keys, so a dependency element finds no entry and yields
        // null.
        Set<IResourceDependency> dependencies = groupMap.get(element);
        if (showLibraries && dependencies != null) {
            return dependencies.toArray();
        }
        return null;
    }

    public Object getParent(Object element) {
        // The group name returned here is the same string used as the top-level element, which
        // links a child back to its root.
        if (element instanceof IResourceDependency) {
            return ((IResourceDependency)element).getGroupName();
        }
        else {
            return null;
        }
    }

    public boolean hasChildren(Object element) {
        if (showLibraries && groupMap.get(element) != null) {
            return true;
        }
        else {
            return false;
        }
    }

    public Object[] getElements(Object inputElement) {
        // The viewer's input is ignored; the roots always come from keys.
        return keys.toArray();
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
    
    public boolean getShowLibraries() {
        return showLibraries;
    }
    
    public void setShowLibraries(boolean showLibraries) {
        this.showLibraries = showLibraries;
    }
    
    protected void loadLibraryTree(List<ArtifactCategory> categories) {
        setGroupMap(hashDependencies(categories));
    }
    
    protected Map<String, Set<IResourceDependency>> hashDependencies(List<ArtifactCategory> categories) {
        Map<String, Set<IResourceDependency>> groupMap = new HashMap<String, Set<IResourceDependency>>();
        // The artifact set is resolved once from the project's artifact set ids and reused for
        // every category.
        IArtifactSet artifactSet = GenerationUtils.getArtifactSet(data.getArtifactSetIds());
        for (ArtifactCategory category : categories) {
            List<IResourceDependency> dependencies = new ArrayList<IResourceDependency>();
            // Each category is queried on its own, so a dependency returned for two categories
            // reaches its group's set twice and is kept once if its JAR names compare equal.
            dependencies.addAll(artifactSet.getDependencies(new ArtifactCategory[]{category}));
            for (IResourceDependency dependency : dependencies) {
                Set<IResourceDependency> dependencySet = groupMap.get(dependency.getGroupName());
                if (dependencySet == null) {
                    // The first dependency seen for a group creates that group's set, which keeps
                    // its members sorted with DependencySorter.
                    Set<IResourceDependency> newDependencySet = new TreeSet<IResourceDependency>(new DependencySorter());
                    newDependencySet.add(dependency);
                    groupMap.put(dependency.getGroupName(), newDependencySet);
                }
                else {
                    dependencySet.add(dependency);
                }
            }
        }
        return groupMap;
    }
    
    public void sortLibraries(List<IResourceDependency> libraries) {
        // Sorts the given list in place, using the same JAR-name order as the tree's children.
        Collections.sort(libraries, new DependencySorter());
    }
}
