/*
 * Declares a class whose constructor and single static boolean check both throw java.lang.Error on
 * entry. As a result, no instance can be built and the check, which takes an Android Context and
 * an instance of this class, never returns a value.
 */
package com.tencent.mm.sdk.a.b;

import android.content.Context;

public final class a_2
{
  /**
   * Throws Error unconditionally. Because no instance can ever exist, callers of the static check
   * can only pass null as its second argument.
   */
  public a_2()
  {
    throw new Error("Unresolved compilation problems: \n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tContext cannot be resolved to a type\n\tp cannot be resolved or is not a field\n\to cannot be resolved or is not a field\n\to cannot be resolved or is not a field\n\tIntent cannot be resolved to a type\n\tIntent cannot be resolved to a type\n\tp cannot be resolved or is not a field\n\tn cannot be resolved or is not a field\n\tn cannot be resolved or is not a field\n\tm cannot be resolved or is not a field\n\tm cannot be resolved or is not a field\n\tThe nested type a cannot hide an enclosing type\n");
  }

  /**
   * Throws Error before reading either argument, so callers get no boolean back and must be ready
   * to handle the Error instead.
   */
  public static boolean a(Context paramContext, a_2 paramIntentChecker)
  {
    throw new Error("Unresolved compilation problems: \n\tContext cannot be resolved to a type\n\tp cannot be resolved or is not a field\n\to cannot be resolved or is not a field\n\to cannot be resolved or is not a field\n\tIntent cannot be resolved to a type\n\tIntent cannot be resolved to a type\n\tp cannot be resolved or is not a field\n\tn cannot be resolved or is not a field\n\tn cannot be resolved or is not a field\n\tm cannot be resolved or is not a field\n\tm cannot be resolved or is not a field\n");
  }
}
