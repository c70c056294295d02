// Stand-in for Play services' DataBuffer: a list of items.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public class DataBuffer<T> extends ArrayList<T> {
}
