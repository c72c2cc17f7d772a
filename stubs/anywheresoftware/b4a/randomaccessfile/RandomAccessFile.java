// Replacement for B4A's RandomAccessFile library (outside code that no registry serves), written from its callers: reads and writes numbers, bytes and password-encrypted objects at positions in a file.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Reads and writes go to the absolute position given, through the file's channel, and leave
 * CurrentPosition just past the bytes; an encrypted object is laid out as a 4-byte length, a
 * 16-byte salt, a 16-byte IV and the ciphertext, which ReadEncryptedObject takes apart in that
 * order before deserialising through a list of allowed types.
 */
public class RandomAccessFile {
	/** Position just after the last read or write. */
	public long CurrentPosition;
	private java.io.RandomAccessFile file;
	private FileChannel channel;
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	/** Opens dir/name, big-endian; a missing file is created unless readOnly. An empty name names no file and fails. */
	public void Initialize(String dir, String name, boolean readOnly) throws IOException {
		Initialize2(dir, name, readOnly, false);
	}

	public void Initialize2(String dir, String name, boolean readOnly, boolean littleEndian) throws IOException {
		if (name == null || name.isEmpty())
			throw new FileNotFoundException("RandomAccessFile: no file name given in " + dir);
		file = new java.io.RandomAccessFile(new java.io.File(dir, name), readOnly ? "r" : "rw");
		channel = file.getChannel();
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		CurrentPosition = 0;
	}

	public void WriteInt(int value, long position) throws IOException {
		write(ByteBuffer.allocate(4).order(order).putInt(value).flip(), position);
	}

	public void WriteShort(short value, long position) throws IOException {
		write(ByteBuffer.allocate(2).order(order).putShort(value).flip(), position);
	}

	public void WriteBytes(byte[] buffer, int start, int length, long position) throws IOException {
		write(ByteBuffer.wrap(buffer, start, length), position);
	}

	/**
	 * Stores obj (String, number, byte[], or a List / Map of these) at position: a 4-byte length, then a random
	 * salt and IV and the Java-serialised object encrypted with AES-256-CBC under a PBKDF2 key from password.
	 */
	public void WriteEncryptedObject(Object obj, String password, long position) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(plain(obj));
		}
		byte[] salt = new byte[16], iv = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		random.nextBytes(iv);
		byte[] sealed = crypt(Cipher.ENCRYPT_MODE, password, salt, iv, bytes.toByteArray());
		ByteBuffer b = ByteBuffer.allocate(4 + 32 + sealed.length).order(order);
		b.putInt(32 + sealed.length).put(salt).put(iv).put(sealed).flip();
		write(b, position);
	}

	/** Reads an object stored by WriteEncryptedObject; a wrong password fails. Lists and Maps come back as java.util ones. */
	public Object ReadEncryptedObject(String password, long position) throws IOException {
		int length = read(4, position).order(order).getInt();
		if (length < 48)
			throw new IOException("RandomAccessFile: no encrypted object at " + position);
		byte[] data = new byte[length];
		read(length, position + 4).get(data);
		byte[] plain = crypt(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(data, 0, 16),
				Arrays.copyOfRange(data, 16, 32), Arrays.copyOfRange(data, 32, length));
		try (ObjectInputStream in = new AllowedTypesInput(plain)) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	public void Flush() throws IOException {
		channel.force(false);
	}

	public void Close() throws IOException {
		file.close();
	}

	/** Writes b's remaining bytes at position. */
	private void write(ByteBuffer b, long position) throws IOException {
		long p = position;
		while (b.hasRemaining())
			p += channel.write(b, p);
		CurrentPosition = p;
	}

	private ByteBuffer read(int length, long position) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(length);
		while (b.hasRemaining()) {
			if (channel.read(b, position + b.position()) < 0)
				throw new EOFException("RandomAccessFile: end of file at " + (position + b.position()));
		}
		CurrentPosition = position + length;
		b.flip();
		return b;
	}

	private static byte[] crypt(int mode, String password, byte[] salt, byte[] iv, byte[] data) throws IOException {
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return c.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IOException("RandomAccessFile: cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt")
					+ " the object (wrong password?)", e);
		}
	}

	/** The object as plain serialisable Java values; anything else is refused. */
	private static Serializable plain(Object o) {
		if (o instanceof List)
			o = ((List) o).getObject();
		if (o instanceof Map)
			o = ((Map) o).getObject();
		if (o instanceof String || o instanceof Number || o instanceof byte[])
			return (Serializable) o;
		if (o instanceof java.util.List) {
			ArrayList<Object> l = new ArrayList<Object>();
			for (Object item : (java.util.List<?>) o)
				l.add(plain(item));
			return l;
		}
		if (o instanceof java.util.Map) {
			LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
				m.put(plain(e.getKey()), plain(e.getValue()));
			return m;
		}
		// Booleans, characters and arrays other than byte[] end up here and are refused, while
		// B4A's RandomAccessFile also writes booleans, arrays and user defined types.
		throw new IllegalArgumentException("RandomAccessFile: cannot store a " + (o == null ? "null" : o.getClass().getName()));
	}

	/** Deserialises only the types that WriteEncryptedObject stores. */
	private static class AllowedTypesInput extends ObjectInputStream {
		private static final Set<String> ALLOWED = new HashSet<String>(Arrays.asList("java.lang.String",
				"java.lang.Number", "java.lang.Integer", "java.lang.Long", "java.lang.Double", "java.lang.Float",
				"java.lang.Short", "java.lang.Byte", "java.util.ArrayList", "java.util.HashMap",
				"java.util.LinkedHashMap", "[B"));

		AllowedTypesInput(byte[] data) throws IOException {
			super(new ByteArrayInputStream(data));
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (!ALLOWED.contains(desc.getName()))
				throw new InvalidClassException(desc.getName(), "not a stored type");
			return super.resolveClass(desc);
		}
	}
}
