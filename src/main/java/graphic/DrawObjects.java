/*
 * Declares an empty class in the graphic package with no members.
 */
package graphic;

public class DrawObjects {
}
