/*
 * Finds the comments in a Java file that contain a given text. Each match is wrapped with the file
 * and its syntax tree, so it can report its line and the innermost declaration that encloses it as
 * a Java model member. The comment offsets, the source text and the tree all come from the same
 * JavaSourceFile, whose tree is parsed once and reused.
 */
package org.zenlevik.eclipse.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.Comment;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.EnumConstantDeclaration;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.zenlevik.eclipse.util.jdt.JavaSourceFile;

/**
 * Finds nodes in the syntax tree of a Java file.
 */
public class ASTNodeFinder {

	/**
	 * The comments of the file that contain the text, in the order of the file.
	 */
	public static List<CommentNode> getCommentNodes(JavaSourceFile sourceFile, String text) throws JavaModelException {
		List<CommentNode> nodes = new ArrayList<CommentNode>();
		String source = sourceFile.getSource();
		CompilationUnit ast = sourceFile.getAST();
		// The comment list holds line, block and Javadoc comments, in order of their position in
		// the file.
		for (Object comment : ast.getCommentList()) {
			// Offsets index into the source string, so a comment starting at 120 with length 30 is
			// substring(120, 150). The source and the tree must therefore come from the same
			// content.
			String commentText = source.substring(((Comment) comment).getStartPosition(), ((Comment) comment).getStartPosition() + ((Comment) comment).getLength());
			if (commentText.contains(text)) {
				nodes.add(new CommentNode(sourceFile, ast, (Comment) comment, commentText));
			}
		}
		return nodes;
	}

	/**
	 * A comment and the member it comments: the innermost declaration whose range, with its leading
	 * comments, holds the comment.
	 */
	public static class CommentNode {

		private final JavaSourceFile sourceFile;
		private final CompilationUnit ast;
		private final Comment comment;
		private final String text;

		CommentNode(JavaSourceFile sourceFile, CompilationUnit ast, Comment comment, String text) {
			this.sourceFile = sourceFile;
			this.ast = ast;
			this.comment = comment;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/**
		 * The line of the comment, below 0 when it is not known.
		 */
		public int getLineNumber() {
			// Line numbers count from 1.
			return ast.getLineNumber(comment.getStartPosition());
		}

		/**
		 * Null when the comment is outside every declaration.
		 */
		public IMember getAssociatedMember() throws JavaModelException {
			final BodyDeclaration[] innermost = new BodyDeclaration[1];
			final int position = comment.getStartPosition();
			// preVisit sees each node before its children, so a nested declaration is visited
			// after the declaration that encloses it. The last match written is therefore the
			// innermost one.
			ast.accept(new ASTVisitor() {
				@Override
				public void preVisit(ASTNode node) {
					int start = ast.getExtendedStartPosition(node);
					// The extended range includes leading comments, so a Javadoc just above a
					// method counts as inside that method. The range is half-open: start 100 with
					// length 50 holds positions 100 through 149.
					if (node instanceof BodyDeclaration && start <= position && position < start + ast.getExtendedLength(node)) {
						innermost[0] = (BodyDeclaration) node;
					}
				}
			});
			if (innermost[0] == null) {
				return null;
			}
			// The name's offset lies inside the member's own source, so getElementAt returns that
			// member rather than the type around it.
			IJavaElement element = sourceFile.getICompilationUnit().getElementAt(getNamePosition(innermost[0]));
			return element instanceof IMember ? (IMember) element : null;
		}

		private static int getNamePosition(BodyDeclaration declaration) {
			if (declaration instanceof AbstractTypeDeclaration) {
				return ((AbstractTypeDeclaration) declaration).getName().getStartPosition();
			} else if (declaration instanceof MethodDeclaration) {
				return ((MethodDeclaration) declaration).getName().getStartPosition();
			} else if (declaration instanceof FieldDeclaration) {
				// A field declared as "int a, b;" maps to its first variable, a.
				return ((VariableDeclarationFragment) ((FieldDeclaration) declaration).fragments().get(0)).getName().getStartPosition();
			} else if (declaration instanceof EnumConstantDeclaration) {
				return ((EnumConstantDeclaration) declaration).getName().getStartPosition();
			}
			// Other declarations, such as initializers, use their own start position.
			return declaration.getStartPosition();
		}
	}
}
