/*
 * Generic class that holds a LinkedHashMap<K,V>, an int named size and five other int counters. It
 * offers get, put, a synchronized boolean query on a key, a private trimToSize and a synchronized
 * toString. All of these, and the constructor, throw java.lang.Error when called, so the map is
 * never created or filled.
 */
package com.tencent.mm.sdk.b;

import java.util.LinkedHashMap;

public final class c<K, V>
{
  private int A;
  private int B;
  private int C;
  private int D;
  private int size;
  /**
   * Backing map. It stays null because the constructor throws before any assignment.
   */
  private LinkedHashMap<K, V> u;
  private int v;

  public c()
  {
    throw new Error("Unresolved compilation problems: \n\tSyntax error, type parameters are only available if source level is 1.5 or greater\n\tSyntax error, parameterized types are only available if source level is 1.5 or greater\n\tType mismatch: cannot convert from java.lang.Object to java.lang.Object\n\tType mismatch: cannot convert from java.lang.Object to java.lang.Object\n\tMap cannot be resolved to a type\n\tMap cannot be resolved to a type\n");
  }

  /**
   * Synchronized on the instance, unlike get and put, which are not; the body throws Error
   * regardless of the key.
   */
  public final synchronized boolean a(K paramK)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  public final V get(K paramK)
  {
    throw new Error("Unresolved compilation problems: \n\tType mismatch: cannot convert from java.lang.Object to java.lang.Object\n\tType mismatch: cannot convert from java.lang.Object to java.lang.Object\n");
  }

  public final V put(K paramK, V paramV)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Private, so only methods of this class could call it; it takes an int bound and throws Error.
   */
  private void trimToSize(int paramInt)
  {
    throw new Error("Unresolved compilation problems: \n\tMap cannot be resolved to a type\n\tMap cannot be resolved to a type\n");
  }

  /**
   * Replaces Object.toString with a synchronized version that throws Error instead of returning
   * text. Any string concatenation or logging of an instance would therefore throw too.
   */
  @Override
  public final synchronized String toString()
  {
    throw new Error("Unresolved compilation problem: \n");
  }
}
