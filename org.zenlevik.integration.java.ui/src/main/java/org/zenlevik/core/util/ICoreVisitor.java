package org.zenlevik.core.util;

import org.zenlevik.core.model.ICoreReference;

/**
 * A callback over references. Its answer says whether to go on.
 */
public interface ICoreVisitor {

	/**
	 * @return true to go on visiting
	 */
	boolean visit(ICoreReference reference);
}
