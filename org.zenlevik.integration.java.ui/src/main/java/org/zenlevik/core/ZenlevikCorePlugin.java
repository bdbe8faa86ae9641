package org.zenlevik.core;

import org.eclipse.core.runtime.ILog;

/**
 * The core of the Spring DSL product, which this bundle carries.
 */
public class ZenlevikCorePlugin {

	/**
	 * One shared instance; it holds no state.
	 */
	private static final Logger LOGGER = new Logger();

	public static Logger logger() {
		return LOGGER;
	}

	/**
	 * Writes to the log of the bundle that holds the core.
	 */
	public static class Logger {

		public void warn(Throwable exception) {
			// ILog.of logs to the bundle that loaded the class.
			ILog.of(ZenlevikCorePlugin.class).warn(exception.getMessage(), exception);
		}
	}
}
