// Stand-in for Google Mobile Ads' internal encoded-size helper: bytes of a value written 7 bits a byte.
package com.google.android.gms.internal.ads;

public final class zzgvt {
    public static int zzA(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
