/*
 * Combines an a_2 from com.tencent.mm.a with a c<String,String> and exposes one String-to-String
 * method, i. The constructor and i both throw java.lang.Error on entry, so neither field is ever
 * set.
 */
package com.tencent.mm.sdk.b;

public final class d
{
  /**
   * Helper object from another package; it stays null because the constructor throws.
   */
  private com.tencent.mm.a.a_2 E;
  /**
   * String-keyed, string-valued c; it stays null for the same reason.
   */
  private c<String, String> F;

  public d()
  {
    throw new Error("Unresolved compilation problems: \n\tSyntax error, parameterized types are only available if source level is 1.5 or greater\n\tlength cannot be resolved or is not a field\n\tThe type of the expression must be an array type but it resolved to Object\n\tThe type of the expression must be an array type but it resolved to Object\n\tThe method put(String, String) in the type c<String,String> is not applicable for the arguments (String, Object)\n\tType mismatch: cannot convert from Object to String\n");
  }

  /**
   * Declares a String result but throws Error before touching either field, so no value comes back
   * for any input, including null.
   */
  public final String i(String paramString)
  {
    throw new Error("Unresolved compilation problems: \n\tlength cannot be resolved or is not a field\n\tThe type of the expression must be an array type but it resolved to Object\n\tThe type of the expression must be an array type but it resolved to Object\n\tThe method put(String, String) in the type c<String,String> is not applicable for the arguments (String, Object)\n\tType mismatch: cannot convert from Object to String\n");
  }
}
