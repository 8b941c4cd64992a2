package com.sun.sws.se;

import java.net.InetAddress;
import java.security.SecureRandom;

/* This class is used to generate a unique id 
 * that can be used as a session id.
 *
 * Can be used as single server implementation if
 * first constructor is used.
 */

public class SessionId {

    /* static data members */

    private static int cntr = 0;   // for synchronized counting
    /**
     * 32 symbols, one for each 5-bit value.
     */
    private static final char[] sBitChars =
        {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
         'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 
         'Y', 'Z', '0', '1', '2', '3', '4', '5'};
    /**
     * Indexed by the number of bits taken from the next byte, from 1 to 4.
     */
    private static final int[] sSecondByteMasks = { 0, 1, 3, 7, 0x1F};
    private static final SecureRandom random = new SecureRandom();
    private static final int RANDOM_BYTES = 16;
 
    private byte [] idBytes;

    /* Algorithm to synchronously increment id counter
     */

    static synchronized int getIdCounter() {
        // Wraps to negative after Integer.MAX_VALUE. All 32 bits are stored regardless.
        return cntr++;
    }


    /* Fill RANDOM_BYTES random bytes into idBytes starting at ix
     * and return the index after them.
     */

    private int appendRandom(int ix) {
        byte[] r = new byte[RANDOM_BYTES];
        random.nextBytes(r);
        System.arraycopy(r, 0, idBytes, ix, r.length);
        return ix + r.length;
    }

    /* Id made only of random bytes and the counter itself.
     */

    SessionId() {
        int counter;

        int ix = 0;

        // 16 random bytes plus the 4-byte counter make 20 bytes, or 160 bits, which is exactly 32
        // characters from toString.
        idBytes = new byte[RANDOM_BYTES + 4]; 
        counter = getIdCounter();
        ix = appendRandom(ix);
        // the raw counter follows the random bytes
        idBytes[ix++] = (byte)((counter>>24)&0xff);
        idBytes[ix++] = (byte)((counter>>16)&0xff);
        idBytes[ix++] = (byte)((counter>>8)&0xff);
        idBytes[ix++] = (byte)(counter&0xff);
    }

    /* Id made of the remote address, the server port, the
     * virtual host name and a random/counter part.
     */

    SessionId(String virtualHost, String remoteAddr, int port) {
        int counter,ix=0;
        byte [] b;

        // Layout: 4 address bytes, 2 port bytes, one byte per host character, 16 random bytes and
        // 4 counter bytes. For host "www" that is 29 bytes, 232 bits and 47 characters.
        idBytes = new byte[4 + 2 + virtualHost.length() + RANDOM_BYTES + 4];

        try {
            b = InetAddress.getByName(remoteAddr).getAddress();
            // Room is made for 4 address bytes only. A longer address makes arraycopy throw before
            // copying, and that is caught like a failed lookup.
            System.arraycopy(b,0,idBytes,ix,b.length);
        } catch (Exception e) {
            debug("Unknown host");
        } 
        // Advanced even after a failure, so later fields keep their offsets.
        ix+=4;
        // Only the low 16 bits of the port are kept.
        idBytes[ix++] = (byte)((port>>8)&0xff); 
        idBytes[ix++] = (byte)(port&0xff); 

        b = virtualHost.getBytes();
        // Copies length() bytes, which matches the encoded host only when every character encodes
        // to one byte.
        System.arraycopy(b,0,idBytes,ix,virtualHost.length());
        ix+=virtualHost.length();

        counter = getIdCounter();
        ix = appendRandom(ix);

        // the raw counter follows the random bytes
        idBytes[ix++] = (byte)((counter>>24)&0xff);
        idBytes[ix++] = (byte)((counter>>16)&0xff);
        idBytes[ix++] = (byte)((counter>>8)&0xff);
        idBytes[ix++] = (byte)(counter&0xff);
    }

    
    public String toString() {

        // Bits are read five at a time from the top of each byte, and the last character is padded
        // with zero bits. E.g. 232 bits give 46 full characters and one that holds the last 2
        // bits.
        int nBitsTotal = idBytes.length * 8;
        int nNumStringChars = nBitsTotal / 5;
        if ((nBitsTotal % 5) != 0) {
            nNumStringChars += 1;
        }

        char[] chars = new char[nNumStringChars];
        int nByteIdx = 0;
        int nBitOfs = 0;
        int nCurBitsInHand;
        int nNumBitsToShift;
        int nCurCharIdx = 0;
        while (nByteIdx < idBytes.length) {

            nCurBitsInHand = 0;
            
            // we have a full 5 bits ready
            if (nBitOfs <= 3) {
                // All five bits lie in this byte, e.g. at offset 0 a shift of 3 keeps the top
                // five. The mask drops the sign bits added when the byte became an int.
                nNumBitsToShift = 3 - nBitOfs;
                nCurBitsInHand = ((int)idBytes[nByteIdx] >>> nNumBitsToShift) & 0x1F;
            }
            // we don't have a full 5 bits
            else {
                // 8 - nBitOfs bits come from this byte and nBitOfs - 3 from the next, e.g. at
                // offset 6 that is two and three.
                nNumBitsToShift = 5 - (8 - nBitOfs);
                nCurBitsInHand = ((int)idBytes[nByteIdx] << nNumBitsToShift);
                
                // check for valid next byte
                if ((nByteIdx+1) < idBytes.length) {
                    // After the last byte the missing low bits stay zero.
                    nCurBitsInHand |= (idBytes[nByteIdx+1] >>> (8 - nNumBitsToShift)) & 
                        sSecondByteMasks[nNumBitsToShift];
                }
                nCurBitsInHand &= 0x1F;
            }
            
            // emit the current bits as a character
            chars[nCurCharIdx++] = (char) sBitChars[nCurBitsInHand];
            
            // consume some bits, inc the byte index if necessary
            nBitOfs += 5;
            if (nBitOfs >= 8) {
                nBitOfs -= 8;
                ++nByteIdx;
            }
        } 

        return(new String(chars));
    }



    void debug(String txt) {
    }

}
