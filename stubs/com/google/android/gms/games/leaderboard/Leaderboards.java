// Stand-in for Google Play games services.
// Keeps each player's best score per leaderboard for each application.
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Leaderboards {
    private final Map<Context, Map<String, Map<String, Long>>> scores = new WeakHashMap<>();

    public static final class SubmitScoreResult extends Status {
        SubmitScoreResult() { super(0); }
    }

    public static final class LoadPlayerScoreResult extends Status {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) { super(0); this.score = score; }
        public LeaderboardScore getScore() { return score; }
    }

    public static final class LoadScoresResult extends Status {
        private final ArrayList<LeaderboardScore> scores;

        LoadScoresResult(ArrayList<LeaderboardScore> scores) { super(0); this.scores = scores; }
        public ArrayList<LeaderboardScore> getScores() { return scores; }
    }

    private Map<String, Long> board(GoogleApiClient client, String leaderboardId) {
        return scores.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>())
                .computeIfAbsent(leaderboardId, k -> new HashMap<>());
    }

    /** Best first, ranked from 1. */
    private ArrayList<LeaderboardScore> ranked(GoogleApiClient client, String leaderboardId) {
        ArrayList<LeaderboardScore> ranked = new ArrayList<>();
        board(client, leaderboardId).entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(entry -> ranked.add(new LeaderboardScore(ranked.size() + 1, entry.getValue(), entry.getKey())));
        return ranked;
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        // Keeps the higher score, where the library follows each leaderboard's own order, in which
        // lower can be better.
        board(client, leaderboardId).merge(client.getAccountName(), score, Math::max);
        return new PendingResult<>(new SubmitScoreResult());
    }

    /**
     * span and collection are ignored, so every submitted score counts for every time span and
     * collection.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new PendingResult<>(new LoadPlayerScoreResult(ranked(client, leaderboardId).stream()
                .filter(score -> score.playerId.equals(client.getAccountName())).findFirst().orElse(null)));
    }

    /**
     * span and collection are ignored, and maxResults has no upper limit here, unlike the
     * library's limit of 25.
     */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
        ArrayList<LeaderboardScore> top = ranked(client, leaderboardId);
        top.subList(Math.min(maxResults, top.size()), top.size()).clear();
        return new PendingResult<>(new LoadScoresResult(top));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String id) { return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES"); }
    public Intent getLeaderboardIntent(GoogleApiClient client, String id, int timeSpan) { return getLeaderboardIntent(client, id); }
    public Intent getLeaderboardIntent(GoogleApiClient client, String id, int timeSpan, int collection) { return getLeaderboardIntent(client, id); }
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"); }
}
