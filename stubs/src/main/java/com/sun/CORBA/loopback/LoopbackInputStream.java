/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

/** Reads what a LoopbackOutputStream wrote. */
public class LoopbackInputStream extends InputStream {
    private DataInputStream in;
    private LoopbackORB orb;

    public LoopbackInputStream(LoopbackORB orb, byte[] data) {
        this.orb = orb;
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public org.omg.CORBA.ORB orb() {
        return orb;
    }

    public int read() {
        try {
            return in.read();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    private static MARSHAL fail(IOException e) {
        return new MARSHAL(e.toString());
    }

    public boolean read_boolean() { try { return in.readBoolean(); } catch (IOException e) { throw fail(e); } }
    public char read_char() { try { return in.readChar(); } catch (IOException e) { throw fail(e); } }
    public char read_wchar() { return read_char(); }
    public byte read_octet() { try { return in.readByte(); } catch (IOException e) { throw fail(e); } }
    public short read_short() { try { return in.readShort(); } catch (IOException e) { throw fail(e); } }
    public short read_ushort() { return read_short(); }
    public int read_long() { try { return in.readInt(); } catch (IOException e) { throw fail(e); } }
    public int read_ulong() { return read_long(); }
    public long read_longlong() { try { return in.readLong(); } catch (IOException e) { throw fail(e); } }
    public long read_ulonglong() { return read_longlong(); }
    public float read_float() { try { return in.readFloat(); } catch (IOException e) { throw fail(e); } }
    public double read_double() { try { return in.readDouble(); } catch (IOException e) { throw fail(e); } }

    public String read_string() {
        try {
            return in.readBoolean() ? in.readUTF() : null;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String read_wstring() { return read_string(); }
    public void read_boolean_array(boolean[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_boolean(); }
    public void read_char_array(char[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_char(); }
    public void read_wchar_array(char[] v, int off, int n) { read_char_array(v, off, n); }
    public void read_octet_array(byte[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_octet(); }
    public void read_short_array(short[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_short(); }
    public void read_ushort_array(short[] v, int off, int n) { read_short_array(v, off, n); }
    public void read_long_array(int[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_long(); }
    public void read_ulong_array(int[] v, int off, int n) { read_long_array(v, off, n); }
    public void read_longlong_array(long[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_longlong(); }
    public void read_ulonglong_array(long[] v, int off, int n) { read_longlong_array(v, off, n); }
    public void read_float_array(float[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_float(); }
    public void read_double_array(double[] v, int off, int n) { for (int i = 0; i < n; i++) v[off + i] = read_double(); }

    public org.omg.CORBA.Object read_Object() {
        // References arrive as the LOOP: string form rather than as an encoded IOR, as standard
        // CORBA streams carry them.
        String s = read_string();
        return s == null ? null : orb.string_to_object(s);
    }

    /**
     * TypeCodes and Anys cannot be read in this stub, while a full ORB stream decodes both.
     */
    public TypeCode read_TypeCode() { throw new NO_IMPLEMENT("read_TypeCode"); }
    public Any read_any() { throw new NO_IMPLEMENT("read_any"); }
}
