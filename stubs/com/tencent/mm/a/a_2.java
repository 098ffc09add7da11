// Stand-in for the old WeChat SDK jar's (libammsdk) obfuscated type com.tencent.mm.a.a (decompiled as
// a_2), named only as a field type by com.tencent.mm.sdk.b.d; nothing calls a member of it.
package com.tencent.mm.a;

public final class a_2 {
}
