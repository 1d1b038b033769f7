/*
 * Syntax tree node holding one char literal; it hands itself to the visitor.
 */
package com;

public final class CharLiteralNode extends SyntaxNode {
    public char value;

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
