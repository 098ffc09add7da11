package com.tencent.mm.sdk.a.b;

public final class b
{
  // Digest of the joined values plus a fixed suffix, taken over characters 1 to 8.
  public static byte[] a(String paramString, int paramInt, String paramString1)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    // A null paramString adds nothing, while a null paramString1 is appended as the text "null".
    if (paramString != null)
      localStringBuffer.append(paramString);
    // The buffer always has at least ten characters (one digit of paramInt plus the nine-character
    // suffix), so substring(1, 9) never throws. The first character is always dropped. Example:
    // null, 5, "x" builds "5xmMcShCsTr", which keeps "xmMcShCs".
    return com.tencent.mm.a.b.a(localStringBuffer.append(paramInt).append(paramString1).append("mMcShCsTr").toString().substring(1, 9).getBytes()).getBytes();
  }
}
