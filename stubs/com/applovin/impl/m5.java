// Stand-in for com.applovin.impl.m5, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// Only its type is used (native-ad callbacks cast their argument to it); no AppLovin code runs here.
package com.applovin.impl;

public class m5 {
}
