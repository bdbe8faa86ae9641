package org.maven.ide.eclipse.wizards;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.archetype.catalog.Archetype;
import org.apache.maven.archetype.catalog.io.xpp3.ArchetypeCatalogXpp3Reader;
import org.eclipse.core.runtime.ILog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Stand-in for the archetype page of the Maven integration for Eclipse, which no registry serves.
 * It lists the archetypes of a Maven archetype catalog, read with Maven's own catalog reader, and
 * answers the one chosen. The catalog is the file the page is given, or else the
 * archetype-catalog.xml of the local Maven repository (the maven.repo.local system property, the
 * localRepository of the user's settings.xml, or ~/.m2/repository). Nothing is read from the network.
 */
public class MavenProjectWizardArchetypePage extends WizardPage {

	private final File catalogFile;
	private TableViewer viewer;

	/**
	 * @param catalogFile the catalog to list, or null for the local repository's catalog
	 */
	public MavenProjectWizardArchetypePage(File catalogFile) {
		super("archetypePage");
		this.catalogFile = catalogFile != null ? catalogFile : new File(getLocalRepository(), "archetype-catalog.xml");
		setTitle("Maven Archetype");
		setDescription("Select an archetype of " + this.catalogFile);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		new Label(container, SWT.NONE).setText("Archetypes:");
		viewer = new TableViewer(container, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				Archetype archetype = (Archetype) element;
				return archetype.getGroupId() + ":" + archetype.getArtifactId() + ":" + archetype.getVersion();
			}
		});
		viewer.setInput(readCatalog());
		setControl(container);
	}

	/**
	 * The selected archetype, or null.
	 */
	public Archetype getArchetype() {
		return viewer == null ? null : (Archetype) viewer.getStructuredSelection().getFirstElement();
	}

	private List<Archetype> readCatalog() {
		if (!catalogFile.isFile()) {
			return Collections.emptyList();
		}
		try (InputStream in = new FileInputStream(catalogFile)) {
			return new ArchetypeCatalogXpp3Reader().read(in, false).getArchetypes();
		} catch (Exception e) {
			ILog.of(getClass()).error("Cannot read the archetype catalog " + catalogFile, e);
			setErrorMessage(e.getMessage());
			return Collections.emptyList();
		}
	}

	private static File getLocalRepository() {
		String repository = System.getProperty("maven.repo.local");
		if (repository != null) {
			return new File(repository);
		}
		File m2 = new File(System.getProperty("user.home"), ".m2");
		File settings = new File(m2, "settings.xml");
		if (settings.isFile()) {
			try {
				Matcher matcher = Pattern.compile("<localRepository>\\s*([^<]*?)\\s*</localRepository>")
						.matcher(new String(java.nio.file.Files.readAllBytes(settings.toPath()), "UTF-8"));
				if (matcher.find()) {
					// Only ${user.home} is replaced here. Maven itself also expands other
					// expressions in settings.xml, such as ${env.HOME}.
					return new File(matcher.group(1).replace("${user.home}", System.getProperty("user.home")));
				}
			} catch (Exception e) {
				ILog.of(MavenProjectWizardArchetypePage.class).error("Cannot read " + settings, e);
			}
		}
		return new File(m2, "repository");
	}
}
