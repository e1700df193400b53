/*
 * Keeps each leaderboard id's highest submitted score in a static in-memory map, where Play Games
 * keeps scores on its servers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games (the service can't be had here): leaderboards kept in memory,
 * the best score per leaderboard id, submitted only over a connected client.
 */
public final class Games {
    private Games() {
    }

    public static final class Leaderboards {
        public static final String ACTION_VIEW = "com.google.android.gms.games.VIEW_LEADERBOARD";
        public static final String EXTRA_ID = "leaderboard_id";
        public static final String EXTRA_BEST = "best_score";

        private static final Map<String, Long> BEST = new HashMap<>();

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
            Long best = BEST.get(leaderboardId);
            if (best == null || score > best) BEST.put(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
            Intent intent = new Intent(ACTION_VIEW);
            intent.putExtra(EXTRA_ID, leaderboardId);
            if (BEST.containsKey(leaderboardId)) intent.putExtra(EXTRA_BEST, BEST.get(leaderboardId).longValue());
            return intent;
        }
    }
}
