package org.b.b.a.a.a.a.a;

public final class a_2 {

    /**
     * Line separator bytes.
     */
    private static byte[] a = "\r\n".getBytes();

    /**
     * Base64 Decoding Table - reverse of the encoding table, -1 for bytes outside the alphabet.
     */
    private static byte[] b = new byte[255];

    /**
     * Base64 Encoding Table.
     */
    private static byte[] c = new byte[64];

    static {
        // Every slot starts as 0xff, meaning "not in the alphabet", before the valid characters
        // overwrite their own slots.
        for (int i = 0; i < 255; i++) {
            b[i] = (byte) 0xff;
        }

        // 'A' to 'Z' map to 0 to 25, 'a' to 'z' to 26 to 51, and '0' to '9' to 52 to 61.
        for (int i = 'Z'; i >= 'A'; i--) {
            b[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            b[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            b[i] = (byte) (i - '0' + 52);
        }

        b['+'] = 62;
        b['/'] = 63;

        // build encoder table
        for (int i = 0; i <= 25; i++) {
            c[i] = (byte) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            c[i] = (byte) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            c[i] = (byte) ('0' + j);
        }

        c[62] = (byte) '+';
        c[63] = (byte) '/';
    }

    /**
     * Decodes a base64 array into a regular byte array. Bytes that are neither
     * in the base64 alphabet nor the pad character '=' are skipped.
     *
     * @param base64Data A base64 encoded array of data.
     * @return a byte array that was encoded in the base64 data
     */
    public static byte[] a(byte[] base64Data) {
        byte[] data = new byte[base64Data.length];
        int len = 0;
        // First pass keeps only alphabet characters and '=', so line breaks, other separators and
        // bytes above 0x7f are dropped before decoding.
        for (int ix = 0; ix < base64Data.length; ix++) {
            if (base64Data[ix] == '=' || base64Data[ix] >= 0 && b[base64Data[ix]] != (byte) 0xff) {
                data[len++] = base64Data[ix];
            }
        }
        byte[] newData = new byte[len];
        System.arraycopy(data, 0, newData, 0, len);

        // if length is 0 we are finished
        if (newData.length == 0)
            return new byte[0];

        byte[] decodedArray = null;
        // Only whole 4-character groups are decoded. A trailing partial group is ignored.
        int numberQuadruple = newData.length / 4;

        // Skip the trailing pad characters.
        int lastData = newData.length;
        // Input made only of '=' decodes to an empty array.
        while (newData[lastData - 1] == '=') {
            if (--lastData == 0) {
                return new byte[0];
            }
        }
        // Each group gives 3 bytes less one per pad. For "TWE=": 4 characters, 1 group, 3 non-pad,
        // so 3 - 1 = 2 bytes.
        decodedArray = new byte[lastData - numberQuadruple];

        // now decode each quadruple
        int encode = 0;
        int decode = 0;
        for (; numberQuadruple > 0; numberQuadruple--) {

            int d_one = newData[encode++];
            int d_two = newData[encode++];
            int d_three = newData[encode++];
            int d_four = newData[encode++];

            byte one = b[d_one];
            byte two = b[d_two];
            if (d_three != '=' && d_four != '=') {
                byte three = b[d_three];
                byte four = b[d_four];
                // Six bits of the first value plus the top two bits of the second. The byte cast
                // discards the excess high bits.
                decodedArray[decode] = (byte) ((one << 2) | (two >> 4));
                decodedArray[decode + 1] = (byte) (((two & 0xf) << 4) |
                        ((three >> 2) & 0xf));
                decodedArray[decode + 2] = (byte) ((three << 6) | four);
            } else if (d_three == '=') {
                decodedArray[decode] = (byte) ((one << 2) | (two >> 4));
            } else if (d_four == '=') {
                byte three = b[d_three];
                decodedArray[decode] = (byte) ((one << 2) | (two >> 4));
                decodedArray[decode + 1] = (byte) (((two & 0xf) << 4) |
                        ((three >> 2) & 0xf));
            }
            decode += 3;
        }
        return decodedArray;
    }

    /**
     *
     * Encodes a byte array into base64 data.
     *
     * @param sourceData A blob of information to encode into base64.
     * @return the base64 encoded bytes, padded with '='.
     */
    public static byte[] b(byte[] sourceData) {

        byte b_one = 0;
        byte b_two = 0;
        byte b_three = 0;

        int recodeIndex = 0;

        // Bit count of the input. The leftover is 0, 8 or 16 bits; for example, 5 bytes give 40
        // bits, one full group, 16 left over, and 8 output characters.
        int read = sourceData.length << 3;
        int extra = (read) % 24;
        int num = (read) / 24;
        byte[] encode;
        if (extra != 0) {
            encode = new byte[((num + 1) << 2)];
        } else {
            encode = new byte[(num << 2)];
        }
        // read in data in blocks of 3 until no left.
        for (int i = 0; i < num; i++) {

            b_one = sourceData[recodeIndex++];
            b_two = sourceData[recodeIndex++];
            b_three = sourceData[recodeIndex++];
            // The low bits of the first two bytes, which start the second and third output
            // characters.
            byte l = (byte)(b_two & 0xf);
            byte h = (byte)(b_one & 0x3);

            // Shifting a negative byte copies its sign bit. The XOR clears those copied bits so
            // the index stays within 0 to 63: 0xF0 >> 2 gives 0x3C, which is 60.
            byte c_one = (b_one & 0x80) == 0
                    ? (byte) (b_one >> 2) : (byte) ((b_one >> 2) ^ 0xc0);
            byte c_two = ((b_two & 0x80) == 0)
                    ?(byte)(b_two >> 4):(byte)((b_two >> 4) ^ 0xf0);
            byte c_three = ((b_three & 0x80) == 0)
                    ?(byte)(b_three >> 6):(byte)((b_three >> 6) ^ 0xfc);

            encode[i << 2] = c[c_one];
            encode[(i << 2) + 1] = c[(h << 4) | c_two];
            encode[(i << 2) + 2] = c[l << 2 | c_three];
            // The low six bits of the third byte.
            encode[(i << 2) + 3] = c[b_three & 0x3f];
        }

        /*
         * form integral number of 6-bit groups
         */
        int index = num << 2;
        switch (extra) {
        // One leftover byte yields two characters plus "==", and two leftover bytes yield three
        // characters plus "=".
        case 8: {
            b_one = sourceData[recodeIndex];
            byte h = (byte)(b_one & 0x3);
            byte c_one = (b_one & 0x80) == 0
                    ? (byte) (b_one >> 2) : (byte) ((b_one >> 2) ^ 0xc0);
            encode[(index)] = c[c_one];
            encode[(index) + 1] = c[h << 4];
            encode[(index) + 2] = '=';
            encode[(index) + 3] = '=';
            break;
        }
        case 16: {
            b_one = sourceData[recodeIndex++];
            b_two = sourceData[recodeIndex];
            byte l = (byte)(b_two & 0xf);
            byte h = (byte)(b_one & 0x3);
            byte c_one = (b_one & 0x80) == 0
                    ? (byte) (b_one >> 2) : (byte) ((b_one >> 2) ^ 0xc0);
            byte c_two = ((b_two & 0x80) == 0)
                    ?(byte)(b_two >> 4):(byte)((b_two >> 4) ^ 0xf0);
            encode[index] = c[c_one];
            encode[(index) + 1] = c[(h << 4) | c_two];
            encode[(index) + 2] = c[(l << 2)];
            encode[(index) + 3] = '=';
            break;
        }
        }
        return (encode);
    }
}
