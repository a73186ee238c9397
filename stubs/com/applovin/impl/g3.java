// Stand-in for com.applovin.impl.g3, an internal (obfuscated) class (a mediated ad) of the AppLovin SDK, which is not available here.
package com.applovin.impl;

public class g3 {
}
