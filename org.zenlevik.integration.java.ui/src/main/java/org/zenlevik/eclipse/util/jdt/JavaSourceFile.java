package org.zenlevik.eclipse.util.jdt;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.ILocalVariable;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ITypeBinding;

/**
 * A Java source file, with its compilation unit and syntax tree.
 */
public class JavaSourceFile {

	private final IFile file;
	/**
	 * Built on the first request and kept. Later edits to the file are not seen.
	 */
	private CompilationUnit ast;

	public JavaSourceFile(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	/**
	 * Null when the file is not a .java file.
	 */
	public ICompilationUnit getICompilationUnit() {
		IJavaElement element = JavaCore.create(file);
		return element instanceof ICompilationUnit ? (ICompilationUnit) element : null;
	}

	public String getSource() throws JavaModelException {
		// Only for a .java file: for other files the compilation unit is null.
		return getICompilationUnit().getSource();
	}

	/**
	 * The syntax tree, with bindings.
	 */
	public CompilationUnit getAST() throws JavaModelException {
		if (ast == null) {
			// Parses at the newest language level the library knows.
			ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
			parser.setSource(getICompilationUnit());
			// Without bindings, resolveBinding would return null.
			parser.setResolveBindings(true);
			ast = (CompilationUnit) parser.createAST(null);
		}
		return ast;
	}

	/**
	 * The parameter of the method that has the name, or null.
	 */
	public IJavaElement getInputAsLocalVariable(IMethod method, String name) throws JavaModelException {
		for (ILocalVariable parameter : method.getParameters()) {
			// Names are compared case-sensitively.
			if (parameter.getElementName().equals(name)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * The binding of the type named after the file, or null.
	 */
	public ITypeBinding getPrimaryTypeBinding() throws JavaModelException {
		// For /p/src/a/Foo.java this is Foo.
		String name = file.getFullPath().removeFileExtension().lastSegment();
		// Only top-level types are searched. Nested types are not.
		for (Object type : getAST().types()) {
			if (((AbstractTypeDeclaration) type).getName().getIdentifier().equals(name)) {
				return ((AbstractTypeDeclaration) type).resolveBinding();
			}
		}
		return null;
	}
}
