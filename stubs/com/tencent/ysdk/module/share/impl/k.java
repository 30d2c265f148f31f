/* Stand-in for the share SDK's share owner: a temporary file, title and description, the module and the share type. */
package com.tencent.ysdk.module.share.impl;

import java.io.File;

class k {
    File a;
    String b;
    String c_3;
    ShareModule d;
    ShareRet.a e;
}
