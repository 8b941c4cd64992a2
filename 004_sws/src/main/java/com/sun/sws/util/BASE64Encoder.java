/*
 * Supplies CharacterEncoder with Base64: atoms of three bytes, lines of 57 bytes, and encodeAtom,
 * which turns one atom into four characters.
 */
package com.sun.sws.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The Base64 encoding (RFC 1521): three bytes as four characters,
 * 57 bytes (76 characters) a line.
 */
public class BASE64Encoder extends CharacterEncoder {
    private static final char[] chars =
	"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    int bytesPerAtom() {
	return 3;
    }

    int bytesPerLine() {
	return 57;
    }

    /**
     * A short atom pads with '=': the single byte 0x4D gives chars[19] and chars[16], which is
     * "TQ==".
     */
    void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
	int b0 = data[offset] & 0xff;
	int b1 = len > 1 ? data[offset + 1] & 0xff : 0;
	int b2 = len > 2 ? data[offset + 2] & 0xff : 0;
	out.write(chars[b0 >> 2]);
	out.write(chars[((b0 & 3) << 4) | (b1 >> 4)]);
	out.write(len > 1 ? chars[((b1 & 0xf) << 2) | (b2 >> 6)] : '=');
	out.write(len > 2 ? chars[b2 & 0x3f] : '=');
    }
}
