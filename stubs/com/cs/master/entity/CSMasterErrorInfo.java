/* Stand-in for the channel SDK's error entity. */
package com.cs.master.entity;

public class CSMasterErrorInfo {
}
