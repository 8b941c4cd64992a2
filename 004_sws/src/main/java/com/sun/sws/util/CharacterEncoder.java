package com.sun.sws.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes bytes as printable characters, an atom of bytes at a time,
 * in lines of at most bytesPerLine bytes, each ended by encodeLineSuffix.
 */
public abstract class CharacterEncoder {
    abstract int bytesPerAtom();

    abstract int bytesPerLine();

    abstract void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException;

    void encodeLineSuffix(OutputStream out) throws IOException {
	out.write('\n');
    }

    public String encodeBuffer(byte[] data) {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	try {
	    for (int line = 0; line < data.length; line += bytesPerLine()) {
		int end = Math.min(data.length, line + bytesPerLine());
		for (int i = line; i < end; i += bytesPerAtom())
		    encodeAtom(out, data, i, Math.min(bytesPerAtom(), end - i));
		encodeLineSuffix(out);
	    }
	} catch (IOException e) {
	    throw new InternalError(e.toString());
	}
	return out.toString();
    }
}
