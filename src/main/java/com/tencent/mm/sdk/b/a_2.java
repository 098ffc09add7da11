/*
 * Offers static entry points that each take two strings, plus one overload that also takes an
 * Object array. Alongside them sit static fields for an int level, a shared d instance and two
 * references to this class. The constructor and every method throw java.lang.Error as soon as they
 * run. Because of this, none of the fields is read or written by the code here.
 */
package com.tencent.mm.sdk.b;

public final class a_2
{
  /**
   * Private, and every method of this class throws before reaching any field, so this int keeps
   * its default of 0.
   */
  private static int level;
  /**
   * Public and static, so other classes may assign it. It holds null until they do, and d pairs an
   * a_2 from com.tencent.mm.a with a c<String,String>.
   */
  public static d q;
  /**
   * Private static instance of this class. Since the constructor throws, no instance exists to
   * assign, so it stays null.
   */
  private static a_2 r;
  /**
   * Same as the field above: with no way to build an instance, this reference stays null.
   */
  private static a_2 s;
  /**
   * Constant fixed to null when the class loads, so reading it always gives null, never a string.
   */
  private static final String t = null;

  /**
   * Throws Error unconditionally, so the class can only be used through its static members.
   */
  public a_2()
  {
    throw new Error("Unresolved compilation problems: \n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tThe import android cannot be resolved\n\tType mismatch: cannot convert from b to a\n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method g(String, String) is undefined for the type a\n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method e(String, String) is undefined for the type a\n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method f(String, String) is undefined for the type a\n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method h(String, String) is undefined for the type a\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tBuild cannot be resolved to a variable\n\tThe nested type a cannot hide an enclosing type\n");
  }

  /**
   * Two-string static method that throws Error before using either argument.
   */
  public static void a(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Throws Error at once, so the logging call never reaches any output.
   */
  public static void b(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method g(String, String) is undefined for the type a\n");
  }

  public static void c(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method e(String, String) is undefined for the type a\n");
  }

  public static void d(String paramString1, String paramString2)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method f(String, String) is undefined for the type a\n");
  }

  /**
   * Private String-to-String helper. It throws Error before producing a result, so no caller gets
   * a string from it.
   */
  private static String i(String paramString)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Overload taking an Object array beside the two strings. It throws Error before touching the
   * array, so a null or empty array makes no difference to the outcome.
   */
  public static void a(String paramString1, String paramString2, Object[] paramArrayOfObject)
  {
    throw new Error("Unresolved compilation problems: \n\tThe method h() is undefined for the type a\n\tThe method myPid() is undefined for the type Process\n\tLooper cannot be resolved\n\tThe method h(String, String) is undefined for the type a\n");
  }
}
