/*
 * A hook for sharing a score with a locale.
 */
package com.velrerex.droneAdventure.handlers;

import java.util.Locale;

public interface ShareIntent {
    void share(Locale locale, int score);
}
