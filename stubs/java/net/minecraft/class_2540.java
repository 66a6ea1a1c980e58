// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Packet buffer: VarInts, booleans, length-prefixed byte arrays and UTF-8 strings. */
public class class_2540 {
    private byte[] bytes = new byte[256];
    private int writerIndex;
    private int readerIndex;

    private void ensure(int more) {
        if (writerIndex + more > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + more));
    }

    private int read() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end of the packet");
        return bytes[readerIndex++] & 0xFF;
    }

    public class_2540 method_10804(int value) {
        ensure(5);
        while ((value & ~0x7F) != 0) {
            bytes[writerIndex++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = read();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_52964(boolean value) {
        ensure(1);
        bytes[writerIndex++] = (byte) (value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() { return read() != 0; }

    public class_2540 method_10813(byte[] array) {
        method_10804(array.length);
        ensure(array.length);
        System.arraycopy(array, 0, bytes, writerIndex, array.length);
        writerIndex += array.length;
        return this;
    }

    public byte[] method_10803(int maxSize) {
        int size = method_10816();
        // An oversized or negative length throws IllegalStateException in this stub, where
        // Minecraft throws Netty's DecoderException.
        if (size < 0 || size > maxSize) throw new IllegalStateException("ByteArray with size " + size + " is bigger than allowed " + maxSize);
        if (size > writerIndex - readerIndex) throw new IndexOutOfBoundsException("read past the end of the packet");
        byte[] out = Arrays.copyOfRange(bytes, readerIndex, readerIndex + size);
        readerIndex += size;
        return out;
    }

    public class_2540 method_10814(String value) { return method_10813(value.getBytes(StandardCharsets.UTF_8)); }

    public String method_10800(int maxLength) {
        // Encoded bytes beyond maxLength * 3 fail here with the byte-array error and
        // IllegalStateException, unlike Minecraft, which throws a DecoderException about the
        // encoded string buffer.
        String value = new String(method_10803(maxLength * 3), StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
