package com.lorvidor.Protocol.Base;

/**
 * NTB format Type
 * Define the format type of NTB.
 * 1 0 byte
 * 2 1 int
 * 3 2 double
 * 4 3 long
 * 5 4 string
 * 6 5 fixed string (dynamic + length)
 * 7 6 byte array (dynamic + length)
 * 8 7 short
 * 9 8 float
 * 10 9 fixed string with trim
 * 11 10 int with trim
 * 12 11 boolean
 * 12.1 12 unsigned int
 */
public class FormatType {

    public static final int FM_BYTE = 0;
    public static final int FM_INT = 1;
    public static final int FM_DOUBLE = 2;
    public static final int FM_LONG = 3;
    public static final int FM_STRING = 4;
    public static final int FM_FIXEDSTRING = 5;
    public static final int FM_BYTE_ARRAY = 6;
    public static final int FM_SHORT = 7;
    public static final int FM_FLOAT = 8;
    public static final int FM_TFLOAT = 9;
    public static final int FM_TINT = 10;
    public static final int FM_BOOL = 11;
    public static final int FM_UINT = 12;

    /**
     * Returns the encoded width in bytes of a fixed-size type. Returns -1 for FM_STRING,
     * FM_FIXEDSTRING, FM_BYTE_ARRAY, FM_BOOL and unknown codes, so callers that allocate with the
     * result must handle -1.
     */
    public static int getSizeType(int type) {
        int size = -1;
        switch (type) {
            case FormatType.FM_BYTE:
                size = 1;
                break;
            case FormatType.FM_SHORT:
                size = 2;
                break;
            // The trimmed variants take 5 bytes, one more than FM_INT and FM_FLOAT.
            case FormatType.FM_TINT:
            case FormatType.FM_TFLOAT:
                size = 5;
                break;
            case FormatType.FM_INT:
            case FormatType.FM_UINT:
            case FormatType.FM_FLOAT:
                size = 4;
                break;
            case FormatType.FM_DOUBLE:
            case FormatType.FM_LONG:
                size = 8;
                break;
            default:
                break;
        }
        return size;
    }
}
