/*
 * Stand-in for the outside library's debug switch, which this project does not ship. It holds only
 * the flag that the project's classes read: when true they print debug output and the command
 * parser keeps a copy of its input as testout.txt.
 */
package d;

public class d_2 {
	public static boolean d = false;
}
