/*
 * Handles the pom.xml at a project's root in two steps: createPom writes a minimal one only when
 * none exists, and addDependencies parses it with DOM, appends the missing dependency elements and
 * writes the whole document back indented. A dependency counts as present when its groupId and
 * artifactId match, so a coordinate that differs only in version adds nothing. isEnvironmentValid
 * checks only the state of the Maven integration bundle and changes nothing.
 */
package org.zenlevik.integration.java.maven;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * Maven for the projects that generated code goes to: their pom.xml and its dependencies.
 */
public class MavenUtils {

	public static final String MAVEN_INTEGRATION_BUNDLE = "org.maven.ide.eclipse";

	/**
	 * Whether the Maven integration for Eclipse is installed.
	 */
	public static boolean isEnvironmentValid() {
		Bundle bundle = Platform.getBundle(MAVEN_INTEGRATION_BUNDLE);
		// INSTALLED means the bundle is not resolved, so only RESOLVED, STARTING, ACTIVE or
		// STOPPING count as valid; a missing bundle answers false.
		return bundle != null && bundle.getState() != Bundle.INSTALLED && bundle.getState() != Bundle.UNINSTALLED;
	}

	/**
	 * Writes a pom.xml for the project, unless it has one.
	 */
	public static void createPom(IProject project, String groupId, String packaging, IProgressMonitor monitor) throws CoreException {
		IFile pom = project.getFile("pom.xml");
		// An existing pom is left untouched, so its group id and packaging stay as they are even
		// when the specifications change.
		if (!pom.exists()) {
			// The version is fixed at 1.0.0-SNAPSHOT and the artifact id is the project name;
			// project "shop-web" with group "shop" and packaging "war" gets exactly those three
			// values.
			String text = "<project xmlns=\"http://maven.apache.org/POM/4.0.0\">\n  <modelVersion>4.0.0</modelVersion>\n"
					+ "  <groupId>" + groupId + "</groupId>\n  <artifactId>" + project.getName() + "</artifactId>\n"
					+ "  <version>1.0.0-SNAPSHOT</version>\n  <packaging>" + packaging + "</packaging>\n</project>\n";
			// getBytes uses the platform's default charset; true forces the create when the
			// workspace and the file system are out of sync.
			pom.create(new ByteArrayInputStream(text.getBytes()), true, monitor);
		}
	}

	/**
	 * Adds a dependency on each groupId:artifactId:version to the pom.xml of the project, leaving out
	 * those it has.
	 */
	public static void addDependencies(IProject project, List<String> coordinates, IProgressMonitor monitor) throws CoreException {
		IFile pom = project.getFile("pom.xml");
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom.getContents());
			Element root = document.getDocumentElement();
			// getElementsByTagName searches all descendants in document order, so this answers the
			// first dependencies element at any depth under the root.
			Node dependencies = root.getElementsByTagName("dependencies").item(0);
			if (dependencies == null) {
				dependencies = root.appendChild(document.createElement("dependencies"));
			}
			for (String coordinate : coordinates) {
				// "org.x:lib:1.2" splits into org.x, lib and 1.2, which the loop below pairs with
				// groupId, artifactId and version by index; a coordinate with fewer than three
				// parts throws an index error, which is wrapped below.
				String[] parts = coordinate.split(":");
				// The check runs against the document as it grows, so a coordinate listed twice is
				// added only once.
				if (!hasDependency((Element) dependencies, parts[0], parts[1])) {
					Element dependency = (Element) dependencies.appendChild(document.createElement("dependency"));
					String[] names = { "groupId", "artifactId", "version" };
					for (int i = 0; i < names.length; i++) {
						dependency.appendChild(document.createElement(names[i])).setTextContent(parts[i]);
					}
				}
			}
			// An identity transform serializes the whole document; the pom is rewritten even when
			// no dependency was added.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			// true forces the write when out of sync and true keeps the old contents in local
			// history.
			pom.setContents(new ByteArrayInputStream(out.toByteArray()), true, true, monitor);
		} catch (CoreException e) {
			// CoreExceptions, such as one from reading a missing pom, pass through unchanged so
			// their status is kept.
			throw e;
		} catch (Exception e) {
			// Parse, transform and index errors become one CoreException whose message starts with
			// the pom's workspace path.
			throw new CoreException(new Status(IStatus.ERROR, JavaIntegrationUIPlugin.PLUGIN_ID, pom.getFullPath() + ": " + e.getMessage(), e));
		}
	}

	private static boolean hasDependency(Element dependencies, String groupId, String artifactId) {
		// Only the direct children of the dependencies element are compared, and text nodes
		// between them are skipped.
		for (Node node = dependencies.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && groupId.equals(text((Element) node, "groupId")) && artifactId.equals(text((Element) node, "artifactId"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers the trimmed text of the first descendant with that name, or null when there is none,
	 * in which case the equals calls in hasDependency answer false.
	 */
	private static String text(Element element, String name) {
		Node node = element.getElementsByTagName(name).item(0);
		return node == null ? null : node.getTextContent().trim();
	}
}
