/*
 * Pairs two ArgList references; the fresh lists built first are then overwritten by the arguments.
 */
package app.ui8;

public final class FramePair {

    public ArgList first;
    public ArgList second;

    public FramePair(ArgList firstArg, ArgList secondArg) {
        first = new ArgList();
        second = new ArgList();
        first = firstArg;
        second = secondArg;
    }
}
