// Stand-in for Google Play games services, in memory.
// Keeps each player's best score per leaderboard for each application.
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        /** Null when the player has no score on the leaderboard. */
        public LeaderboardScore getScore() { return score; }
    }

    public static final class LoadScoresResult extends Status {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) { super(0); this.scores = scores; }
        public LeaderboardScoreBuffer getScores() { return scores; }
    }

    private Map<String, Long> board(GoogleApiClient client, String leaderboardId) {
        return scores.computeIfAbsent(client.getContext().getApplicationContext(), k -> new HashMap<>())
                .computeIfAbsent(leaderboardId, k -> new HashMap<>());
    }

    /** Best first, ranked from 1. */
    private LeaderboardScoreBuffer ranked(GoogleApiClient client, String leaderboardId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(board(client, leaderboardId).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer();
        for (Map.Entry<String, Long> entry : entries) {
            buffer.add(new LeaderboardScore(buffer.size() + 1, entry.getValue(), entry.getKey()));
        }
        return buffer;
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        board(client, leaderboardId).merge(client.getAccountName(), score, Math::max);
        return new PendingResult<>(new SubmitScoreResult());
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        LeaderboardScore found = null;
        for (LeaderboardScore score : ranked(client, leaderboardId)) {
            found = score.playerId.equals(client.getAccountName()) ? score : found;
        }
        return new PendingResult<>(new LoadPlayerScoreResult(found));
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
        LeaderboardScoreBuffer top = ranked(client, leaderboardId);
        top.subList(Math.min(maxResults, top.size()), top.size()).clear();
        return new PendingResult<>(new LoadScoresResult(top));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan) {
        return getLeaderboardIntent(client, leaderboardId);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        return getLeaderboardIntent(client, leaderboardId, timeSpan);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
