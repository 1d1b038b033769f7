/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a parcel of tagged fields, reading field
 * headers until the end position recorded in the parcel header.
 */
package com;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

public final class GoogleSignInOptionsExtensionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        int i = 0;
        int i2 = 0;
        // Fields may come in any order: absent ones keep 0 or null, unknown ids are skipped, and a
        // repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char s = (char) readInt;
            if (s == 1) {
                i2 = ParcelReader.readInt(parcel, readInt);
            } else if (s == 2) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (s != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                bundle = ParcelReader.readBundle(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 1 becomes the first constructor argument and field 2 the second, the reverse of
        // the order of the local variable names.
        return new GoogleSignInOptionsExtensionParcelable(i2, i, bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GoogleSignInOptionsExtensionParcelable[i];
    }
}
