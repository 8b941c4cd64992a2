/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** Values written in Java's DataOutput form; both ends are this ORB. */
public class LoopbackOutputStream extends OutputStream {
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(bytes);
    private LoopbackORB orb;

    public LoopbackOutputStream(LoopbackORB orb) {
        this.orb = orb;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public InputStream create_input_stream() {
        return new LoopbackInputStream(orb, toByteArray());
    }

    public org.omg.CORBA.ORB orb() {
        return orb;
    }

    public void write(int b) {
        write_octet((byte) b);
    }

    private static MARSHAL fail(IOException e) {
        return new MARSHAL(e.toString());
    }

    public void write_boolean(boolean v) { try { out.writeBoolean(v); } catch (IOException e) { throw fail(e); } }
    public void write_char(char v) { try { out.writeChar(v); } catch (IOException e) { throw fail(e); } }
    public void write_wchar(char v) { write_char(v); }
    public void write_octet(byte v) { try { out.writeByte(v); } catch (IOException e) { throw fail(e); } }
    public void write_short(short v) { try { out.writeShort(v); } catch (IOException e) { throw fail(e); } }
    public void write_ushort(short v) { write_short(v); }
    public void write_long(int v) { try { out.writeInt(v); } catch (IOException e) { throw fail(e); } }
    public void write_ulong(int v) { write_long(v); }
    public void write_longlong(long v) { try { out.writeLong(v); } catch (IOException e) { throw fail(e); } }
    public void write_ulonglong(long v) { write_longlong(v); }
    public void write_float(float v) { try { out.writeFloat(v); } catch (IOException e) { throw fail(e); } }
    public void write_double(double v) { try { out.writeDouble(v); } catch (IOException e) { throw fail(e); } }

    /** A string, or null (which a servant may leave in a holder). */
    public void write_string(String v) {
        // DataOutputStream.writeUTF allows at most 65535 encoded bytes, so a longer string fails
        // here with MARSHAL, whereas CORBA strings carry a 32-bit length.
        try {
            out.writeBoolean(v != null);
            if (v != null)
                out.writeUTF(v);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void write_wstring(String v) { write_string(v); }
    public void write_boolean_array(boolean[] v, int off, int n) { for (int i = 0; i < n; i++) write_boolean(v[off + i]); }
    public void write_char_array(char[] v, int off, int n) { for (int i = 0; i < n; i++) write_char(v[off + i]); }
    public void write_wchar_array(char[] v, int off, int n) { write_char_array(v, off, n); }
    public void write_octet_array(byte[] v, int off, int n) { for (int i = 0; i < n; i++) write_octet(v[off + i]); }
    public void write_short_array(short[] v, int off, int n) { for (int i = 0; i < n; i++) write_short(v[off + i]); }
    public void write_ushort_array(short[] v, int off, int n) { write_short_array(v, off, n); }
    public void write_long_array(int[] v, int off, int n) { for (int i = 0; i < n; i++) write_long(v[off + i]); }
    public void write_ulong_array(int[] v, int off, int n) { write_long_array(v, off, n); }
    public void write_longlong_array(long[] v, int off, int n) { for (int i = 0; i < n; i++) write_longlong(v[off + i]); }
    public void write_ulonglong_array(long[] v, int off, int n) { write_longlong_array(v, off, n); }
    public void write_float_array(float[] v, int off, int n) { for (int i = 0; i < n; i++) write_float(v[off + i]); }
    public void write_double_array(double[] v, int off, int n) { for (int i = 0; i < n; i++) write_double(v[off + i]); }

    /** An object reference travels as its string form. */
    public void write_Object(org.omg.CORBA.Object v) {
        write_string(v == null ? null : orb.object_to_string(v));
    }

    /**
     * TypeCodes and Anys cannot be written in this stub, while a full ORB stream encodes both.
     */
    public void write_TypeCode(TypeCode v) { throw new NO_IMPLEMENT("write_TypeCode"); }
    public void write_any(Any v) { throw new NO_IMPLEMENT("write_any"); }
}
