/*
 * Computes an MD5 message digest and returns it as 32 lowercase hex characters. A caller
 * constructs an instance, feeds text through update, then calls finish once; AuthChallenge creates
 * a new instance for each digest it builds. update keeps a running bit count and a 64-byte buffer
 * and calls transform on every full 64-byte block. finish pads the input and appends its length so
 * the last block completes, then reads the four state words out byte by byte.
 */
package com.sun.sws.admin.http;

/**
 * This class implements the MD5 Message-Digest Algorithm
 * as defined in RFC 1321.
 * 
 */

public class MD5 {

    /**
     * Four 32-bit chaining words, set by the constructor and added to by each transform; finish
     * reads the digest from them.
     */
    int state[] = new int[4];
    /**
     * Total input length so far in bits, not bytes; update and finish derive the buffered byte
     * count as (count >> 3) & 0x3f.
     */
    long count;
    /**
     * Holds a partial block of fewer than 64 bytes between update calls.
     */
    byte buf[] = new byte[64];

    /**
     * Constants.
     */
    static final int S11 = 7;
    /**
     * Rotation amounts: each round cycles through its own four values, one per step, such as S11
     * to S14 in round 1.
     */
    static final int S12 = 12;
    static final int S13 = 17;
    static final int S14 = 22;
    static final int S21 = 5;
    static final int S22 = 9;
    static final int S23 = 14;
    static final int S24 = 20;
    static final int S31 = 4;
    static final int S32 = 11;
    static final int S33 = 16;
    static final int S34 = 23;
    static final int S41 = 6;
    static final int S42 = 10;
    static final int S43 = 15;
    static final int S44 = 21;

    /**
     * F, G, H and I are basic MD5 fucntions.
     */
    private int F(int x, int y, int z) {
	// Bitwise choice: where a bit of x is 1 the result takes y's bit, otherwise z's.
	return (x & y) | (~x & z);
    }

    private int G(int x, int y, int z) {
	// The same choice driven by z: z's 1 bits pick from x, its 0 bits from y.
	return (x & z) | (y & ~z);
    }

    private int H(int x, int y, int z) {
	return x ^ y ^ z;
    }

    private int I(int x, int y, int z) {
	return y ^ (x | ~z);
    }

    /**
     * Rotate a 32-bit int to the left n bits.
     */
    private int rotateLeft(int i, int n) {
	if (n == 32) {
	    return 0;
	}
	// The unsigned shift >>> brings the high bits back in at the bottom without sign extension;
	// the shift amounts passed in lie between 4 and 23.
	return (i << n) | (i >>> (32 - n));
    }

    /**
     * FF, GG, HH, and II transformations for rounds 1, 2, 3, and 4
     * round 1.
     */
    private int FF(int a, int b, int c, int d, int x, int s, int ac) {
	// Each step adds the round function, one message word and a constant to a, rotates by s and
	// adds b; int addition wraps mod 2^32 as the algorithm needs.
	a += F(b, c, d) + x + ac;
	a = rotateLeft(a, s);
	a = a + b;
	return a;
    }

    /**
     * Round 2
     */
    private int GG(int a, int b, int c, int d, int x, int s, int ac) {
	a += G(b, c, d) + x + ac;
	a = rotateLeft(a, s);
	a += b;
	return a;
    }

    /**
     * Round 3
     */
    private int HH(int a, int b, int c, int d, int x, int s, int ac) {
	a += H(b, c, d) + x + ac;

	a = rotateLeft(a, s);

	a = a + b;
	return a;
    }

    /**
     * Rround 4.
     */
    private int II(int a, int b, int c, int d, int x, int s, int ac) {
	a += I(b, c, d) + x + ac;
	a = rotateLeft(a, s);
	a = a + b;
	return a;
    }

    /**
     * MD5 transformation
     */
    private void transform(byte b[], int offset) {
	int a, b0, c, d;
	int x[] = new int[16];

	a = state[0];
	b0 = state[1];
	c = state[2];
	d = state[3];

	int j = 0;

	for (int i = offset; i < offset + 64; i += 4) {
	    // Packs four bytes little-endian into one word, e.g. bytes 01 02 03 04 give 0x04030201;
	    // masking with 0xff stops negative bytes from sign-extending over the higher bits.
	    x[j] = (b[i] & 0xff) |
	           ((b[i+1] & 0xff) << 8) |
		   ((b[i+2] & 0xff) << 16) |
		   ((b[i+3] & 0xff) << 24);
		j++;
	}

       /* Round 1 */
      a = FF(a, b0, c, d, x[ 0], S11, 0xd76aa478); /* 1 */
      // Steps rotate which variable is updated, a then d then c then b0, each using the other
      // three as inputs; round 1 reads the words in order 0 to 15.
      d = FF(d, a, b0, c, x[ 1], S12, 0xe8c7b756); /* 2 */
      c = FF(c, d, a, b0, x[ 2], S13, 0x242070db); /* 3 */
      b0 = FF(b0, c, d, a, x[ 3], S14, 0xc1bdceee); /* 4 */
      a = FF(a, b0, c, d, x[ 4], S11, 0xf57c0faf); /* 5 */
      d = FF(d, a, b0, c, x[ 5], S12, 0x4787c62a); /* 6 */
      c = FF(c, d, a, b0, x[ 6], S13, 0xa8304613); /* 7 */
      b0 = FF(b0, c, d, a, x[ 7], S14, 0xfd469501); /* 8 */
      a = FF(a, b0, c, d, x[ 8], S11, 0x698098d8); /* 9 */
      d = FF(d, a, b0, c, x[ 9], S12, 0x8b44f7af); /* 10 */
      c = FF(c, d, a, b0, x[10], S13, 0xffff5bb1); /* 11 */
      b0 = FF(b0, c, d, a, x[11], S14, 0x895cd7be); /* 12 */
      a = FF(a, b0, c, d, x[12], S11, 0x6b901122); /* 13 */
      d = FF(d, a, b0, c, x[13], S12, 0xfd987193); /* 14 */
      c = FF(c, d, a, b0, x[14], S13, 0xa679438e); /* 15 */
      b0 = FF(b0, c, d, a, x[15], S14, 0x49b40821); /* 16 */

      /* Round 2 */
      a = GG(a, b0, c, d, x[ 1], S21, 0xf61e2562); /* 17 */
      // Round 2 reads word (1 + 5k) mod 16 at step k: 1, 6, 11, 0, 5 and so on.
      d = GG(d, a, b0, c, x[ 6], S22, 0xc040b340); /* 18 */
      c = GG(c, d, a, b0, x[11], S23, 0x265e5a51); /* 19 */
      b0 = GG(b0, c, d, a, x[ 0], S24, 0xe9b6c7aa); /* 20 */
      a = GG(a, b0, c, d, x[ 5], S21, 0xd62f105d); /* 21 */
      d = GG(d, a, b0, c, x[10], S22,  0x2441453); /* 22 */
      c = GG(c, d, a, b0, x[15], S23, 0xd8a1e681); /* 23 */
      b0 = GG(b0, c, d, a, x[ 4], S24, 0xe7d3fbc8); /* 24 */
      a = GG(a, b0, c, d, x[ 9], S21, 0x21e1cde6); /* 25 */
      d = GG(d, a, b0, c, x[14], S22, 0xc33707d6); /* 26 */
      c = GG(c, d, a, b0, x[ 3], S23, 0xf4d50d87); /* 27 */
      b0 = GG(b0, c, d, a, x[ 8], S24, 0x455a14ed); /* 28 */
      a = GG(a, b0, c, d, x[13], S21, 0xa9e3e905); /* 29 */
      d = GG(d, a, b0, c, x[ 2], S22, 0xfcefa3f8); /* 30 */
      c = GG(c, d, a, b0, x[ 7], S23, 0x676f02d9); /* 31 */
      b0 = GG(b0, c, d, a, x[12], S24, 0x8d2a4c8a); /* 32 */

      /* Round 3 */
      a = HH(a, b0, c, d, x[ 5], S31, 0xfffa3942); /* 33 */
      // Round 3 reads word (5 + 3k) mod 16: 5, 8, 11, 14, 1 and so on.
      d = HH(d, a, b0, c, x[ 8], S32, 0x8771f681); /* 34 */
      c = HH(c, d, a, b0, x[11], S33, 0x6d9d6122); /* 35 */
      b0 = HH(b0, c, d, a, x[14], S34, 0xfde5380c); /* 36 */
      a = HH(a, b0, c, d, x[ 1], S31, 0xa4beea44); /* 37 */
      d = HH(d, a, b0, c, x[ 4], S32, 0x4bdecfa9); /* 38 */
      c = HH(c, d, a, b0, x[ 7], S33, 0xf6bb4b60); /* 39 */
      b0 = HH(b0, c, d, a, x[10], S34, 0xbebfbc70); /* 40 */
      a = HH(a, b0, c, d, x[13], S31, 0x289b7ec6); /* 41 */
      d = HH(d, a, b0, c, x[ 0], S32, 0xeaa127fa); /* 42 */
      c = HH(c, d, a, b0, x[ 3], S33, 0xd4ef3085); /* 43 */
      b0 = HH(b0, c, d, a, x[ 6], S34, 0x4881d05); /* 44 */
      a = HH(a, b0, c, d, x[ 9], S31, 0xd9d4d039); /* 45 */
      d = HH(d, a, b0, c, x[12], S32, 0xe6db99e5); /* 46 */
      c = HH(c, d, a, b0, x[15], S33, 0x1fa27cf8); /* 47 */
      b0 = HH(b0, c, d, a, x[ 2], S34, 0xc4ac5665); /* 48 */

      /* Round 4 */
      a = II(a, b0, c, d, x[ 0], S41, 0xf4292244); /* 49 */
      // Round 4 reads word 7k mod 16: 0, 7, 14, 5 and so on.
      d = II(d, a, b0, c, x[ 7], S42, 0x432aff97); /* 50 */
      c = II(c, d, a, b0, x[14], S43, 0xab9423a7); /* 51 */
      b0 = II(b0, c, d, a, x[ 5], S44, 0xfc93a039); /* 52 */
      a = II(a, b0, c, d, x[12], S41, 0x655b59c3); /* 53 */
      d = II(d, a, b0, c, x[ 3], S42, 0x8f0ccc92); /* 54 */
      c = II(c, d, a, b0, x[10], S43, 0xffeff47d); /* 55 */
      b0 = II(b0, c, d, a, x[ 1], S44, 0x85845dd1); /* 56 */
      a = II(a, b0, c, d, x[ 8], S41, 0x6fa87e4f); /* 57 */
      d = II(d, a, b0, c, x[15], S42, 0xfe2ce6e0); /* 58 */
      c = II(c, d, a, b0, x[ 6], S43, 0xa3014314); /* 59 */
      b0 = II(b0, c, d, a, x[13], S44, 0x4e0811a1); /* 60 */
      a = II(a, b0, c, d, x[ 4], S41, 0xf7537e82); /* 61 */
      d = II(d, a, b0, c, x[11], S42, 0xbd3af235); /* 62 */
      c = II(c, d, a, b0, x[ 2], S43, 0x2ad7d2bb); /* 63 */
      b0 = II(b0, c, d, a, x[ 9], S44, 0xeb86d391); /* 64 */
      
      // The block result is added to the chaining words rather than stored over them, so each
      // block builds on all earlier ones.
      state[0] += a;
      state[1] += b0;
      state[2] += c;
      state[3] += d;
   }
  
    /**
     * Update digest with a String.
     */
    public void update(String s) {
	    byte msg[] = new byte[s.length()];
	    // This String.getBytes form keeps only the low eight bits of each char, so the bytes match
	    // the text only for characters up to 0xff.
	    s.getBytes(0, msg.length, msg, 0);
	    update(msg);
    }

    /**
     * Update digest with a byte array.
     */
    private void update(byte input[]) {
	// index is computed before count grows and says how many bytes already sit in buf; partLen is
	// how many more bytes complete that block.
	int i,index,partLen;

	/* Compute number of bytes mod 64 */
	index = (int)(count >> 3) & 0x3f;
	/* Update number of bits */
	count += (input.length << 3);

	partLen  = 64- index;

	/* Transform as many times as possible.*/
	if (input.length >= partLen) {
	    // Example: with 10 bytes buffered and 60 new, partLen is 54, so those 54 bytes fill buf
	    // and it is transformed.
	    for (i=0;i<partLen;i++) {
		    buf[index+i] = input[i];
	    }
	    transform(buf,0);
	
	    // Whole 64-byte blocks are hashed straight from input; in the example i starts at 54 and
	    // 117 is not below 60, so no pass runs.
	    for (i = partLen; i+63 < input.length; i+= 64) {
		    transform(input,i);
	    }
	    index=0;
	}else{
	    i=0;
	}
	/* Buffer remaining input */
	for (int j=i;j<input.length;j++){
	    // The leftover bytes, six in the example, go to the start of buf because index was reset
	    // to 0.
	    buf[index+j-i] = input[j];
	}
  }

    /**
     * Wrap up digest calculation. Returns the resultant digest
     * in hexidecimal format.
     */
    public String finish() {
	// The bit count is captured before padding because the padding's own update calls raise count.
	byte bits[] = new byte[8];
	int i;
	for (i=0;i < bits.length;i++) {
	    bits[i] = (byte)(count >> (i * 8));
	}
	/* Compute number of bytes mod 64*/
	int index = (int)(count >> 3) & 0x3f;
	/* Pad out */
	byte padding[] = new byte[(index < 56) ? (56 - index) : (120 - index)];
	// Padding is one 0x80 byte then zeros, sized so the buffered length reaches 56 mod 64: 10
	// buffered bytes get 46, 60 get 60; the 8 length bytes then fill the last block exactly.
	padding[0] = (byte)0x80;
	update(padding);
	update(bits);
	
	byte digest[] = new byte[16];
	for (i = 0; i < 4; i++) {
	    for (int j = 0; j < 4; j++) {
		    // Each state word is written low byte first, giving the 16-byte digest.
		    digest[i*4+j] = (byte)(state[i] >> (j * 8));
	    }
	}
	StringBuffer MD5Digest = new StringBuffer(32);
	for(i=0;i<digest.length;i++){
	    String d = byte2hex(digest[i]);
	    MD5Digest.append(d);
	}
	return MD5Digest.toString();
    }
	
    /**
     * Turns a byte into a string representing it as an
     * unsigned two-digit hex number.
     *@param b Byte to convert to hex-string
     *@return Generated hex string
     */
    String byte2hex(byte b)
    {
	String HEX = "0123456789abcdef";
	// The right shift sign-extends a negative byte, so the mask keeps only the upper nibble; 0xa7
	// yields high 10 and low 7, printed as a7.
	byte high = (byte)((b >> 4)& 0x0f);
	byte low = (byte)(b & 0x0f);
	return new StringBuffer(String.valueOf(HEX.substring(high, high + 1))).
	  append(HEX.substring(low, low + 1)).toString();
    }

    /**
     * Constructor.
     */
    public MD5()
    {
	// The standard MD5 starting chaining values; count and buf start at zero from field defaults.
	state[0] = 0x67452301;
	state[1] = 0xefcdab89;
	state[2] = 0x98badcfe;
	state[3] = 0x10325476;
    }
};
