/*
 * No-op ShareIntent: share requests are accepted and ignored.
 */
package com.velrerex.droneAdventure.handlers;

import java.util.Locale;

public class DummyShareIntent implements ShareIntent {
    @Override
    public void share(Locale locale, int score) {

    }
}
