/*
 * Bundle activator that keeps the running instance in a static field, set after the superclass
 * starts and cleared before it stops, so getDefault returns null outside that span. It also writes
 * ERROR statuses tagged with PLUGIN_ID to the platform log.
 */
package org.zenlevik.integration.java.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class JavaIntegrationUIPlugin extends AbstractUIPlugin {
	
	// singleton
	private static JavaIntegrationUIPlugin INSTANCE = null;
	
	public static final String PLUGIN_ID = "org.zenlevik.integration.java.ui";

    @Override
	public void start(BundleContext context) throws Exception {
        super.start(context);
        INSTANCE = this;
    }

    @Override
	public void stop(BundleContext context) throws Exception {
        INSTANCE = null;
        super.stop(context);
    }

    public void logError(String message) {
        // Logs the message with no attached throwable.
        logError(message, null);
    }


    public void logError(String message, Throwable ex) {
        Status status = new Status(IStatus.ERROR, PLUGIN_ID, message, ex);
        getLog().log( status );
    }


    public static JavaIntegrationUIPlugin getDefault() {
        return INSTANCE;
    }

}
