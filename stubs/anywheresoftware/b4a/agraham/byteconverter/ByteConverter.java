// Replacement for agraham's ByteConverter library (outside code that no registry serves), written from its callers: the callers only construct it and use none of its members.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
}
