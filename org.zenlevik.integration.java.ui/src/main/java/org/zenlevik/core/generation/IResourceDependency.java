package org.zenlevik.core.generation;

import java.net.URL;

/**
 * A library jar that generated code needs, shown under its group.
 */
public interface IResourceDependency {

	/**
	 * The label of the group that the jar is listed under.
	 */
	String getGroupName();

	/**
	 * The jar inside this product.
	 */
	URL getJARLocation();

	/**
	 * The Maven coordinates groupId:artifactId:version of the jar.
	 */
	String getMavenCoordinates();
}
