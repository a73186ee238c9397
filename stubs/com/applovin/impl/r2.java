// Stand-in for com.applovin.impl.r2, an internal (obfuscated) class of the AppLovin SDK, which is not available here. Only its type is used (unnamed.TaskRunnable2).
package com.applovin.impl;

public class r2 {
}
