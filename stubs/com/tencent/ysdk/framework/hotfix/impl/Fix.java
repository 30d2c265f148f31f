/* Stand-in for the share SDK's hot-fix marker class. */
package com.tencent.ysdk.framework.hotfix.impl;

public class Fix {
}
