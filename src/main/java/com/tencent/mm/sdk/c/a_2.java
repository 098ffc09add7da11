/*
 * Class with a public static nested class b that exposes a Uri constant, CONTENT_URI. Both
 * constructors throw java.lang.Error at once, so neither class can be instantiated.
 */
package com.tencent.mm.sdk.c;

import android.net.Uri;

public final class a_2
{
  public a_2()
  {
    throw new Error("Unresolved compilation problems: \n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tBaseColumns cannot be resolved to a type\n\tUri cannot be resolved to a type\n\tUri cannot be resolved\n\tThe nested type a cannot hide an enclosing type\n");
  }

  public static final class b
  {
    /**
     * Static final Uri fixed to null, readable without creating b, so any caller using it as a
     * content address gets null.
     */
    public static final Uri CONTENT_URI = null;

    public b()
    {
      throw new Error("Unresolved compilation problems: \n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tBaseColumns cannot be resolved to a type\n\tUri cannot be resolved to a type\n\tUri cannot be resolved\n\tThe nested type a cannot hide an enclosing type\n");
    }
  }
}
