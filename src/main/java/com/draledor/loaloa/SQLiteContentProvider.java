/*
 * Abstract content provider base holding one Boolean per thread, null on each thread until set.
 */
package com.draledor.loaloa;

import android.content.ContentProvider;

@SuppressWarnings("unused")
public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
