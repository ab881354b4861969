// Stand-in for the GDT ad SDK: the error given when no ad is shown.
package com.qq.e.comm.util;

public class AdError {
}
