// Replacement for the B4A runtime's Bit keyword (outside code that no registry serves), written from its callers: integer bit operations and radix parsing.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int Or(int a, int b) {
		return a | b;
	}

	public static int ShiftLeft(int n, int shift) {
		return n << shift;
	}

	public static int UnsignedShiftRight(int n, int shift) {
		return n >>> shift;
	}

	/** Parses the text in the radix; 32-bit values such as "FF000000" wrap to negative ints. */
	public static int ParseInt(String value, int radix) {
		return (int) Long.parseLong(value, radix);
	}
}
