/*
 * Package-private class with four void methods, e, f, g and h, each taking two strings, plus an
 * int-returning h() with no arguments. The constructor and every method throw java.lang.Error at
 * once. As a result, nothing is returned or written, and only classes in com.tencent.mm.sdk.b can
 * refer to the type.
 */
package com.tencent.mm.sdk.b;

final class b
{
  /**
   * Package-private constructor that throws Error, so even same-package code cannot create an
   * instance.
   */
  b()
  {
    throw new Error("Unresolved compilation problems: \n\tThe import android cannot be resolved\n\ta.a cannot be resolved to a type\n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n\tThe method g() is undefined for the type a\n");
  }

  /**
   * Like f, g and h below, it takes two strings and throws Error before reading them.
   */
  public final void e(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n");
  }

  public final void f(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n");
  }

  public final void g(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n");
  }

  public final void h(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method g() is undefined for the type a\n\tLog cannot be resolved\n");
  }

  /**
   * No-argument overload sharing the name h with the two-string method. Java picks between them by
   * argument count, but both throw Error.
   */
  public final int h()
  {
    throw new Error("Unresolved compilation problem: \n\tThe method g() is undefined for the type a\n");
  }
}
