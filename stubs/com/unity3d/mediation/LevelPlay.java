// Stand-in for com.unity3d.mediation.LevelPlay (ironSource/Unity LevelPlay SDK): keeps the
// meta data it is given.
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

public class LevelPlay {
    private static final Map<String, String> metaData = new HashMap<>();

    private LevelPlay() {
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static synchronized String getMetaData(String key) {
        return metaData.get(key);
    }
}
